/*
 * Single-page adapter that always reports one item and returns the bar's videoTab for any index,
 * without using the recycled view.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class NaviBarPageAdapter extends BaseItemAdapter {
  final NaviBar bar;
  
  private NaviBarPageAdapter(NaviBar bar) {
    this.bar = bar;
  }

  NaviBarPageAdapter(NaviBar bar, byte marker) {
    this(bar);
  }
  
  @Override
  public final int getCount() {
    return 1;
  }
  
  @Override
  public final View getView(int index, View currentView) {
    return bar.videoTab;
  }
}

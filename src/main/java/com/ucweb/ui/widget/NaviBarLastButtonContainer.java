/*
 * Button container that keeps the base styling for every child and then changes the padding of the
 * last child only.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.View;

import com.ucweb.ui.widget.navibar.NaviBarButtonContainer;
import com.ucweb.util.DimensionUtil;

final class NaviBarLastButtonContainer extends NaviBarButtonContainer {
  public NaviBarLastButtonContainer(Context context) {
    super(context);
  }

  @Override
  protected final void styleChild(View child, int index) {
    super.styleChild(child, index);
    // Only the child at index count minus 1 changes. Its left padding becomes NaviBar.SMALL_GAP
    // and its right padding SMALL_GAP plus 1 dp, while top and bottom are kept.
    if (index == adapter.getCount() - 1) {
      child.setPadding(NaviBar.SMALL_GAP, child.getPaddingTop(), NaviBar.SMALL_GAP + DimensionUtil.dpToPxInt(1.0F), child.getPaddingBottom());
    }
  }
}

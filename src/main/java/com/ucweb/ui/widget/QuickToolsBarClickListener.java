/*
 * Starts a fold or unfold when the bar is tapped. Folded states 1 and 2 unfold and move to 9 and
 * 10, and unfolded states 3 and 4 fold and move to 11 and 12. Taps in any other state, including
 * mid-animation, do nothing.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class QuickToolsBarClickListener implements View.OnClickListener {
  final QuickToolsBar bar;
  
  QuickToolsBarClickListener(QuickToolsBar bar) {
    this.bar = bar;
  }
  
  @Override
  public final void onClick(View view) {
    switch (this.bar.state) {
    case 1:
      QuickToolsBar.unfoldBar(this.bar, true);
      QuickToolsBar.changeState(this.bar, 9);
      break;
    case 2:
      QuickToolsBar.unfoldBar(this.bar, false);
      QuickToolsBar.changeState(this.bar, 10);
      break;
    case 3:
      QuickToolsBar.foldBar(this.bar, true);
      QuickToolsBar.changeState(this.bar, 11);
      break;
    case 4:
      QuickToolsBar.foldBar(this.bar, false);
      QuickToolsBar.changeState(this.bar, 12);
      break;
    }
  }
}

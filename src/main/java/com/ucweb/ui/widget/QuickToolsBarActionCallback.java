/*
 * Finishes a fold or unfold animation of the quick tools bar. Transitional states 9 and 10 settle
 * at 3 and 4 with the unfolded icon, while 11 and 12 settle at 1 and 2 with the folded icon. Any
 * other state is left unchanged.
 */
package com.ucweb.ui.widget;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;

final class QuickToolsBarActionCallback extends AnimatorListener {
  final QuickToolsBar bar;
  
  QuickToolsBarActionCallback(QuickToolsBar bar) {
    this.bar = bar;
  }
  
  @Override
  public final void onAnimationEnd(Animator animation, boolean finished) {
    switch (this.bar.state) {
    case 9:
      this.bar.iconRes = 198663518;
      this.bar.refreshFoldIcon(false);
      QuickToolsBar.changeState(this.bar, 3);
      break;
    case 10:
      this.bar.iconRes = 198663518;
      this.bar.refreshFoldIcon(false);
      QuickToolsBar.changeState(this.bar, 4);
      break;
    case 11:
      this.bar.iconRes = 176820609;
      this.bar.refreshFoldIcon(true);
      // Only the 11 to 1 path restores the left margin, and 12 to 2 does not.
      QuickToolsBar.restoreLeftMargin(this.bar);
      QuickToolsBar.changeState(this.bar, 1);
      break;
    case 12:
      this.bar.iconRes = 176820609;
      this.bar.refreshFoldIcon(true);
      QuickToolsBar.changeState(this.bar, 2);
      break;
    }
  }
}

/*
 * On release, only while the bar is folded (state 1 or 2), chooses the fold icon. It uses one icon
 * when flag 25 is set and flag 8 is not, and otherwise the default folded icon.
 */
package com.ucweb.ui.widget;

import com.ucweb.model.Releasable;
import com.ucweb.model.TabManager;

final class QuickToolsBarDataListener implements Releasable {
  final QuickToolsBar bar;
  
  QuickToolsBarDataListener(QuickToolsBar bar) {
    this.bar = bar;
  }
  
  @Override
  public final void release() {
    switch (this.bar.state) {
    case 1:
    case 2:
      if (TabManager.getInstance().isFlagSet(25) && 
          !TabManager.getInstance().isFlagSet(8)) {
        this.bar.iconRes = 590163437;
        this.bar.refreshFoldIcon(true);
      } else if (this.bar.iconRes != 176820609) {
        this.bar.iconRes = 176820609;
        this.bar.refreshFoldIcon(true);
      }
      break;
    }
  }
}

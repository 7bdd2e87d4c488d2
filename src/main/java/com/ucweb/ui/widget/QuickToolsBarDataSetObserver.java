/*
 * When the data set changes while the bar is in state 5 or 6, quick links are reloaded from
 * toolModel and passed to the adapter. Other states ignore the change.
 */
package com.ucweb.ui.widget;

import android.database.DataSetObserver;

final class QuickToolsBarDataSetObserver extends  DataSetObserver {
  final QuickToolsBar bar;
  
  QuickToolsBarDataSetObserver(QuickToolsBar bar) {
    this.bar = bar;
  }
  
  @Override
  public final void onChanged() {
    switch (this.bar.state) {
    case 5:
    case 6:
      this.bar.items = this.bar.toolModel.getQuickLinks();
      this.bar.adapter.setItems(this.bar.items);
    default:
      break;
    }
  }
}

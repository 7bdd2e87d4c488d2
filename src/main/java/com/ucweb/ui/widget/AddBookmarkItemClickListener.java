/*
 * Handles a tap in the add-bookmark widget's folder list. It selects the folder at the tapped
 * position, hides the list, then sends two messages through the widget's message handler.
 */
package com.ucweb.ui.widget;

import android.view.View;
import android.widget.AdapterView;

final class AddBookmarkItemClickListener implements AdapterView.OnItemClickListener {
  final AddBookmarkWidget widget;
  
  AddBookmarkItemClickListener(AddBookmarkWidget widget) {
    this.widget = widget;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    this.widget.selectFolder(position);
    this.widget.hideFolderList();
    // Messages 867 and 868 go out in this order, with no payload, after the list is already
    // hidden.
    this.widget.messageHandler.handleMessage(867, null, null);
    this.widget.messageHandler.handleMessage(868, null, null);
  }
}

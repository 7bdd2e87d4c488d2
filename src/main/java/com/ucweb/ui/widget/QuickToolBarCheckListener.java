/*
 * Toggles a row's checkbox and makes the quick-link store agree with it. Checking adds the item
 * and unchecking removes it. If the store refuses, the checkbox goes back to its previous state,
 * and a refused add also sends the popup's reached-max text to the popup listener.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.controller.QuickToolItem;
import com.ucweb.base.Message2;
import com.ucweb.model.QuickLinkStore;
import com.ucweb.ui.view.QuickToolBarPopupItemView;
import com.ucweb.ui.view.UcCheckBox;

final class QuickToolBarCheckListener implements View.OnClickListener {
  final QuickToolItem item;
  final QuickToolBarEditAdapter adapter;
  
  QuickToolBarCheckListener(QuickToolBarEditAdapter adapter, QuickToolItem item) {
    this.adapter = adapter;
    this.item = item;
  }
  
  @Override
  public final void onClick(View view) {
    QuickToolBarPopupItemView popup = (QuickToolBarPopupItemView) view;
    UcCheckBox checkBox = popup.getCheckBox();
    // The checkbox is toggled first, and its new state decides whether to add or remove.
    checkBox.toggle();
    if (checkBox.isChecked()) {
      if (!QuickLinkStore.getInstance().addQuickLink(this.item.id, this.item.action)) {
        Message2 message = Message2.obtain();
        // Key 217 carries the text, and message 489 goes to the popup's listener.
        message.put(217, this.adapter.popup.reachedMaxMessage);
        this.adapter.popup.listener.handleMessage(489, message, null);
        // The message is recycled as soon as handleMessage returns, so the receiver must not keep
        // it.
        message.recycle();
        checkBox.setChecked(false);
      }
    } else if (!QuickLinkStore.getInstance().removeQuickLink(this.item.id)) {
      // A refused removal leaves the item stored, so the checkbox shows it as checked again.
      checkBox.setChecked(true);
    }
  }
}

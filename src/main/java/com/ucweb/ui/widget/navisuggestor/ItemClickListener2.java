/*
 * Handles taps on a whole suggestion row. When the row has been bound, it sends the title text, a
 * fixed value 2 and the selected search engine index to the adapter's handler, and picks the
 * message id from the suggestion's index.
 */
package com.ucweb.ui.widget.navisuggestor;

import android.view.View;

import com.ucweb.base.Message2;
import com.ucweb.model.SearchEngineStore;

final class ItemClickListener2 implements android.view.View.OnClickListener {
	final SuggestItemView itemView;
	
	ItemClickListener2(SuggestItemView itemView) {
		this.itemView = itemView;
	}
	
	@Override
    public final void onClick(View v) {
        if (itemView.suggestion != null) {
            final Message2 message = Message2.obtain();
            message.put(58, (itemView.titleView.getText() != null) ? itemView.titleView.getText().toString() : "");
            message.put(87, 2);
            message.put(355, SearchEngineStore.getInstance().getSelectedIndex());
            // Index 1 sends 0x01f7 and index 0 sends 0x01f8. Any other index sends nothing, but
            // the message is still recycled.
            if (itemView.suggestion.index == 1) {
                itemView.adapter.messageHandler.handleMessage(0x01f7, message, null);
            } else if (itemView.suggestion.index == 0) {
                itemView.adapter.messageHandler.handleMessage(0x01f8, message, null);
            }
            message.recycle();
        }
    }
}

/*
 * Handles taps on a suggestion row's action icon by forwarding the row's title text, or an empty
 * string when it is null, to the adapter's message handler.
 */
package com.ucweb.ui.widget.navisuggestor;

import android.view.View;

import com.ucweb.base.Message2;

final class ItemActionListener implements android.view.View.OnClickListener {
	final SuggestItemView	itemView;
	
	ItemActionListener(SuggestItemView itemView) {
		this.itemView = itemView;
	}
	
	@Override
    public final void onClick(View v) {
	    final Message2 message = Message2.obtain();
	    message.put(6, (itemView.titleView.getText() != null) ? itemView.titleView.getText().toString() : "");
	    itemView.adapter.messageHandler.handleMessage(0x01fb, message, null);
	    // The message comes from a pool, so it is recycled once the handler call returns.
	    message.recycle();
    }
}

/*
 * Handler for a suggestion row's delete icon. It sends the row's text as message 205 under key 58,
 * and does nothing for a row with empty text.
 */
package com.ucweb.plugin.novel.view;

import android.text.TextUtils;
import android.view.View;

import com.ucweb.base.Message2;

final class SuggestionAddClickListener implements View.OnClickListener {
	final SuggestionItemView item;

	SuggestionAddClickListener(SuggestionItemView item) {
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		CharSequence text = item.titleView.getText();
		if (!TextUtils.isEmpty(text)) {
			Message2 msg = Message2.obtain();
			msg.put(58, text.toString());
			item.owner.listener.handleMessage(
				205, msg, null);
			msg.recycle();
		}
	}
}

/*
 * Click handler for a whole suggestion row. It sends the row text under key 58, as message 204 for
 * history rows and 217 for lookup rows.
 */
package com.ucweb.plugin.novel.view;

import android.text.TextUtils;
import android.view.View;

import com.ucweb.base.Message2;

final class SuggestionTextClickListener implements View.OnClickListener {

	final SuggestionItemView item;

	SuggestionTextClickListener(SuggestionItemView item) {
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		CharSequence text = item.titleView.getText();
		if (!TextUtils.isEmpty(text)) {
			Message2 msg = Message2.obtain();
			msg.put(58, text.toString());
			int cmd = 217;
			// History rows are recognized by their visible history icon, which bind makes visible
			// only for History items.
			if (item.historyIcon.getVisibility() == View.VISIBLE) {
				cmd = 204;
			}
			item.owner.listener.handleMessage(cmd, msg, null);
			msg.recycle();
		}
	}

}

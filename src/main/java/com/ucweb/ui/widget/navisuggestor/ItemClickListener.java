/*
 * Handles a tap on a row's content. It picks the text to open, posts 506 or 505 depending on the
 * source type, then posts 364 carrying that text and the adapter's keyword.
 */
package com.ucweb.ui.widget.navisuggestor;

import android.text.TextUtils;
import android.view.View;

import com.ucweb.base.Message2;
import com.ucweb.model.item.SourceType;

final class ItemClickListener implements View.OnClickListener {
    final SuggestionItemView item;

    ItemClickListener(SuggestionItemView item) {
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        CharSequence openUrl = null;
        // Search-self rows also use their title here, unlike the arrow handler. For example, an
        // auto-complete row titled "news" opens "news", not its URL.
        if (item.sourceType == SourceType.SOURCE_TYPE_SEARCH_HISTORY ||
                item.sourceType == SourceType.SOURCE_TYPE_AUTO_COMPLETE ||
                item.sourceType == SourceType.SOURCE_TYPE_SEARCH_SELF) {
            openUrl = item.titleView.getText();
        } else {
            openUrl = item.url;
        }

        if (!TextUtils.isEmpty(openUrl)) {
            // Plain history and search-history rows send 506; every other type sends 505.
            final int msgId = (item.sourceType == SourceType.SOURCE_TYPE_HISTORY || item.sourceType == SourceType.SOURCE_TYPE_SEARCH_HISTORY) ?
                                506 :
                                505;
            item.owner.messageHandler.handleMessage(msgId, null, null);

            Message2 args = Message2.obtain();
            args.put(6, openUrl.toString());
            args.put(53, item.owner.keyword);
            item.owner.messageHandler.handleMessage(364, args, null);
            args.recycle();
        }
    }
}

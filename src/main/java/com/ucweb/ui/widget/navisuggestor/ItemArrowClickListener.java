/*
 * Handles a tap on a row's arrow by posting message 365 with the row's text under key 6.
 * Search-history and auto-complete rows send their displayed title; all other rows send the bound
 * URL.
 */
package com.ucweb.ui.widget.navisuggestor;

import android.text.TextUtils;
import android.view.View;

import com.ucweb.base.Message2;
import com.ucweb.model.item.SourceType;

final class ItemArrowClickListener implements View.OnClickListener {
    final SuggestionItemView item;

    ItemArrowClickListener(SuggestionItemView item) {
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        CharSequence fillUrl = null;
        if (item.sourceType == SourceType.SOURCE_TYPE_SEARCH_HISTORY ||
            item.sourceType == SourceType.SOURCE_TYPE_AUTO_COMPLETE) {
            fillUrl = item.titleView.getText();
        } else {
            fillUrl = item.url;
        }
        if (!TextUtils.isEmpty(fillUrl)) {
            Message2 args = Message2.obtain();
            args.put(6, fillUrl.toString());
            item.owner.messageHandler.handleMessage(365, args, null);
            // Recycled right after the synchronous call, so the handler must not keep a reference
            // to args.
            args.recycle();
        }
    }
}

/*
 * Only in UrlInputView modes 3 and 4, a click sends message 287 carrying the selected
 * search-engine group index, the group itself and that group's selected item index; other modes
 * ignore the click.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.base.Message2;
import com.ucweb.model.SearchEngineGroup;
import com.ucweb.model.SearchEngineStore;

final class UrlMenuClickListener implements View.OnClickListener {

    final UrlInputView urlView;

     UrlMenuClickListener(UrlInputView view) {
        urlView = view;
    }

    @Override
    public final void onClick(View clicked) {
        if (urlView.mode == 4 || urlView.mode == 3) {
            Message2 message = Message2.obtain();
            int engineIndex = SearchEngineStore.getInstance().getSelectedIndex();
            // The selected index is used directly into the group list, so it has to lie within the
            // groups.
            SearchEngineGroup engineGroup =
                    SearchEngineStore.getInstance().getGroupList().groups.get(engineIndex);

            message.put(355, engineIndex);
            message.put(353, engineGroup);
            message.put(354, 
                    SearchEngineStore.getInstance().getSelectedItemIndex(engineIndex));

            urlView.handler.handleMessage(287, message, null);
            message.recycle();
        }
    }
}

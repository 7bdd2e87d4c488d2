/*
 * On a tab click, reads the catalog entry bound to the clicked TabBackgroundView and sends its
 * name under key 6 as message 876 to the list's callback, then recycles the message.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.base.Message2;
import com.ucweb.model.CatalogEntry;

final class ThirdPartyTabClickListener implements View.OnClickListener {
    final ThirdPartyTabList list;

    ThirdPartyTabClickListener(ThirdPartyTabList list) {
        this.list = list;
    }

    @Override
    public final void onClick(View view) {
        // The cast assumes this listener is set only on TabBackgroundView instances that have a
        // model bound.
        TabBackgroundView tabView = (TabBackgroundView) view;
        CatalogEntry model = tabView.getModel();
        Message2 msg = Message2.obtain();
        msg.put(6, model.getName());
        list.callback.handleMessage(876, msg, null);
        msg.recycle();
    }
}

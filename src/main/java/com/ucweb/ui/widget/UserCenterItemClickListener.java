/*
 * Routes a row click to the handler message id that the widget's itemIds map holds for the row's
 * text key, carrying the current sync status under key 53. A missing handler or an unmapped key
 * does nothing.
 */
package com.ucweb.ui.widget;

import android.view.View;
import android.widget.AdapterView;

import com.ucweb.base.Message2;

final class UserCenterItemClickListener implements AdapterView.OnItemClickListener {
    final UserPersonalCenterWidget widget;

    UserCenterItemClickListener(UserPersonalCenterWidget upcw) {
        widget = upcw;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view,
            int itemIndex, long id) {
        if (widget.handler == null) {
            return;
        }

        // The cast relies on rows being UserCenterEntryView, which UserCenterAdapter creates.
        String key = ((UserCenterEntryView) view).getEntry().textKey;
        Integer handlerId = widget.itemIds.get(key);
        if(handlerId == null) {
            return;
        }
        Message2 msg = Message2.obtain().put(53,    widget.syncStatus);
        widget.handler.handleMessage(handlerId, msg, null);
        msg.recycle();
        if (view != null) {
            if (view instanceof WidgetContainerWithTips) {
                ((WidgetContainerWithTips) view).notifyTipsChanged(); 
            }
        }
    }
}

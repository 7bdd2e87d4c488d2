/*
 * Adapter that turns each SourceGroup in the inherited item list into an ActionButton for the
 * quick tools bar. It reuses the passed view when there is one, sets the data on every call, and
 * reapplies the icon only when the theme holder reports the button out of date.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.View;

import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.item.SourceGroup;
import com.ucweb.ui.ActionButtonManager;
import com.ucweb.ui.actionbutton.ActionButton;

final class QuickToolsBarAdapter extends BaseItemAdapter {
    private Context context;
    private MessageHandler callback;

    public QuickToolsBarAdapter(Context context, MessageHandler uiCallback) {
        this.context = context;
        this.callback = uiCallback;
    }

    @Override
    public final View getView(int position, View convertView) {
        ActionButton item = (ActionButton) convertView;
        SourceGroup data = this.items.get(position);
        // Only a newly created button is sized square to QuickToolsBar.itemSize and given zero
        // padding; a reused view keeps that earlier setup.
        if (item == null) {
            ActionButtonManager.getInstance();
            item = ActionButtonManager.createButton(this.context, this.callback, data);
            item.setButtonSize(QuickToolsBar.itemSize, QuickToolsBar.itemSize);
            item.setPadding(0, 0, 0, 0);
        }
        item.setData(data);
        if (ResourceHolder.getSharedInstance().needsThemeUpdate(item)) {
            item.applyIcon();
        }
        return item;
    }
}

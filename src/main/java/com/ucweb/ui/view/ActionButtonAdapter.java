/*
 * Builds the views for a row of action buttons from the SourceGroup items held by the base
 * adapter. When no view is offered for reuse, getView creates a button through the
 * ActionButtonManager singleton and sizes it to the container's item width. On every call, for new
 * and reused views alike, it then binds the item and refreshes the tips state.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.ucweb.message.MessageHandler;
import com.ucweb.model.item.SourceGroup;
import com.ucweb.ui.ActionButtonManager;
import com.ucweb.ui.actionbutton.ActionButton;
import com.ucweb.ui.widget.BaseItemAdapter;

final class ActionButtonAdapter extends BaseItemAdapter {

    final MainMenuHeadContainer container2;
    private Context context;
    private MessageHandler dataSource;

    public ActionButtonAdapter(MainMenuHeadContainer container, Context context, MessageHandler messageHandler) {
        container2 = container;
        this.context = context;
        dataSource = messageHandler;
    }

    @Override
    public final View getView(int index, View convertView) {
        // Assumes that any view offered for reuse is an ActionButton.
        ActionButton onceView = (ActionButton) convertView;
        SourceGroup data = (SourceGroup) items.get(index);
        if (onceView == null) {
        	ActionButtonManager actionButtonManager =ActionButtonManager.getInstance();
                onceView = actionButtonManager.createButton(context, dataSource, data);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(container2.itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            onceView.setLayoutParams(params);
            // center the content horizontally within the item width
            int padding = Math.abs(container2.itemWidth - MainMenuHeadContainer.itemHeight) / 2;
            // With itemWidth 120 and itemHeight 80 the padding is 20 on each side. Math.abs keeps
            // the padding non-negative when the width is smaller than the height.
            onceView.setPadding(padding, 0, padding, 0);
        }
        // This also runs for reused views, so a recycled button shows the current item rather than
        // the item it was created for.
        onceView.setData(data);
        onceView.updateTipsState();

        return onceView;
    }

}

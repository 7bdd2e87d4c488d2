/*
 * Adapter that binds each SourceGroup from the inherited items list to an ActionButton for the
 * navigation bar. New buttons are built through ActionButtonManager and sized and padded once with
 * NaviBar's constants; every bind then refreshes data and tips, and redraws the icon only when the
 * shared ResourceHolder reports the button needs a theme refresh.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.View;

import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.item.SourceGroup;
import com.ucweb.ui.ActionButtonManager;
import com.ucweb.ui.actionbutton.ActionButton;

final class NaviBarButtonAdapter extends BaseItemAdapter {
	
	private Context context;
    private MessageHandler config;
    
    public NaviBarButtonAdapter(Context context, MessageHandler config){
    	this.context = context;
    	this.config = config;
    }

    public final View getView(int position, View view) {
        // Any view that is not an ActionButton, including null, is treated as absent so a fresh
        // button is built below.
        ActionButton actionButton = (ActionButton) (!(view instanceof ActionButton) ? null : view);
        SourceGroup current = this.items.get(position);
        if (actionButton == null) {
            ActionButtonManager.getInstance();
            actionButton = ActionButtonManager.createButton(context, config, current);
            actionButton.setButtonSize(NaviBar.BUTTON_SIZE, NaviBar.BUTTON_SIZE);
            actionButton.setContentPadding(NaviBar.SMALL_GAP, NaviBar.SMALL_GAP, NaviBar.GAP, NaviBar.SMALL_GAP);
        }
        actionButton.setData(current);
        actionButton.updateTipsState();
        if (ResourceHolder.getSharedInstance().needsThemeRefresh(actionButton)) {
            actionButton.applyIcon();
        }
        return actionButton;
    }
}

/*
 * Dismiss callback whose message id is chosen at construction; createAnchoredPopup passes 509 or
 * 508, and onDismiss sends that id to the factory's host.
 */
package com.ucweb.ui;

import com.ucweb.ui.view.PopupDismissListener;

final class MessageDismissListener extends PopupDismissListener 
{
    final PopupFactory owner;
    final int popupId;

    MessageDismissListener(PopupFactory popupFactory, int popupDismissid)       
    {
        owner = popupFactory;
        popupId = popupDismissid;
    }
    @Override
    public void onDismiss()            
    {
        owner.host.handleMessage(popupId, null, null);
    }
    
}

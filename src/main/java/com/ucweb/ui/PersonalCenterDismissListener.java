/*
 * Sends message 561 to the factory's host when the personal center popup (id 15) is dismissed;
 * QuickToolBarEditDismissListener sends the same id.
 */
package com.ucweb.ui;

import com.ucweb.ui.view.PopupDismissListener;

final class PersonalCenterDismissListener extends PopupDismissListener
{
    final PopupFactory owner;

    PersonalCenterDismissListener(PopupFactory popupFactory)        
    {
        owner = popupFactory;
    }
    
    @Override
    public void onDismiss()         
    {
        owner.host.handleMessage(561, null, null);
    }
}

/*
 * Dismiss callback for the quick toolbar edit popup (id 8); it sends message 561, the same id
 * PersonalCenterDismissListener sends, to the host.
 */
package com.ucweb.ui;

import com.ucweb.ui.view.PopupDismissListener;

final class QuickToolBarEditDismissListener extends PopupDismissListener
{
    final PopupFactory owner;

    QuickToolBarEditDismissListener(PopupFactory popupFactory)      
    {
        owner = popupFactory;
    }
    @Override
    public void onDismiss()        
    {
        owner.host.handleMessage(561, null, null);
    }
}

/*
 * When the bookmark select popup (id 13 in PopupFactory) is dismissed, this sends message 712 with
 * no arguments to the factory's host.
 */
package com.ucweb.ui;

import com.ucweb.ui.view.PopupDismissListener;

final class BookmarkSelectDismissListener extends PopupDismissListener
{
    final PopupFactory owner;

    BookmarkSelectDismissListener(PopupFactory popupFactory)        
    {
        owner = popupFactory;
    }
    
    @Override
    public void onDismiss()        
    {
        owner.host.handleMessage(712, null, null);
    }
}

/*
 * Dismiss callback shared by every popup built through PopupFactory.createFullScreenPopup (ids 11,
 * 17, 18); it sends message 458 to the host.
 */
package com.ucweb.ui;

import com.ucweb.ui.view.PopupDismissListener;

final class ContextMenuDismissListener extends PopupDismissListener
{
    final PopupFactory owner;

    ContextMenuDismissListener(PopupFactory popupFactory)   
    {
        owner = popupFactory;
    }
    
    @Override
    public void onDismiss()     
    {
        owner.host.handleMessage(458, null, null);
    }
}

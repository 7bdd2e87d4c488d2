/*
 * Sends message 488 to the host when the quick toolbar user guide (id 9) is dismissed; its
 * outside-touch listener sends the same id.
 */
package com.ucweb.ui;

import com.ucweb.ui.view.PopupDismissListener;

final class QuickToolBarGuideDismissListener extends PopupDismissListener
{
    final PopupFactory owner;

    QuickToolBarGuideDismissListener(PopupFactory popupFactory)     
    {
        owner = popupFactory;
    }
    @Override
    public void onDismiss()     
    {
        owner.host.handleMessage(488, null, null);
    }
    
}

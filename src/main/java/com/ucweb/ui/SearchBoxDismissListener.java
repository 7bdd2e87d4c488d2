/*
 * Sends message 472 to the factory's host when the search box engine popup (id 12) is dismissed.
 */
package com.ucweb.ui;

import com.ucweb.ui.view.PopupDismissListener;

final class SearchBoxDismissListener extends PopupDismissListener
{
    final PopupFactory owner;

    SearchBoxDismissListener(PopupFactory p)       
    {
        owner = p;
    }
    @Override
    public void onDismiss()    
    {
        owner.host.handleMessage(472, null, null);
    }

}

/*
 * Reports that the download task detail popup (id 4) was dismissed by sending message 443, with no
 * arguments, to the factory's host.
 */
package com.ucweb.ui;

import com.ucweb.ui.view.PopupDismissListener;

final class DownloadDetailDismissListener extends PopupDismissListener
{
    final PopupFactory owner;

    DownloadDetailDismissListener(PopupFactory popupFactory)            
    {
        owner = popupFactory;
    }
    @Override
    public void onDismiss()       
    {
        owner.host.handleMessage(443, null, null);
        
    }
    
}

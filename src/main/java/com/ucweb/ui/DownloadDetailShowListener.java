/*
 * Position callback for the download detail popup: it drops the reported gravity and offsets and
 * always shows the window on the anchor at gravity 0, offset (0, 0).
 */
package com.ucweb.ui;

import android.view.View;

import com.ucweb.ui.view.PopupPositionListener;
import com.ucweb.ui.view.UcPopupWindow;

final class DownloadDetailShowListener extends PopupPositionListener
{
    final PopupFactory owner;

    DownloadDetailShowListener(PopupFactory popupFactory)       
    {
        owner = popupFactory;
    }
    @Override
    public void onPositionChanged(UcPopupWindow popup, View anchor, int gravity, int x, int y)
    {          
        popup.showAtLocation(anchor, 0, 0, 0);
    }
    
}

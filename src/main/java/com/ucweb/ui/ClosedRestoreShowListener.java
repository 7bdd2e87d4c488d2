/*
 * Position callback for the closed-restore tips popup (id 7): each reported position shows the
 * window at the given anchor, gravity and x/y offset.
 */
package com.ucweb.ui;

import android.view.View;

import com.ucweb.ui.view.PopupPositionListener;
import com.ucweb.ui.view.UcPopupWindow;

final class ClosedRestoreShowListener extends PopupPositionListener
{
    final PopupFactory owner;

    ClosedRestoreShowListener(PopupFactory popupFactory)        
    {
        owner = popupFactory;
    }

    @Override
    public void onPositionChanged(UcPopupWindow window, View anchor, int gravity,
            int x, int y) 
    {
        window.showAtLocation(anchor, gravity, x, y);
    }
}

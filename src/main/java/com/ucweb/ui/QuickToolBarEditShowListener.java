/*
 * Position callback for the quick toolbar edit popup (id 8): each reported position shows the
 * window at exactly that anchor, gravity and offset.
 */
package com.ucweb.ui;

import android.view.View;

import com.ucweb.ui.view.PopupPositionListener;
import com.ucweb.ui.view.UcPopupWindow;

final class QuickToolBarEditShowListener extends PopupPositionListener
{
    final PopupFactory owner;

    QuickToolBarEditShowListener(PopupFactory popupFactory)     
    {
        owner = popupFactory;
    }
    
    @Override
    public void onPositionChanged(UcPopupWindow popup, View anchor,
            int gravity, int x, int y) 
    {
        popup.showAtLocation(anchor, gravity, x, y);
    }
}

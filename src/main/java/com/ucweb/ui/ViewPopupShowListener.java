/*
 * Position callback shared by popups 11, 17 and 18 from PopupFactory.createFullScreenPopup; it
 * shows the window at whatever anchor, gravity and offset are reported.
 */
package com.ucweb.ui;

import android.view.View;

import com.ucweb.ui.view.PopupPositionListener;
import com.ucweb.ui.view.UcPopupWindow;

final class ViewPopupShowListener extends PopupPositionListener
{
    final PopupFactory owner;

    ViewPopupShowListener(PopupFactory popupFactory)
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

/*
 * Position callback used by popups from PopupFactory.createAnchoredPopup: each reported position
 * shows the window at exactly that anchor, gravity and offset.
 */
package com.ucweb.ui;

import android.view.View;

import com.ucweb.ui.view.PopupPositionListener;
import com.ucweb.ui.view.UcPopupWindow;

final class AnimatedPopupShowListener extends PopupPositionListener
{
    final PopupFactory owner;

    AnimatedPopupShowListener(PopupFactory popupFactory)       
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

/*
 * Outside-touch callback shared by popups 11, 17 and 18 from createFullScreenPopup; it sends
 * message 456 to the host and does not pass the MotionEvent along.
 */
package com.ucweb.ui;

import android.view.MotionEvent;

import com.ucweb.ui.view.PopupOutsideTouchListener;

final class ContextMenuTouchListener implements PopupOutsideTouchListener
{
    final PopupFactory owner;

    ContextMenuTouchListener(PopupFactory popupFactory)     
    {
        owner = popupFactory;
    }
    
    @Override
    public void onOutsideTouch(MotionEvent event)     
    {
        owner.host.handleMessage(456, null, null);
    }
}

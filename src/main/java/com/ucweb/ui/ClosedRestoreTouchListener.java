/*
 * Sends message 1024 to the factory's host on any touch outside the closed-restore tips popup;
 * that popup has no dismiss listener, so this is its only message.
 */
package com.ucweb.ui;

import android.view.MotionEvent;

import com.ucweb.ui.view.PopupOutsideTouchListener;

final class ClosedRestoreTouchListener implements PopupOutsideTouchListener
{
    final PopupFactory owner;

    ClosedRestoreTouchListener(PopupFactory popupFactory)       
    {
        owner = popupFactory;
    }
    
    @Override
    public void onOutsideTouch(MotionEvent event)        
    {
        owner.host.handleMessage(1024, null, null);        
    }
 
}

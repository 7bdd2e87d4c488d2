/*
 * Outside-touch callback for the personal center popup (id 15): it sends message 562 to the
 * factory's host and ignores the MotionEvent.
 */
package com.ucweb.ui;

import android.view.MotionEvent;

import com.ucweb.ui.view.PopupOutsideTouchListener;

final class PersonalCenterTouchListener implements PopupOutsideTouchListener
{
    final PopupFactory owner;

    PersonalCenterTouchListener(PopupFactory popupFactory)      
    {
        owner = popupFactory;
    }
    
    @Override
    public void onOutsideTouch(MotionEvent event) 
    {
        owner.host.handleMessage(562, null, null);
    }
}

/*
 * Outside-touch callback for the quick toolbar user guide (id 9); it sends message 488, the same
 * id as that popup's dismiss listener, so both paths look identical to the host.
 */
package com.ucweb.ui;

import android.view.MotionEvent;

import com.ucweb.ui.view.PopupOutsideTouchListener;

final class QuickToolBarGuideTouchListener implements PopupOutsideTouchListener
{
    final PopupFactory owner;
    

    QuickToolBarGuideTouchListener(PopupFactory popupFactory)       
    {
        owner = popupFactory;
    }
    
    @Override
    public void onOutsideTouch(MotionEvent event)     
    {
        owner.host.handleMessage(488, null, null);
    }
}

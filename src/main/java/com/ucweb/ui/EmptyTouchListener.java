/*
 * Outside-touch callback with an empty body, attached to the download detail popup so that touches
 * outside it send no message.
 */
package com.ucweb.ui;

import android.view.MotionEvent;

import com.ucweb.ui.view.PopupOutsideTouchListener;

final class EmptyTouchListener implements PopupOutsideTouchListener
{
    final PopupFactory owner;


    EmptyTouchListener(PopupFactory popupFactory)       
    {
        owner = popupFactory;
    }
    
    @Override
    public void onOutsideTouch(MotionEvent event)  
    {
        
    }
    
}

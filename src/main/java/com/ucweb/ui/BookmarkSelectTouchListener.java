/*
 * Forwards a touch outside the bookmark select popup to the factory's host as message 711, with
 * the MotionEvent stored under key 42 of a pooled Message2.
 */
package com.ucweb.ui;

import android.view.MotionEvent;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.PopupOutsideTouchListener;

final class BookmarkSelectTouchListener implements PopupOutsideTouchListener
{
    final PopupFactory owner;

    BookmarkSelectTouchListener(PopupFactory p) 
    {
        owner = p;
    }
    
    @Override
    public void onOutsideTouch(MotionEvent event)      
    {
        Message2 msg = Message2.obtain();
        msg.put(42, event);
        owner.host.handleMessage(711, msg, null);
        // The message is recycled as soon as handleMessage returns, so the host must not keep msg.
        msg.recycle();
    }
}

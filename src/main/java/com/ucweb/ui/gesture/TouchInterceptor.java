package com.ucweb.ui.gesture;

import android.view.MotionEvent;

/**
 * Gets first look at a touch event; returns true when it took the event.
 */
public interface TouchInterceptor {
    boolean handleTouchEvent(MotionEvent event);
}

package com.ucweb.ui.flux.util.compat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A FrameLayout that offers every touch event to a hook before dispatching it. A hook that
 * returns true has consumed the event; it may call super.dispatchTouchEvent itself, which then
 * dispatches normally.
 */
public class FrameLayoutCompat extends FrameLayout {

    private boolean inHook;

    public FrameLayoutCompat(Context context) {
        super(context);
    }

    public FrameLayoutCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (inHook) {
            return super.dispatchTouchEvent(event);
        }
        inHook = true;
        boolean consumed;
        try {
            consumed = handleTouchEvent(event);
        } finally {
            inHook = false;
        }
        return consumed || super.dispatchTouchEvent(event);
    }

    public boolean handleTouchEvent(MotionEvent event) {
        return onDispatchTouchEvent(event);
    }

    public boolean onDispatchTouchEvent(MotionEvent event) {
        return trackTouchState(event);
    }

    public boolean trackTouchState(MotionEvent event) {
        return false;
    }
}

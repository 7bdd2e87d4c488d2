/*
 * Reads pointer coordinates and ids from a MotionEvent, and falls back to single-pointer values
 * when the platform lacks the indexed pointer methods. A static initializer probes once per class
 * load, and each accessor branches on that flag.
 */
package com.ucweb.ui.view;

import android.view.MotionEvent;

public final class MotionEventCompat {
    public static boolean pointerIdSupported = false;

    static {
        try {
            // Looks up the indexed getPointerId by reflection; a NoSuchMethodException leaves the
            // single-pointer path selected.
            MotionEvent.class.getMethod(
                    "getPointerId", new Class[] { int.class });
            pointerIdSupported = true;
        } catch (NoSuchMethodException e) {
            pointerIdSupported = false;
        }
    }

    public static float getPointerX(MotionEvent event, int pointerIndex) {
        // Without support the index is ignored and the coordinate of the primary pointer is
        // returned.
        return pointerIdSupported ? event.getX(pointerIndex) : event.getX();
    }

    public static float getPointerY(MotionEvent event, int pointerIndex) {
        return pointerIdSupported ? event.getY(pointerIndex) : event.getY();
    }

    public static int getPointerIdCompat(MotionEvent event, int pointerIndex) {
        // Without support every pointer reports id 0.
        return pointerIdSupported ? event.getPointerId(pointerIndex) : 0;
    }

    public static int findPointerIndexCompat(MotionEvent event, int pointerId) {
        // With one pointer only, id 0 maps to index 0 and any other id maps to -1, meaning not
        // found.
        return pointerIdSupported
                ? event.findPointerIndex(pointerId)
                : pointerId == 0 ? 0 : -1;
    }
}

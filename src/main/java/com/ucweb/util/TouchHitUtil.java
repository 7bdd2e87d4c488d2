/*
 * Tests whether a touch falls on a view by comparing raw screen coordinates with the view's
 * on-screen bounds.
 */
package com.ucweb.util;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public final class TouchHitUtil {

    /**
     * One buffer is reused by every call, so calls must stay on a single thread.
     */
    private static int[] location = new int[2];
    private static Rect bounds = new Rect();
    private static float scratchX = 0.0f;
    private static float scratchY = 0.0f;

    public static boolean isTouchInside(MotionEvent event, View view) {
        if (view != null) {
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            bounds.set(left, top, left + view.getWidth(), top + view.getHeight());
            // Rect.contains excludes the right and bottom edges, and raw coordinates are truncated
            // to int. A 50x40 view at (100,200) accepts raw (149,239) but not (150,220).
            return bounds.contains((int) event.getRawX(), (int) event.getRawY());
        }
        return false;
    }
}

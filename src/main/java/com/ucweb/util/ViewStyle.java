package com.ucweb.util;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Static helpers that dress views: backgrounds, enlarged touch areas, and moving a view into a
 * container.
 */
public final class ViewStyle {

    private ViewStyle() {
    }

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    public static void apply(View view, Drawable background) {
        setBackground(view, background);
    }

    public static void applyBackground(View view, Drawable background) {
        setBackground(view, background);
    }

    /**
     * Lets touches up to the given distances outside the view reach it, through a TouchDelegate on
     * its parent. With now false the area is measured once the view has been laid out.
     */
    public static void expandTouchArea(final View view, boolean now, final int left, final int top,
            final int right, final int bottom) {
        Runnable expand = new Runnable() {
            @Override
            public void run() {
                ViewParent parent = view.getParent();
                if (parent instanceof View) {
                    Rect area = new Rect();
                    view.getHitRect(area);
                    area.left -= left;
                    area.top -= top;
                    area.right += right;
                    area.bottom += bottom;
                    ((View) parent).setTouchDelegate(new TouchDelegate(area, view));
                }
            }
        };
        if (now) {
            expand.run();
        } else {
            view.post(expand);
        }
    }

    public static void applyStyle(View view, boolean now, int left, int top, int right, int bottom) {
        expandTouchArea(view, now, left, top, right, bottom);
    }

    /**
     * Puts child into parent at index (-1 for last), taking it out of any other parent first. A
     * child already in parent stays where it is.
     */
    public static void addView(ViewGroup parent, View child, int index) {
        ViewParent current = child.getParent();
        if (current == parent) {
            return;
        }
        if (current instanceof ViewGroup) {
            ((ViewGroup) current).removeView(child);
        }
        parent.addView(child, index);
    }

    public static void addChild(ViewGroup parent, View child, int index) {
        addView(parent, child, index);
    }
}

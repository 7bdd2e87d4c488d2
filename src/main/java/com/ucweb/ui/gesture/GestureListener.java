/*
 * Default callbacks do nothing and decline interception, so subclasses override only what they
 * need.
 */
package com.ucweb.ui.gesture;

public abstract class GestureListener<T extends GestureHost<T>>
{
    public boolean onIntercept(T event) {
        return false;
    }

    public void onUpdate(T host) {
    }

    public void onEnd(T host) {
    }

    protected GestureListener() {
        super();
    }
}

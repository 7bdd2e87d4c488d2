/*
 * Base window bound to one Activity. The constructor installs a RootLayout as the activity's
 * content view. RootLayout first routes each event to the controller, and the three dispatch
 * methods here then pass events to that layout's default FrameLayout dispatch. showFullscreen and
 * hideFullscreen work as a pair: the first saves the requested orientation and may stack a
 * touch-consuming container over the layout, and the second removes it, runs the saved callback
 * and restores the orientation. Each of the two also sends a message to this window's own
 * handleMessage.
 */
package com.ucweb.ui;

import android.app.Activity;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.ucweb.controller.EventListener;
import com.ucweb.web.callback.Task;

public abstract class ActivityWindow extends BaseWindow {

    protected RootLayout rootLayout;
    private FrameLayout fullscreenView;
    private Task fullscreenCallback;
    protected Activity activity;
    protected InputMethodManager inputMethodManager;
    EventListener controller;
    /**
     * Built from the Android constants -1 (match parent) and -2 (wrap content); every add in this
     * class reuses the same shared instance.
     */
    public static final ViewGroup.LayoutParams MATCH_PARENT_PARAMS = new ViewGroup.LayoutParams(-1, -1);
    public static final ViewGroup.LayoutParams WRAP_CONTENT_PARAMS = new ViewGroup.LayoutParams(-2, -2);
    int topOffset;
    boolean layoutReady;
    private int savedOrientation;

    public ActivityWindow(Activity activity, EventListener controller) {
        this.fullscreenView = null;
        this.fullscreenCallback = null;
        this.topOffset = 0;
        this.layoutReady = true;
        this.activity = activity;
        this.controller = controller;
        this.inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
        InputMethodManager manager = this.inputMethodManager;
        this.rootLayout = new RootLayout(this, activity);
        this.activity.setContentView(this.rootLayout);
    }

    protected final void hideSoftKeyboard() {
        IBinder windowToken = this.rootLayout.getWindowToken();
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
    }

    @Override
    public final IBinder getWindowToken() {
        return this.rootLayout.getWindowToken();
    }

    @Override
    public final boolean dispatchTouch(MotionEvent event) {
        return this.rootLayout.superDispatchTouch(event);
    }

    @Override
    public final boolean dispatchKey(KeyEvent event) {
        return this.rootLayout.superDispatchKey(event);
    }

    @Override
    public final boolean dispatchKeyPreIme(KeyEvent event) {
        return this.rootLayout.superDispatchKeyPreIme(event);
    }

    @Override
    public final void showFullscreen(View videoView, int orientation, Task callback) {
        // Saved before any change, so hideFullscreen can restore it even when no container was
        // added.
        this.savedOrientation = activity.getRequestedOrientation();
        // A null view adds no container and stores no callback, so the matching hideFullscreen
        // only sends its message and restores the orientation.
        if (videoView != null) {
            this.fullscreenView = new FullscreenContainer(this.activity);
            this.fullscreenView.addView(videoView, MATCH_PARENT_PARAMS);
            this.rootLayout.addView(this.fullscreenView, MATCH_PARENT_PARAMS);
            this.fullscreenCallback = callback;
        }
        // Passing -1 leaves the requested orientation as it is.
        if (orientation != -1) {
            this.activity.setRequestedOrientation(orientation);
        }
        this.handleMessage(804, null, null);
    }

    @Override
    public void hideFullscreen() {
        // Both fields are set only after showFullscreen got a non-null view; the view is removed
        // and cleared before the callback runs.
        if (this.fullscreenCallback != null && this.fullscreenView != null) {
            Task callback = this.fullscreenCallback;
            this.rootLayout.removeView(this.fullscreenView);
            this.fullscreenView = null;
            this.fullscreenCallback.run();
        }
        this.handleMessage(805, null, null);
        this.activity.setRequestedOrientation(this.savedOrientation);
    }
}

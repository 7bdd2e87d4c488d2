/*
 * Root content view that makes the controller the first stop for every touch and key event. Each
 * dispatch override hands the event to the controller as a UI event, and children see it only when
 * the controller calls back into the superDispatch methods through ActivityWindow. It also turns
 * layout callbacks into messages on the owner window: a configuration change, a size change with
 * the new width and height, a change of its top position in the window, and a one-time message
 * after the first layout. Orientation changes are posted through UiHandler instead of being
 * reported inline.
 */
package com.ucweb.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.base.Message2;
import com.ucweb.controller.UiEventType;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.ui.handler.UiHandler;
import com.ucweb.util.BenchmarkLogger;

@SuppressLint("HandlerLeak")
final class RootLayout extends FrameLayout {
    final ActivityWindow owner;
    private int lastOrientation;

    public RootLayout(ActivityWindow owner, Context ctx) {
        super(ctx);
        // -10 matches neither 1 nor 2, so the first changed layout always reports an orientation.
        this.lastOrientation = -10;
        this.owner = owner;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        return this.owner.controller.onUiEvent(UiEventType.Touch, 0, event);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        return this.owner.controller.onUiEvent(UiEventType.Key, 0, event);
    }

    @Override
    public final boolean dispatchKeyEventPreIme(KeyEvent event) {
        return this.owner.controller.onUiEvent(UiEventType.KeyPreIme, 0, event);
    }

    @Override
    public final void clearChildFocus(View child) {
        super.clearChildFocus(child);
        // In touch mode no view takes the focus that a hidden or removed view gives up; the root,
        // focusable in touch mode, takes it back, so that keys still reach the program.
        requestFocus();
    }

    @Override
    protected final void onConfigurationChanged(Configuration newConfig) {
        this.owner.handleMessage(60, null, null);
    }

    @Override
    protected final void onMeasure(int widthSpec, int heightSpec) {
        if (this.owner.layoutReady) {
            BenchmarkLogger.getInstance().recordStart("Layout UI frame: onMeasure start");
        }
        super.onMeasure(widthSpec, heightSpec);
        if (this.owner.layoutReady) {
            BenchmarkLogger.getInstance().recordStart("Layout UI frame: onMeasure done ");
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // For example, if the layout moves from y 0 to y 50 in its window, topOffset becomes 50
        // and message 566 is sent once; later layouts still at y 50 send nothing.
        int[] location = new int[]{0, 0};
        this.getLocationInWindow(location);
        if (this.owner.topOffset != location[1]) {
            this.owner.topOffset = location[1];
            this.owner.handleMessage(566, null, null);
        }
        // Report an orientation event only when the value differs from the last one reported.
        if (changed) {
            int value = PlatformInfoProvider.getInstance().getInt(36, 2);
            int newOrientation;
            // A platform value of 2 maps to orientation 2 and any other value maps to 1; two
            // changed layouts that both read 2 post only one event.
            if (2 == value) {
                if (2 != this.lastOrientation) {
                    newOrientation = 2;
                    this.postOrientationChange(newOrientation);
                    this.lastOrientation = newOrientation;
                }
            } else if (1 != this.lastOrientation) {
                newOrientation = 1;
                this.postOrientationChange(newOrientation);
                this.lastOrientation = newOrientation;
            }
        }
        // Only the first layout reaches this; clearing the flag also stops the benchmark marks in
        // onMeasure.
        if (this.owner.layoutReady) {
            this.owner.handleMessage(58, null, null);
            this.owner.layoutReady = false;
        }
    }

    private void postOrientationChange(int orientation) {
        UiHandler.post(new OrientationTask(this, orientation));
    }

    @Override
    protected final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Keys 49, 46 and 47 carry the layoutReady flag, the new width and the new height.
        Message2 msg = Message2.obtain().put(49, this.owner.layoutReady).put(46, width).put(47, height);
        this.owner.handleMessage(59, msg, null);
        // The message is recycled as soon as handleMessage returns, so receivers must not keep it.
        msg.recycle();
    }

    /**
     * These call FrameLayout's own dispatch and skip the overrides above, which would send the
     * event back to the controller.
     */
    public final boolean superDispatchTouch(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    public final boolean superDispatchKey(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    public final boolean superDispatchKeyPreIme(KeyEvent event) {
        return super.dispatchKeyEventPreIme(event);
    }
}

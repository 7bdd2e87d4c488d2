/*
 * A FrameLayout that can block all touches to its children. It can optionally record a touch made
 * while blocked and replay it as a down event once touches are re-enabled. It forwards messages to
 * the handler given at construction, and sends message 281 when an unhandled up event ends a
 * gesture that started while enabled. It also tracks LayoutSkippable views, which skip layout
 * during this view's measure and layout passes and get a layout request whenever this view
 * requests one.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;

import java.util.ArrayList;

public class MaskView extends FrameLayout implements MessageHandler {
    private MessageHandler messageHandler;
    private ArrayList<LayoutSkippable> skippableViews;
    private boolean touchEnabled = true;
    /**
     * When false, touches made while disabled are swallowed; when true, the last down or move
     * position is kept for replay.
     */
    private boolean recordPendingTouch = false;
    /**
     * Set by a down while disabled and cleared by up or cancel, so only a finger still held when
     * touches are re-enabled gets replayed.
     */
    private boolean pendingTouch = false;
    /**
     * Marks that the current gesture began while enabled, so an up from a gesture begun while
     * disabled does not send message 281.
     */
    private boolean downReceived = false;
    private float touchX;
    private float touchY;

    public MaskView(final Context context,
                    final MessageHandler mh) {
        super(context);
        this.messageHandler = mh;
    }

    /**
     * set touch event intercept or not; a touch recorded while disabled is replayed as a down event
     */
    public void setTouchEnabled(final boolean enable) {
        // Cleared on every toggle, so an up that arrives after a toggle is never paired with a
        // down from before it.
        downReceived = false;
        this.touchEnabled = enable;
        if (touchEnabled) {
            if (pendingTouch) {
                // send down event
                MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                                                       MotionEvent.ACTION_DOWN, touchX, touchY, 0, 0, 0, 0, 0, 0, 0);
                // Goes through this view's own dispatchTouchEvent, which now takes the enabled
                // branch and sets downReceived.
                this.dispatchTouchEvent(event);
                event.recycle();
            }
        } else {
            // Disabling drops any earlier recorded touch, so an old position is not replayed.
            pendingTouch = false;
        }
    }

    public void setIsRecordPendingTouchWhenTouchDisabled(final boolean enable) {
        this.recordPendingTouch = enable;
    }

    public void setLayoutSkippableViews(final LayoutSkippable... views) {
        if (skippableViews == null) {
            skippableViews = new ArrayList<LayoutSkippable>();
        }

        for (final LayoutSkippable view : views) {
            // Each view is marked as delegated in ViewLayouter before it is tracked;
            // clearSkippableViews reverses this.
            ViewLayouter.setDelegated(view, true);
            skippableViews.add(view);
        }
    }

    public final void clearSkippableViews() {
        if (skippableViews != null) {
            for (final LayoutSkippable view : skippableViews) {
                ViewLayouter.setDelegated(view, false);
            }
            skippableViews.clear();
        }
    }

    private void setSkippingLayout(final boolean skip) {
        if (skippableViews != null) {
            for (final LayoutSkippable view : skippableViews) {
                view.setWillSkipLayout(skip);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!touchEnabled) {
            if (!recordPendingTouch) {
                return true;
            }
            // ACTION_DOWN falls through into ACTION_MOVE to record the coordinates, and ACTION_UP
            // and ACTION_CANCEL fall through to the return, so every event is consumed while
            // disabled.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pendingTouch = true;
                    touchX = ev.getX();
                    touchY = ev.getY();
                case MotionEvent.ACTION_MOVE:
                    touchX = ev.getX();
                    touchY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    pendingTouch = false;
                default:
                    return true;
            }
        } else {
            // ret reports whether the children or this view's own onTouchEvent handled the event.
            boolean ret = super.dispatchTouchEvent(ev);
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downReceived = true;
                    break;
                case MotionEvent.ACTION_UP:
                    // An up that nothing handled, ending a gesture whose down was seen while
                    // enabled, is reported to the handler as message 281.
                    if (downReceived && !ret) {
                        messageHandler.handleMessage(281, null, null);
                    }
                    break;
            }
        }

        // Every event is reported as consumed, whatever the children returned.
        return true;
    }

    // Skippable views skip their layout while this view measures and lays out.
    @Override
    protected void onMeasure(final int widthMeasureSpec,
                             final int heightMeasureSpec) {
        // Skipping is switched off right after the super call, so it covers only this view's own
        // pass.
        setSkippingLayout(true);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setSkippingLayout(false);
    }

    @Override
    protected void onLayout(final boolean changed,
                            final int left,
                            final int top,
                            final int right,
                            final int bottom) {
        setSkippingLayout(true);
        super.onLayout(changed, left, top, right, bottom);
        setSkippingLayout(false);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        if (skippableViews != null) {
            for (final LayoutSkippable view : skippableViews) {
                // Passes the request on to each skippable view's layout target, looked up through
                // ViewLayouter.
                ViewLayouter.getLayoutTarget(view).requestLayout();
            }
        }
    }

    @Override
    public boolean handleMessage(int msg,
                                 Message2 arg1,
                                 Message2 arg2) {
        // Returns whatever the handler given at construction returns.
        return messageHandler.handleMessage(msg, arg1, arg2);
    }
}

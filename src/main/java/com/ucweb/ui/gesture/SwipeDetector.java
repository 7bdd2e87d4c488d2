/*
 * Turns a one-finger drag into a horizontal or vertical swipe once it moves threshold pixels (40
 * unless setThreshold changes it) along its main axis. After ACTION_DOWN records the start, each
 * single-finger move offers a horizontal lock to slot 1 through onIntercept and, if that is not
 * taken, a vertical lock to slot 2. Once locked, moves report delta, totalDelta and velocity
 * through onUpdate on that slot, and up or cancel reports onEnd and returns to idle. The velocity
 * tracker is obtained on demand and released on every return to idle.
 */
package com.ucweb.ui.gesture;

import android.view.MotionEvent;
import android.view.VelocityTracker;

public final class SwipeDetector extends GestureHost<SwipeDetector> {

    /**
     * Starts idle with a 40 px threshold, uncapped velocity and multi-touch not ignored.
     */
    public SwipeDetector() {
        super();
        this.state = 0 /*STATE_IDLE = 0*/;
        this.threshold = 40F;
        this.maxVelocity = Float.MAX_VALUE;
        this.ignoreMultiTouch = false;
    }

    /**
     * When set, a second finger during a locked drag ends it as a cancel; before the lock a second
     * finger resets the gesture regardless.
     */
    public final void setIgnoreMultiTouch(boolean ignore) {
        this.ignoreMultiTouch = ignore;
    }

    /**
     * Returns true only for the lock and for each drag move after it; the up or cancel that ends a
     * drag returns false.
     */
    public final boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        int action = event.getActionMasked();
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        // Every event in every state goes to the tracker, so velocity covers the whole touch,
        // including the part before the lock.
        this.velocityTracker.addMovement(event);
        switch (this.state) {
        // Only ACTION_DOWN leaves idle; other events without a down first only feed the tracker.
        case 0: /* STATE_IDLE = 0 */
            switch (action) {
            case MotionEvent.ACTION_DOWN:
            	float x = event.getX();
                float y = event.getY();
                this.downX = x;
                this.downY = y;
                this.saveTouch(x, y);
                // Cleared so the getters read 0 until the drag locks.
                this.delta = 0F;
                totalDelta = 0F;
                this.velocity = 0F;
                this.setState(1 /* STATE_TOUCHING = 1 */);
                break;
            }
            break;
        case 1 /* STATE_TOUCHING = 1 */:
            switch (action) {
            case MotionEvent.ACTION_MOVE:
                if(event.getPointerCount() <= 1) {
                    float x = event.getX();
                    float y = event.getY();
                    this.saveTouch(x, y);
                    // Measured from the down point, not from the previous event.
                    float deltaX = x - downX;
                    float deltaY = y - downY;
                    boolean horizontal = false;
                    // Horizontal needs |dx| strictly above |dy| and at least threshold; delta then
                    // drops the threshold so the drag starts near 0 at the lock. With threshold
                    // 40, dx = -55 and dy = 10, delta and totalDelta become -55 + 40 = -15.
                    if(Math.abs(deltaX) > Math.abs(deltaY) && Math.abs(deltaX) >= threshold) {
                        horizontal = true;
                        this.delta = deltaX - (deltaX > 0.0F ? threshold : -threshold);
                        this.totalDelta = this.delta;
                    }
                    // Horizontal is tried first, and vertical only when slot 1 declines. onUpdate
                    // right after the lock delivers the first delta.
                    if (horizontal && this.dispatchIntercept(1, this)) {
                        this.setState(2 /* STATE_HORIZONTAL = 2 */);
                        this.dispatchUpdate(1, this);
                        handled = true;
                    } else {
                        boolean vertical = false;
                        // Equal |dx| and |dy| lock neither axis; a horizontal candidate declined
                        // by slot 1 never locks vertically, since dy is then the smaller.
                        if (Math.abs(deltaY) > Math.abs(deltaX) && Math.abs(deltaY) >= threshold) {
                            vertical = true;
                            this.delta = deltaY - (deltaY > 0.0F ? threshold : -threshold);
                            this.totalDelta = this.delta;
                        }
                        if (vertical && this.dispatchIntercept(2, this)) {
                            this.setState(3 /* STATE_VERTICAL = 3*/);
                            this.dispatchUpdate(2, this);
                            handled = true;
                        }
                    }
                    break;
                }
                // more than one pointer: reset like a cancel
            case MotionEvent.ACTION_CANCEL: // just fall to next case.
            case MotionEvent.ACTION_UP:
                // Ending before a lock releases the tracker and goes idle with no listener call.
                this.releaseTracker();
                this.setState(0 /* STATE_IDLE = 0*/);
                break;
            }
            break;
        case 2 /* STATE_HORIZONTAL = 2 */:
            // Slot 1 receives horizontal drags and slot 2 vertical ones.
            handled = this.handleDrag(event, 1);
            break;
        case 3 /* STATE_VERTICAL = 3 */:
            handled = this.handleDrag(event, 2);
            break;
        }
        return handled;
    }

    /**
     * Used from the next move on, for both axes, and also subtracted from the lock's first delta.
     */
    public final void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public final float getDownX() {
        return this.downX;
    }

    public final float getDownY() {
        return this.downY;
    }

    public final float getDelta() {
        return this.delta;
    }

    public final float getTotalDelta() {
        return this.totalDelta;
    }

    /**
     * Pixels per second along the locked axis, capped by maxVelocity; 0 until the first drag move.
     */
    public final float getVelocity() {
        return this.velocity;
    }

    /**
     * The state parameter is the slot number, 1 or 2, while the switch below reads the state
     * field, 2 or 3, to pick the axis.
     */
    private boolean handleDrag(MotionEvent event, int state) {
        boolean handled = true;
        // Pointer down and up events match none of the cases below and return false, leaving the
        // drag running.
        int action = event.getAction();
        // With ignoreMultiTouch, any event with more than one pointer is handled as a cancel and
        // ends the drag.
        if(ignoreMultiTouch && event.getPointerCount() > 1) {
            action = MotionEvent.ACTION_CANCEL;
        }

        switch (action) {
        case MotionEvent.ACTION_MOVE:
            float x = event.getX();
            float y = event.getY();
            // A unit of 1000 gives pixels per second, capped at maxVelocity.
            this.velocityTracker.computeCurrentVelocity(1000, maxVelocity);
            switch (this.state) {
            case 2 /* STATE_HORIZONTAL */:
                // Here delta is the change since the previous event; lastX 120 and x 132 give
                // delta 12, which is added to totalDelta.
                this.delta = x - lastX;
                this.velocity = velocityTracker.getXVelocity();
                break;
            case 3 /* STATE_VERTICAL */:
                this.delta = y - lastY;
                this.velocity = velocityTracker.getYVelocity();
                break;
            default:
                return handled;
            }
            this.totalDelta += this.delta;
            this.saveTouch(x, y);
            // While dragging, each move reaches the slot listener as onUpdate. The end of the
            // drag arrives as onEnd.
            this.dispatchUpdate(state, this);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // The tracker is gone before onEnd, but getVelocity still returns the field set on the
            // last move.
            this.releaseTracker();
            this.dispatchEnd(state, this);
            this.setState(0 /* STATE_IDLE */);
            handled = false;
            break;
        default:
            handled = false;
            break;
        }

        return handled;
    }

    private void saveTouch(float x, float y) {
        this.lastX = x;
        this.lastY = y;
    }

    private void setState(int newState) {
        if (this.state != newState) {
            this.state = newState;
        }
    }

    private void releaseTracker() {
        if(velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private boolean ignoreMultiTouch;

    private float maxVelocity;

    private float delta;

    private float downX;

    private float downY;

    /**
     * Position of the latest handled event, the base for the next drag delta.
     */
    private float lastX;

    private float lastY;

    /**
     * 0 idle, 1 touching, 2 horizontal, 3 vertical.
     */
    private int state;

    private float threshold;

    /**
     * Sum of deltas since the lock, starting from the lock's own delta, so it equals the distance
     * from the down point minus threshold along the locked axis.
     */
    private float totalDelta;

    private float velocity;

    private VelocityTracker velocityTracker;
}

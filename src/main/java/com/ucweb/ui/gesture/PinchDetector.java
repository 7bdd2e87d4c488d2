/*
 * Recognizes a two-finger gesture that starts from nearly still fingers moving in about the same
 * direction, then tracks a focus point and a translation for the slot-0 listener. An ACTION_DOWN
 * resets the state and gets a VelocityTracker; the first finger's start is stored, and when a
 * second finger lands its start is stored too. Later events measure how far each finger moved from
 * its own start and either cancel or begin the pinch. During the pinch, moves update the focus,
 * added or lifted fingers shift translateX/Y by the focus jump, and up or cancel ends it and
 * releases the tracker.
 */
package com.ucweb.ui.gesture;

import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.ucweb.util.DimensionUtil;

/**
 * States: 0 idle, 1 candidate, 2 cancelled, 3 pinch. Reports through slot 0: onIntercept and
 * onUpdate at the start, onUpdate on each move, onEnd at the end.
 */
public final class PinchDetector extends GestureHost<PinchDetector> {

    public PinchDetector() {
        super();
        this.state = 0 /* STATE_IDLE = 0 */;
    }

    /**
     * Returns true only for the event that starts the pinch and for later pinch events. Events
     * before a first ACTION_DOWN are ignored because no tracker exists; the same holds after a
     * pinch ends, until the next down.
     */
    public final boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        int action = event.getActionMasked();
        int pointerCount = event.getPointerCount();

        // Each new gesture restarts from idle, reusing a tracker left over from a gesture that
        // never reached the pinch end.
        if (action == MotionEvent.ACTION_DOWN) {
            this.state = 0 /* STATE_IDLE = 0 */;
            if(this.velocityTracker == null) {
                this.velocityTracker = VelocityTracker.obtain();
            }

            this.velocityTracker.clear();
        }

        if (this.velocityTracker != null) {
            // A cancelled gesture stops feeding the tracker, so later velocity reads reflect
            // movement only up to the cancel.
            if(this.state != STATE_CANCELLED) {
                this.velocityTracker.addMovement(event);
            }

            switch (this.state) {
            case 0: /* STATE_IDLE */
                switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Only pointer index 0 is recorded; its start is the base for the slop test
                    // and the later checks.
                    this.downX = event.getX(0);
                    this.downY = event.getY(0);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A second finger that lands after the first has moved beyond the 15 dp slop
                    // cancels the gesture. If dpToPx gives 30 px, a first finger that moved 20 px
                    // right and 25 px down gives 400 + 625 = 1025, above 900, so it cancels.
                    if(pointerCount > 1) {
                        float dx = event.getX(0) - this.downX;
                        float dy = event.getY(0) - this.downY;
                        boolean isTouchSlopExceeded = (dx * dx + dy * dy) > slopSquared;
                        if(isTouchSlopExceeded) {
                            this.state = STATE_CANCELLED;
                        } else {
                            this.state = STATE_CANDIDATE;
                            // Pointer index 1 is taken as the second finger; its start is the base
                            // for that finger's movement.
                            this.secondDownX = event.getX(1);
                            this.secondDownY = event.getY(1);
                        }
                    }
                    break;
                }
                break;
            case STATE_CANDIDATE:
                // This phase only reacts while two or more fingers are down; single-finger events
                // leave it waiting.
                if(pointerCount > 1) {
                    float x0 = event.getX(0);
                    float y0 = event.getY(0);
                    float x1 = event.getX(1);
                    float y1 = event.getY(1);

                    float dx = x0 - this.downX;
                    float dy = y0 - this.downY;
                    float dx2 = x1 - this.secondDownX;
                    float dy2 = y1 - this.secondDownY;

                    // span and span2 hold the squared distance each finger has moved from its own
                    // start, not the distance between the fingers.
                    float span = dy * dy + dx * dx;
                    float span2 = dy2 * dy2 + dx2 * dx2;

                    // Both fingers must have moved a little, a squared distance above 0.1, before
                    // anything is decided; otherwise the phase keeps waiting.
                    if(span > 0.1f && span2 > 0.1f) {
                        float ratio;
                        if(span2 != 0.0f) {
                            ratio = span / span2;
                        } else {
                            ratio = span;
                        }

                        // Cancels when one finger has moved more than 10 times as far as the
                        // other, because the squared ratio then leaves 0.01 to 100. For example,
                        // moves of 50 px and 4 px give 2500 / 16 = 156.25, which cancels.
                        if(!(ratio > 100.0f) && !(ratio < 0.01f)) {
                            // Within the ratio, both fingers must also have moved beyond the 10 dp
                            // minimum before direction is judged; until then the phase keeps
                            // waiting.
                            if(span > minSpanSquared && span2 > minSpanSquared) {
                                // cos is the cosine of the angle between the two movement vectors;
                                // rounding can push it just outside [-1, 1], where acos gives NaN,
                                // and that is treated as 0 radians.
                                float cos = (dx2 * dx + dy2 * dy) / (FloatMath.sqrt(span) * FloatMath.sqrt(span2));
                                double angle = Math.acos(cos);
                                if(Double.isNaN(angle)) {
                                    angle = 0.0d;
                                }
                                // Directions more than 30 degrees (pi/6) apart cancel; one finger
                                // moving right and one moving up are 90 degrees apart.
                                if(angle > Math.PI / 6.0d) {
                                    this.state = STATE_CANCELLED;
                                    break;
                                }
                                // translate starts at the midpoint of the two start points while
                                // focus is the midpoint of the current positions, so focus minus
                                // translate is the average distance the two fingers have moved.
                                this.translateX = (this.downX + this.secondDownX) / 2.0f;
                                this.translateY = (this.downY + this.secondDownY) / 2.0f;
                                this.computeFocus(event, -1, -1);
                                this.state = STATE_PINCH;
                                // onIntercept's return value does not affect the start; the pinch
                                // begins either way.
                                this.notifyIntercept(this);
                                this.notifyUpdate(this);
                                handled = true;
                            }
                            break;
                        }
                        this.state = STATE_CANCELLED;
                    }
                }
                break;
            case STATE_PINCH:
                switch (action) {
                case MotionEvent.ACTION_MOVE:
                    this.prevFocusX = this.focusX;
                    this.prevFocusY = this.focusY;
                    // Each move recomputes the focus from pointers 0 and 1 and reports it through
                    // onUpdate.
                    this.computeFocus(event, -1, -1);
                    this.notifyUpdate(this);
                    handled = true;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A finger added mid-pinch moves the focus without any motion; adding that
                    // jump to translate keeps focus minus translate unchanged, so listeners see no
                    // sudden offset.
                    float tPrevX = this.focusX;
                    float tPrevY = this.focusY;
                    this.computeFocus(event, -1, -1);
                    this.translateX += this.focusX - tPrevX;
                    this.translateY += this.focusY - tPrevY;
                    handled = true;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    tPrevX = this.focusX;
                    tPrevY = this.focusY;
                    // The lifting pointer is still in this event, so focus is taken from fingers
                    // that stay: with two pointers, the other one alone; with more, the first two
                    // indices that are not lifting. Lifting index 0 of three uses indices 1 and 2;
                    // lifting index 2 uses 0 and 1.
                    int relativeId = event.getActionIndex();
                    if(pointerCount == 2) {
                        int relativePointer = relativeId != 0? 0: 1;
                        this.computeFocus(event, relativePointer, -1);
                    } else if(pointerCount > 2) {
                        int indexA = relativeId > 1? -1: relativeId != 0? 0: 1;
                        int indexB = relativeId > 1? -1: 2;
                        this.computeFocus(event, indexA, indexB);
                    }
                    this.translateX += this.focusX - tPrevX;
                    this.translateY += this.focusY - tPrevY;
                    handled = true;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Cancel ends the gesture exactly like up: final focus, onEnd, then back to
                    // idle.
                    this.computeFocus(event, -1, -1);
                    this.notifyEnd(this);
                    this.state = 0 /* STATE_IDLE */;
                    // The tracker is released after onEnd, so a listener must read the release
                    // velocity inside onEnd; afterwards getVelocityX/Y return 0.
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                    handled = true;
                    break;
                }
            }
        }
        return handled;
    }

    /**
     * A negative index means not given. Two indices give their midpoint and one gives that
     * pointer's position; with none, a single pointer is used alone, and otherwise only pointers 0
     * and 1 are averaged.
     */
    private void computeFocus(MotionEvent event, int firstId, int secondId) {
        if(firstId >= 0 && secondId >= 0) {
            this.focusX = (event.getX(firstId) + event.getX(secondId)) / 2.0f;
            this.focusY = (event.getY(firstId) + event.getY(secondId)) / 2.0f;
        } else if(firstId >= 0) {
            this.focusX = event.getX(firstId);
            this.focusY = event.getY(firstId);
        } else if(event.getPointerCount() == 1) {
            this.focusX = event.getX(0);
            this.focusY = event.getY(0);
        } else {
            this.focusX = (event.getX(0) + event.getX(1)) / 2.0f;
            this.focusY = (event.getY(0) + event.getY(1)) / 2.0f;
        }
    }

    public final float getFocusX() {
        return this.focusX;
    }

    public final float getFocusY() {
        return this.focusY;
    }

    public final float getTranslateX() {
        return this.translateX;
    }

    public final float getTranslateY() {
        return this.translateY;
    }

    public final float getVelocityX() {
        float velocity;
        if(this.velocityTracker == null) {
            velocity = 0.0f;
        } else {
            // A unit of 1 gives pixels per millisecond, computed from the movements added so far.
            this.velocityTracker.computeCurrentVelocity(1);
            velocity = this.velocityTracker.getXVelocity();
        }
        return velocity;
    }

    public final float getVelocityY() {
        float velocity;
        if(this.velocityTracker == null) {
            velocity = 0.0f;
        } else {
            this.velocityTracker.computeCurrentVelocity(1);
            // Like getVelocityX, each call recomputes the tracker's velocities.
            velocity = this.velocityTracker.getYVelocity();
        }
        return velocity;
    }

    /**
     * Kept squared, like slopSquared, because every check in onTouchEvent compares squared
     * distances.
     */
    private static final float minSpanSquared;
    
    private static final float slopSquared;

    static {
        // Both thresholds are converted from dp once, when the class is first loaded, and then
        // squared.
        float minSpan = DimensionUtil.dpToPx(10.0f);
        minSpanSquared = minSpan * minSpan;
        float slop = DimensionUtil.dpToPx(15.0f);
        slopSquared = slop * slop;
    }

    /**
     * Start of pointer 0 at ACTION_DOWN, the base for the slop, span and direction checks.
     */
    private float downX;

    private float downY;

    private float focusX;

    private float focusY;

    private float prevFocusX;

    private float prevFocusY;

    private int state;

    /**
     * Set to the midpoint of the two start points when the pinch begins, then shifted by each
     * focus jump from added or lifted fingers.
     */
    private float translateX;

    private float translateY;

    /**
     * Obtained at ACTION_DOWN and recycled when a pinch ends; null in between means events are
     * ignored.
     */
    private VelocityTracker velocityTracker;

    /**
     * Start of pointer index 1 when it joins while the detector is idle.
     */
    private float secondDownX;

    private float secondDownY;

    private static final int STATE_CANDIDATE = 1;

    private static final int STATE_CANCELLED = 2;

    private static final int STATE_PINCH = 3;
}

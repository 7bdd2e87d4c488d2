package com.ucweb.ui.widget.tabswitch;

import android.content.res.Resources;
import android.hardware.SensorManager;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;

/**
 * One-axis fling with constant deceleration (the platform's scroll friction): a start velocity
 * carries the value from its start towards a distance; computeOffset moves it on with time.
 */
public final class TabSwitchScroller {

    private final float deceleration;
    private float startVelocity;
    private float startValue;
    private float distance;
    private float currentValue;
    private long startTime;
    private long duration;
    private boolean finished = true;

    public TabSwitchScroller() {
        float ppi = Resources.getSystem().getDisplayMetrics().density * 160.0F;
        deceleration = SensorManager.GRAVITY_EARTH * 39.37F * ppi * ViewConfiguration.getScrollFriction();
    }

    /** How far a fling with this velocity (px/s) travels until it stops; signed like the velocity. */
    public final float computeFlingDistance(int velocity) {
        return Math.signum(velocity) * velocity * (float) velocity / (2.0F * deceleration);
    }

    /** The start velocity that travels exactly this signed distance. */
    public final float computeStartValue(float distance) {
        return Math.signum(distance) * (float) Math.sqrt(2.0F * deceleration * Math.abs(distance));
    }

    /**
     * Starts from offset start with the given velocity; the value stops at distance, and never
     * passes limit.
     */
    public final void start(float velocity, float distance, float limit, int start) {
        this.startVelocity = velocity;
        this.startValue = start;
        this.distance = Math.abs(limit) < Math.abs(distance) ? limit : distance;
        this.currentValue = start;
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        this.duration = (long) (Math.abs(velocity) / deceleration * 1000.0F);
        this.finished = this.distance == start;
    }

    /** Moves the value on to the current time; false once the fling has ended. */
    public final boolean computeOffset() {
        if (finished) {
            return false;
        }
        long elapsed = AnimationUtils.currentAnimationTimeMillis() - startTime;
        float t = Math.min(elapsed, duration) / 1000.0F;
        float travelled = Math.abs(startVelocity) * t - deceleration * t * t / 2.0F;
        float target = Math.abs(distance - startValue);
        if (elapsed >= duration || travelled >= target) {
            currentValue = distance;
            finished = true;
        } else {
            currentValue = startValue + Math.signum(distance - startValue) * travelled;
        }
        return true;
    }

    public final float getCurrentValue() {
        return currentValue;
    }

    public final boolean isFinished() {
        return finished;
    }

    /** Stops where the value is now. */
    public final void abort() {
        finished = true;
    }
}

/*
 * Estimates a vertical velocity from scroll positions rather than touches. It does this by feeding
 * a VelocityTracker synthetic MotionEvents whose Y is the scroll position. startTracking opens the
 * series with a DOWN at the current uptime, and addPoint appends MOVEs with capped time steps.
 * computeVelocity reads pixels per second, and stopTracking releases the tracker. Without a
 * started series, addPoint does nothing and computeVelocity returns 0.
 */
package com.ucweb.plugin.scroll;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.VelocityTracker;

/***
 * 
 * 根据滚动位置评估 velocity
 */
public final class FlingVelocityHelper {
	private VelocityTracker velocityTracker = null;
	
	private long lastTime;
	private long eventTime;
	private long startTime;

	/**
	 * Restarting recycles any previous tracker, so at most one is held at a time.
	 */
	public final void startTracking(int scrollY) {
		if (velocityTracker != null) {
			velocityTracker.recycle();
		}
		velocityTracker = VelocityTracker.obtain();
		this.startTime =
		this.lastTime =
		this.eventTime = SystemClock.uptimeMillis();
		 
		// X is always 0, since only the vertical velocity is read.
		MotionEvent event = MotionEvent.obtain(startTime, startTime,
				MotionEvent.ACTION_DOWN, 0, scrollY, 0);
		velocityTracker.addMovement(event);
		event.recycle();
		
		}

	public final void addPoint(int scrollY) {
		if (velocityTracker != null) {
			long now = SystemClock.uptimeMillis();
			// Event time advances by real elapsed time, capped at 20ms per point. A 50ms gap
			// counts as 20, and the first point after start is measured from the start time.
			long time = eventTime+ Math.min(now - lastTime, 20);
			MotionEvent event = MotionEvent.obtain(startTime, time,
					MotionEvent.ACTION_MOVE, 0, scrollY, 0);
			velocityTracker.addMovement(event);
			event.recycle();
			lastTime = now;
			eventTime = time;
		}
	}

	public final void stopTracking() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	/**
	 * Scroll positions that grow over time give a positive result, rounded to whole pixels per
	 * second.
	 */
	public final int computeVelocity() {
		int velocity = 0;
		if (velocityTracker != null) {
			velocityTracker.computeCurrentVelocity(1000);
			velocity = Math.round(velocityTracker.getYVelocity());
		}
		return velocity;
	}

	public final boolean isTracking() {
		return velocityTracker != null;
	}
}

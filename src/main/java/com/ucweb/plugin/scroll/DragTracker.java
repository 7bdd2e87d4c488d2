/*
 * Tracks a single-finger drag in the view's visual coordinates. Each event's Y goes through
 * ViewPositions.getVisualTop before it reaches the VelocityTracker and the point fields, while X
 * stays raw. Start, previous and current points are reset on DOWN, so a sequence must begin with
 * DOWN for the swipe tests to be meaningful. Callers read the per-move delta, swipe tests against
 * the start point, whether a vertical direction is locked, and the Y velocity, which stays
 * readable after release.
 */
package com.ucweb.plugin.scroll;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.ucweb.ui.gesture.GestureHost;
import com.ucweb.ui.gesture.ViewPositions;

final class DragTracker extends GestureHost<DragTracker> {
	private float prevY;
	private float curY;
	private float prevX;
	private float curX;
	private float startX;
	private float startY;
	private int direction = 0;
	private float velocityY;
	private VelocityTracker velocityTracker = null;
	private View view;

	public final void setView(View v) {
		view = v;
	}

	/**
	 * Returns false only when more than one pointer is down. In that case the velocity tracker is
	 * released and no point field changes.
	 */
	public final boolean onTouchEvent(MotionEvent event) {
		boolean consumed = true;
		if (event.getPointerCount() > 1) {
			recycleTracker();
			consumed = false;
		} else {
			int action = event.getActionMasked();
			// 这里做虚拟位移, event 之后还会被使用, 因此记录后要恢复原位置
			float touchX = event.getX();
			float touchY = event.getY();

			// Every vertical field below uses this visual Y, so the delta and the swipe tests stay
			// consistent with what the velocity tracker receives.
			float visualY = ViewPositions.getVisualTop(view,
					touchY);

			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			}
			event.setLocation(touchX, visualY);
			velocityTracker.addMovement(event);
			// restore location
			event.setLocation(touchX, touchY);

			switch (action) {
			case MotionEvent.ACTION_DOWN: {
				prevX = touchX;
				prevY = visualY;
				curX = touchX;
				curY = visualY;
				velocityY = 0;
				startX = touchX;
				startY = visualY;
				direction = 0;
				break;
			}
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP: {
				recycleTracker();
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				prevX = curX;
				prevY = curY;
				curX = touchX;
				curY = visualY;
				// 横向位移大于纵向位移时, 不认为是纵向拖动
				if (Math.abs(visualY - startY) < Math
						.abs(touchX - startX)) {
					direction = 0;
				} else {
					// Float.compare is positive when Y grows, so 2 means moving down and 1 means
					// moving up. An unchanged Y keeps the current direction.
					int flag = Float.compare(visualY, prevY);
					if (flag != 0) {
						int dir = flag > 0 ? 2 : 1;
						if (dir != this.direction) {
							// The first lock after DOWN keeps the DOWN point as the start.
							if (direction != 0) {
								// 方向改变, 从上一个点重新计算起点
								startX = prevX;
								startY = prevY;
							}
							direction = dir;
						}
					}
				}
				break;
			}
			}
		}
		return consumed;
	}

	private void recycleTracker() {
		if (velocityTracker != null) {
			// A unit of 1000 yields pixels per second. The velocity is captured before the tracker
			// is recycled, so getVelocityY still answers after UP, CANCEL or multi-touch.
			velocityTracker.computeCurrentVelocity(1000);
			velocityY = velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	public final float getDeltaY() {
		return (curY - prevY);
	}

	/**
	 * Example: startY 500, curY 380 and threshold 100 give delta -120, which is below -100. The
	 * result is true if the horizontal travel is under 120.
	 */
	public final boolean isSwipeUp(int threshold) {
		float delta = (curY - startY);
		return delta < -threshold
				&& Math.abs(delta) > Math.abs(curX - startX);
	}
	
	/**
	 * Unlike isSwipeUp, any downward travel counts, provided it exceeds the horizontal travel.
	 */
	public final boolean isSwipeDown() {
		float delta = (curY - startY);
		return delta > 0.0F
				&& Math.abs(delta) > Math.abs(curX - startX);
	}
	

	// 2 is dragging down, 1 is dragging up and 0 is undetermined.
	public final boolean isDirectionLocked() {
		return direction != 0;
	}

	/**
	 * While tracking, this computes a live value in pixels per second. Otherwise it returns the
	 * value saved at the last release.
	 */
	public final float getVelocityY() {
		if (velocityTracker != null) {
			velocityTracker.computeCurrentVelocity(1000);
			velocityY = velocityTracker.getYVelocity();
		}
		return velocityY;
	}
	
	
}

/*
 * Splits a swipe by where it started. On the right half of the gesture view it seeks by drag under
 * state 4; on the left half it adjusts brightness under state 3. When the swipe ends, it reports
 * 832 for the right half or 833 for the left half, resets the state to 0 and posts the hide
 * runnable after 500 ms.
 */
package com.ucweb.mediaplayer;

import com.ucweb.ui.handler.UiHandler;
import com.ucweb.ui.gesture.GestureHost;
import com.ucweb.ui.gesture.GestureListener;
import com.ucweb.ui.gesture.SwipeDetector;

final class SwipeGestureListener extends GestureListener {
	final UcMediaPlayerGestureView gestureView;

	SwipeGestureListener(UcMediaPlayerGestureView view) {
		this.gestureView = view;
	}

	@Override
	public void onEnd(GestureHost data) {
		SwipeDetector swipeData = (SwipeDetector) data;
		// Half the width uses integer division, so on a 1081 px view the split is at 540, and a
		// touch at x 540 counts as the left half.
		if (swipeData.getDownX() > gestureView.getWidth() / 2) {
			gestureView.messageHandler.handleMessage(832, null, null);
		} else {
			gestureView.messageHandler.handleMessage(833, null, null);
		}
		gestureView.setState(0);
		// 稍微延时一定时间之后再隐藏播放进度
		gestureView.postDelayed(gestureView.hideRunnable, 500);
	}

	@Override
	public void onUpdate(GestureHost data) {
		SwipeDetector swipeData = (SwipeDetector) data;
		if (swipeData.getDownX() > gestureView.getWidth() / 2) {
			gestureView.seekByDrag(swipeData.getTotalDelta());
		} else {
			UcMediaPlayerGestureView.adjustBrightness(gestureView, swipeData.getTotalDelta());
		}
	}

	@Override
	public boolean onIntercept(GestureHost data) {
		SwipeDetector swipeData = (SwipeDetector) data;
		// Cancels the hide runnable through UiHandler before the state is chosen. The same
		// half-width test is used here, in onUpdate and in onEnd, so one swipe stays on one side.
		UiHandler.removeCallbacks(gestureView.hideRunnable);
		if (swipeData.getDownX() > gestureView.getWidth() / 2) {
			gestureView.setState(4);
		} else {
			gestureView.setState(3);
		}
		return true;
	}
}

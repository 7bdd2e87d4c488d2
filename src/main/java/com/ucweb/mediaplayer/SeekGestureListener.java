/*
 * Handles a seek swipe on the gesture view. Each update sets state 1 for a positive total delta
 * and state 2 otherwise, moves seekPosition by the delta, and shows the result as text and on the
 * progress bar. When the gesture ends, it reports seekPosition under key 328 as message 831,
 * resets the state to 0 and posts the hide runnable.
 */
package com.ucweb.mediaplayer;

import com.ucweb.base.Message2;
import com.ucweb.ui.handler.UiHandler;
import com.ucweb.ui.gesture.GestureHost;
import com.ucweb.ui.gesture.GestureListener;
import com.ucweb.ui.gesture.SwipeDetector;

/**
 * 手势监听器
 */
final class SeekGestureListener extends GestureListener {
	final UcMediaPlayerGestureView gestureView;

	SeekGestureListener(UcMediaPlayerGestureView view) {
		this.gestureView = view;
	}

	@Override
	public void onEnd(GestureHost data) {
		Message2 msg = Message2.obtain();
		msg.put(328, gestureView.seekPosition);
		// The message is recycled right after this synchronous call, so the handler must read key
		// 328 before it returns.
		gestureView.messageHandler.handleMessage(831, msg, null);
		msg.recycle();
		gestureView.setState(0);
		// 稍微延时一定时间之后再隐藏播放进度
		gestureView.postDelayed(gestureView.hideRunnable, 500);
	}

	@Override
	public void onUpdate(GestureHost data) {
		SwipeDetector swipeData = (SwipeDetector) data;
		if (swipeData.getTotalDelta() > 0) {
			gestureView.setState(1);
		} else {
			gestureView.setState(2);
		}
		// updateSeekPosition must run before the text and the bar read seekPosition, because it
		// changes that value.
		UcMediaPlayerGestureView.updateSeekPosition(gestureView, swipeData.getTotalDelta());
		gestureView.timeText.setText(UcMediaPlayerGestureView.formatTime(gestureView.seekPosition));
		gestureView.progressBar.setProgress(gestureView.seekPosition);
	}

	@Override
	public boolean onIntercept(GestureHost data) {
		// A pending hide is cancelled when a gesture starts. Returning true claims every swipe
		// offered.
		UiHandler.removeCallbacks(gestureView.hideRunnable);
		return true;
	}

}

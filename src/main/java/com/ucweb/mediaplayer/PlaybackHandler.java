/*
 * Handler bound to the creating thread's looper that runs UcMediaPlayerSurfaceView's polls and
 * commands, reading and writing that view's fields directly. Messages 0, 1 and 2 are polls that
 * re-post themselves through the view's handler. 0 runs every 1200 ms to detect stalls, 1 runs
 * every 1000 ms to push a changed duration into the shared VolumeState, and 2 runs every 500 ms to
 * copy the adapter position into it. 3, 4 and 6 pass start, pause and seek to the adapter only
 * while the view is playing. 5 is the stall timeout, which reports and stops the updates.
 */
package com.ucweb.mediaplayer;

import android.os.Handler;
import android.os.Message;

final class PlaybackHandler extends Handler {
	final UcMediaPlayerSurfaceView surfaceView;

	PlaybackHandler(UcMediaPlayerSurfaceView view) {
		this.surfaceView = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0: {
				boolean canPlay = surfaceView.mediaData.isPlaying();
				// An unchanged position between two 1200 ms ticks while playing counts as a stall.
				// It sends 836 and arms timeout 5 once per stall.
				if ((surfaceView.bufferCount == surfaceView.retryCount) && canPlay) {
					surfaceView.parentHandler.handleMessage(836, null, null);
					if (!surfaceView.paused) {
						surfaceView.paused = true;
						surfaceView.handler.removeMessages(5);
						// The timeout is 10 s when the view is visible and cache tips are on, and
						// 60 s otherwise.
						surfaceView.handler
								.sendEmptyMessageDelayed(5, surfaceView.visible
										&& surfaceView.showCacheTips ? TimeValue.CONTROLDELAYTIME
										: TimeValue.CONTROLDELAYTIME2);
					}
				} else {
					// Progress was seen: the new position becomes the baseline for the next tick,
					// and any armed stall timeout is cleared.
					surfaceView.retryCount = surfaceView.bufferCount;
					surfaceView.parentHandler.handleMessage(837, null, null);
					if (surfaceView.paused) {
						surfaceView.paused = false;
						surfaceView.handler.removeMessages(5);
					}
				}
				// The stall check re-posts itself every time, so it keeps running until its
				// messages are removed.
				surfaceView.handler.sendEmptyMessageDelayed(0, TimeValue.LOADDELAYTIME);
				break;
			}
			case 1: {
				if ((surfaceView.surfaceAdapter != null) && surfaceView.duration != surfaceView.surfaceAdapter.getDuration()) {
					surfaceView.duration = surfaceView.surfaceAdapter.getDuration();
					surfaceView.mediaData.setDuration(surfaceView.duration);
					// Clearing queued 1s on a change leaves a single duration poll pending after
					// the post below.
					surfaceView.handler.removeMessages(1);
				}
				surfaceView.handler.sendEmptyMessageDelayed(1, TimeValue.DURATIONDELAYTIME);
				break;
			}
			case 2: {
				if (surfaceView.surfaceAdapter != null) {
					// bufferCount takes each new position, and case 0 compares it against its
					// baseline retryCount. With a null adapter this poll is not re-posted.
					surfaceView.position = surfaceView.surfaceAdapter.getCurrentPosition();
					surfaceView.bufferCount = surfaceView.position;
					surfaceView.mediaData.setPosition(surfaceView.position);
					surfaceView.handler.sendEmptyMessageDelayed(2, TimeValue.BUFFERING_DELAY);
				}
				break;
			}
			case 3: {
				if (surfaceView.playing) {
					if (surfaceView.surfaceAdapter != null) {
						surfaceView.surfaceAdapter.start();
					}
				}
				break;
			}
			case 4: {
				if (surfaceView.playing) {
					if (surfaceView.surfaceAdapter != null) {
						surfaceView.surfaceAdapter.pause();
					}
				}
				break;
			}
			case 5: {
				// When visible, the timeout turns off cache tips and reports 854; otherwise it
				// reports 681. In both cases stopUpdates ends the polling.
				if (surfaceView.visible) {
					surfaceView.showCacheTips = false;
					surfaceView.parentHandler.handleMessage(854, null, null);
				} else {
					surfaceView.parentHandler.handleMessage(681, null, null);
				}
				surfaceView.stopUpdates();
				break;
			}
			case 6: {
				if (surfaceView.surfaceAdapter != null) {
					if (surfaceView.playing) {
						int msec = msg.arg1;
						// Seeks outside 0..duration are dropped, so with a duration of 0 only a
						// seek to 0 passes.
						if (msec >= 0 && msec <= surfaceView.duration) {
							surfaceView.surfaceAdapter.seekTo(msec);
						}
					}
				}
				break;
			}
		}
	}

	private static final class TimeValue {
		public static final int CONTROLDELAYTIME = 10 * 1000;
		public static final int CONTROLDELAYTIME2 = 60 * 1000;
		public static final int BUFFERING_DELAY = 500;
		public static final int LOADDELAYTIME = 1200;
		public static final int DURATIONDELAYTIME = 1000;
	}
}

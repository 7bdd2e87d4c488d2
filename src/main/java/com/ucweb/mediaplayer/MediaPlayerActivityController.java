/*
 * Runs a full-screen player inside a host Activity and acts as that player's observer. The
 * constructor reads the video from the launching Intent, builds a UcMediaPlayer through
 * MediaPlayerFactory and adds it as content. Messages from the player then bump per-session
 * counters, pause, stop or exit playback, or start share actions. Exits go through finishActivity,
 * which returns the current video state plus an int array of the counters via setResult before
 * finishing the Activity; crash, start, stop and duration events broadcast the same array.
 * mWaitingState carries a pause requested by sharing over to the next 850 message.
 */
package com.ucweb.mediaplayer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;

import com.ucweb.activity.MainActivity;
import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.util.ShareUtil;

public final class MediaPlayerActivityController implements MessageHandler {

	/**
	 * A data URI takes priority: its decoded path serves as both video id and title, the surface
	 * implementation class is fixed, and page URL, position and duration keep their defaults.
	 * Without a URI, all of these come from Intent extras.
	 */
	public MediaPlayerActivityController(Activity activity) {
		mActivity = activity;

		Uri uri = mActivity.getIntent().getData();
		String videoid = null;
		String title = null;
		String pageurl = "";
		int position = 0;
		int duration = 0;
		String classname = null;
		if (uri != null) {
			// getPath returns the path already decoded.
			videoid = uri.getPath();
			title = videoid;
			classname = "com.ucweb.mediaplayer.AndroidSurfaceViewImp";
		} else {
			title = mActivity.getIntent().getStringExtra("video_play_title");
			videoid = mActivity.getIntent().getStringExtra("video_play_url");
			pageurl = mActivity.getIntent().getStringExtra("video_page_url");
			position = mActivity.getIntent().getIntExtra("video_play_position", 0);
			duration = mActivity.getIntent().getIntExtra("video_play_duration", 0);
			classname = mActivity.getIntent().getStringExtra("classname_android_surfaceview");
		}

		// MediaPlayerFactory loads the class named under key 371 by reflection.
		Message2 data = Message2
				.obtain()
				.put(371, classname)
				.put(401, true)
				.put(436, true);
		mOrigin = mActivity.getIntent().getIntExtra("video_play_origin", 0);

		mPlayer = MediaPlayerFactory.create(mActivity, this, data);
		// The settings message is only read during create, so it is recycled right after.
		data.recycle();

		mActivity.addContentView(mPlayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		mPlayer.releaseControls();
		mPlayer.setAutoPlay(true);
		mPlayer.setSourceInfo(title, videoid, pageurl, position, duration);
		// A missing or zero start position counts toward nostartposition_count, which is reported
		// in slot 14 of the statistics array.
		if (position <= 0) {
			nostartposition_count++;
		}
		// start_time is the base that onExit uses to compute watch_time.
		start_time = System.currentTimeMillis();
	}

	/**
	 * Returns true for every id it does not reject, including unknown ones. Only 813 can return
	 * false, when auto-play is already off or the player reports it has finished, which leaves the
	 * message to the caller.
	 */
	@Override
	public boolean handleMessage(int msgId, Message2 msgIn, Message2 msgOut) {
		switch (msgId) {
			// 699 and 923 pause at once and also cancel any pause still pending from a share.
			case 699:
			case 923: {
				requestPause();
				mWaitingState = WaitingState.NOT_WAITING;
				break;
			}
			// 808 turns off auto-play, and disableAutoPlay then exits the Activity.
			case 808: {
				disableAutoPlay();
				break;
			}
			case 809: {
				prepare_count++;
				break;
			}
			case 810: {
				start_count++;
				break;
			}
			case 814: {
				pause_count++;
				break;
			}
			// The result code is the message id itself, so the caller can tell exits by 811, 813
			// and 846 apart.
			case 811: {
				finishActivity(811);
				break;
			}
			// An error is counted only when mOrigin, taken from the video_play_origin extra, is 2;
			// the Activity finishes either way.
			case 846: {
				if (mOrigin == 2) {
					error_origin_count++;
				}
				finishActivity(846);
				break;
			}
			case 813: {
				if (mAutoPlayEnabled && mPlayer.isNotFinished()) {
					onExit();
				} else {
					return false;
				}
				break;
			}
			// A crash is reported by broadcast rather than by finishing, and carries the player's
			// current video, position and duration along with the statistics.
			case 815: {
				crash_count++;
				Intent i = new Intent();
				i.setAction("com.ucweb.action.MEDIA_PLAYER_CRASH");
				i.putExtra("video_play_url", mPlayer.getVideoId());
				i.putExtra("video_play_position", mPlayer.getPosition());
				i.putExtra("video_play_duration", mPlayer.getDuration());
				attachStatistics(i);
				mActivity.sendBroadcast(i);
				break;
			}
			// 817 stops the player only while auto-play is still enabled.
			case 817: {
				if (mAutoPlayEnabled) {
					mPlayer.stop();
				}
				break;
			}
			case 816: {
				seek_count++;
				break;
			}
			case 831: {
				startgesture_count++;
				break;
			}
			case 832: {
				forward_count++;
				break;
			}
			case 833: {
				rewind_count++;
				break;
			}
			// 850 switches on the int under key 223. Value 4 resolves a pending share pause, or,
			// when none is pending, asks the player through command 1397 whether playback was
			// user-started. Values 24 and 25 are forwarded as commands 1261 and 1262.
			case 850: {
				switch (((Integer) msgIn.get(223))) {
					case 4: {
						switch (mWaitingState) {
							case WaitingState.NOT_WAITING: {
								Message2 data = Message2.obtain();
								mPlayer.processCommand(1397, null, data);
								// A missing key 157 reads as false, so if the player gives no
								// answer the controller disables auto-play and exits.
								boolean isUserPlay = (Boolean) Message2.getOrDefault(data, 157, false);
								if (!isUserPlay) {
									disableAutoPlay();
								}
								break;
							}
							case WaitingState.WAITING_PAUSE: {
								requestPause();
								mWaitingState = WaitingState.NOT_WAITING;
								break;
							}
						}
						break;
					}
					case 24: {
						mPlayer.processCommand(1261, null, null);
						break;
					}
					case 25: {
						mPlayer.processCommand(1262, null, null);
						break;
					}
				}
				break;
			}
			// 931 builds the share text. %t in the template becomes the title of the VolumeState
			// under key 17, or empty if that is absent. %u becomes the configured ucweb_video_url
			// with %n replaced by the same title. For title "Cats", template "%t at %u" and config
			// "v/%n", the result is "Cats at v/Cats"; %t is replaced first.
			case 931: {
				VolumeState data = ((VolumeState) Message2.getOrDefault(msgIn, 17, null));
				String title = "";
				if (data != null) {
					title = data.getTitle();
				}
				String share = ResourceStore.getInstance().getString("share_video", "share video");
				String temp = ResourceStore.getInstance().getString(
						"share_video_content_template",
						"&quot;%t&quot;looks interesting. Check it out %u via Sample Viewer(http://share.example/viewer)");
				String url = ConfigManager.getInstance().getString("ucweb_video_url").replace("%n", title);
				String content = temp.replace("%t", title).replace("%u", url);
				Message2 parameters = Message2.obtain();
				parameters.put(32, share);
				parameters.put(334, content);
				mPlayer.processCommand(1392, parameters, null);
				parameters.recycle();
				share_count++;
				// The pause waits: the next 850 with value 4 finds WAITING_PAUSE and pauses then.
				mWaitingState = WaitingState.WAITING_PAUSE;
				break;
			}
			// 922 pauses before handing the share text (keys 32 and 334) and the chosen
			// ResolveInfo to ShareUtil.
			case 922: {
				requestPause();
				ResolveInfo resolveInfo = (ResolveInfo) msgIn.get(399);
				ShareUtil.shareToApp((String) msgIn.get(32), (String) msgIn.get(
						334),
						mActivity, resolveInfo);
				openinapp_count++;
				break;
			}
			case 933: {
				shareopen_count++;
				break;
			}
			// 674, 675 and 676 become broadcasts. Absent values default to an empty URL, 0.0
			// percent and a duration of 0.
			case 674: {
				Intent i = new Intent();
				i.setAction("com.ucweb.action.MEDIA_PLAYER_START");
				i.putExtra("video_play_url", ((String) Message2.getOrDefault(msgIn, 302, "")));
				attachStatistics(i);
				mActivity.sendBroadcast(i);
				break;
			}
			case 675: {
				Intent i = new Intent();
				i.setAction("com.ucweb.action.MEDIA_PLAYER_STOP");
				i.putExtra("video_played_percent", (Float) Message2.getOrDefault(msgIn, 223, 0.0f));
				attachStatistics(i);
				mActivity.sendBroadcast(i);
				break;
			}
			case 676: {
				Intent i = new Intent();
				i.setAction("com.ucweb.action.MEDIA_PLAYER_GET_DURATION");
				i.putExtra("video_play_duration", (Integer) Message2.getOrDefault(msgIn, 306, 0));
				attachStatistics(i);
				mActivity.sendBroadcast(i);
				break;
			}
			// 391 goes straight back to the player's own handleMessage with the same messages.
			case 391: {
				mPlayer.handleMessage(msgId, msgIn, msgOut);
				break;
			}
		}
		return true;
	}

	private boolean mAutoPlayEnabled = true;
	private Activity mActivity;
	private UcMediaPlayer mPlayer;

	private void requestPause() {
		mPlayer.processCommand(1390, null, null);
	}

	/**
	 * watch_time is whole minutes since construction, truncated: 150000 ms elapsed gives 2.
	 */
	private void onExit() {
		exit_count++;
		watch_time = (int) ((System.currentTimeMillis() - start_time) / 60000);
		finishActivity(813);
	}

	/**
	 * reason becomes the Activity result code. The returned Intent targets MainActivity and
	 * carries the player's current video, page, title, position, duration and statistics.
	 */
	private void finishActivity(int reason) {
		Intent i = new Intent(mActivity, MainActivity.class);
		i.putExtra("video_play_url", mPlayer.getVideoId());
		i.putExtra("video_page_url", mPlayer.getSourceUrl());
		i.putExtra("video_play_title", mPlayer.getTitle());
		i.putExtra("video_play_position", mPlayer.getPosition());
		i.putExtra("video_play_duration", mPlayer.getDuration());
		attachStatistics(i);
		mActivity.setResult(reason, i);
		mActivity.finish();
	}

	/**
	 * A new 81-slot array is built on each call. Only the listed slots are set and every other
	 * slot is 0. Receivers read by these fixed positions, so moving a slot changes what they see.
	 * The counters add up over the whole lifetime of this controller.
	 */
	private void attachStatistics(Intent intent) {
		int[] statistics = new int[81];

		statistics[4] = exit_count;
		statistics[9] = crash_count;
		statistics[14] = nostartposition_count;
		statistics[19] = start_count;
		statistics[24] = pause_count;
		statistics[29] = prepare_count;
		statistics[34] = seek_count;
		statistics[39] = forward_count;
		statistics[44] = rewind_count;
		statistics[49] = startgesture_count;
		statistics[54] = progress_count;
		statistics[59] = shareopen_count;
		statistics[64] = share_count;
		statistics[69] = openinapp_count;
		statistics[76] = watch_time;
		statistics[71] = error_origin_count;

		intent.putExtra("video_play_statistics", statistics);
	}

	/**
	 * mAutoPlayEnabled is cleared first, so later 813 messages return false and 817 skips stop.
	 * Command 1399 reaches the player before onExit finishes the Activity.
	 */
	private void disableAutoPlay() {
		mAutoPlayEnabled = false;
		mPlayer.processCommand(1399, null, null);
		onExit();
	}

	private int mOrigin = 0;

	private int exit_count = 0;
	private int crash_count = 0;
	private int nostartposition_count = 0;
	private int start_count = 0;
	private int pause_count = 0;
	private int prepare_count = 0;
	private int seek_count = 0;
	private int forward_count = 0;
	private int rewind_count = 0;
	private int startgesture_count = 0;
	private int progress_count = 0;
	private int shareopen_count = 0;
	private int share_count = 0;
	private int openinapp_count = 0;
	private int error_origin_count = 0;
	private int watch_time = 0;

	private long start_time = 0;

	/**
	 * Holds one of WaitingState's two constants. Only a share request (931) sets WAITING_PAUSE;
	 * 699, 923 and a resolved 850 reset it.
	 */
	private int mWaitingState = WaitingState.NOT_WAITING;

	private static class WaitingState {
		public static final int NOT_WAITING = 0;
		public static final int WAITING_PAUSE = 1;
	}
}

package com.ucweb.mediaplayer;

import android.content.Context;
import android.media.AudioManager;

import java.util.ArrayList;

/**
 * Playback state shared through listeners. Every setter except setPageUrl notifies; setBrightness
 * and setSpeed notify only on an actual change.
 */
public final class VolumeState {
	/**
	 * Must run before setVolume, which needs mAudioManager and mMaxVolume. Reads the music stream.
	 */
	public void init(Context context) {
		mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		mDisplayMode = 0;
		mSpeed = 0;
		mBrightness = 0;
	}

	public float getZoom() {
		return mZoom;
	}

	public void setZoom(float zoom) {
		mZoom = zoom;
		notifyListeners();
	}

	public void setVolume(int volume) {
		// Out-of-range values are ignored without notice: with a max of 15, both -1 and 16 change
		// nothing.
		if (volume >= 0 && volume <= mMaxVolume) {
			mVolume = volume;
			// Flags 0 change the stream without showing the system volume UI.
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mVolume, 0);
			notifyListeners();
		}
	}

	public int getVolume() {
		return mVolume;
	}

	public boolean isPlaying() { return isEnabled(); }

	public void setPlaying(boolean playing) { setEnabled(playing); }

	public void setDuration(int duration) { setBrightness(duration); }

	public void setPlaybackType(int position) { setDisplayMode(position); }

	public void setBufferedPosition(int position) { setSpeed(position); }

	public int getMaxVolume() {
		return mMaxVolume;
	}

	public void setBrightness(int brightness) {
		if (brightness != mBrightness) {
			mBrightness = brightness;
			notifyListeners();
		}
	}

	public int getBrightness() {
		return mBrightness;
	}

	public int getDisplayMode() {
		return mDisplayMode;
	}

	public void setDisplayMode(int mode) {
		mDisplayMode = mode;
		notifyListeners();
	}

	public void setSpeed(int speed) {
		if (mSpeed != speed) {
			mSpeed = speed;
			notifyListeners();
		}
	}

	public int getSpeed() {
		return mSpeed;
	}

	public void setTitle(String title) {
		mTitle = title;
		notifyListeners();
	}

	public String getTitle() {
		return mTitle;
	}

	public void setUrl(String url) {
		mUrl = url;
		notifyListeners();
	}

	public String getUrl() {
		return mUrl;
	}

	public void setPageUrl(String pageUrl) {
		mPageUrl = pageUrl;
	}

	public String getPageUrl() {
		return mPageUrl;
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
		notifyListeners();
	}

	public void addListener(Releasable listener) {
		mListeners.add(listener);
	}

	public void removeListener(Releasable listener) {
		mListeners.remove(listener);
	}

	/**
	 * Listeners run in registration order; the size is read once, so one added during notification
	 * waits for the next change.
	 */
	private void notifyListeners() {
		int count = mListeners.size();
		for (int i = 0; i < count; i++) {
			Releasable listener = mListeners.get(i);
			listener.onChanged();
		}
	}

	private String mTitle = "";
	private String mUrl = "";
	private String mPageUrl = "";
	private boolean mEnabled = false;
	private AudioManager mAudioManager;
	private int mVolume;
	private int mMaxVolume;
	private int mDisplayMode;
	private int mBrightness;
	private float mZoom;
	private int mSpeed;
	private final ArrayList<Releasable> mListeners = new ArrayList<Releasable>();
}

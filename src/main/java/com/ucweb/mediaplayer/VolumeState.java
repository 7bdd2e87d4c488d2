/*
 * Holds one player's shared playback state and pushes changes to registered Releasable listeners
 * synchronously on the calling thread. init must run before setVolume, because it fetches the
 * AudioManager that setVolume writes through. Listeners run in the order they were added.
 */
package com.ucweb.mediaplayer;

import android.content.Context;
import android.media.AudioManager;

import java.util.ArrayList;

/**
 * Playback state shared through listeners. Every setter except setPageUrl notifies; setDuration
 * and setBufferedPosition notify only on an actual change.
 */
public final class VolumeState {
	/**
	 * Calling init again re-reads the system music volume and zeroes the positions and the
	 * duration without notifying anyone. Title, URLs, brightness and the playing flag are kept.
	 */
	public void init(Context context) {
		mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		mPosition = 0;
		mBufferedPosition = 0;
		mDuration = 0;
	}

	public float getBrightness() {
		return mBrightness;
	}

	public void setBrightness(float brightness) {
		mBrightness = brightness;
		notifyListeners();
	}

	public void setVolume(int volume) {
		// Out-of-range values are ignored silently: with a maximum of 15, setVolume(16) or
		// setVolume(-1) changes nothing and notifies no one.
		if (volume >= 0 && volume <= mMaxVolume) {
			mVolume = volume;
			// Flags 0 write the system music stream without asking for the system volume UI.
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mVolume, 0);
			notifyListeners();
		}
	}

	public int getVolume() {
		return mVolume;
	}

	public int getMaxVolume() {
		return mMaxVolume;
	}

	public void setDuration(int duration) {
		if (duration != mDuration) {
			mDuration = duration;
			notifyListeners();
		}
	}

	public int getDuration() {
		return mDuration;
	}

	public int getPosition() {
		return mPosition;
	}

	public void setPosition(int position) {
		mPosition = position;
		notifyListeners();
	}

	public void setBufferedPosition(int position) {
		if (mBufferedPosition != position) {
			mBufferedPosition = position;
			notifyListeners();
		}
	}

	public int getBufferedPosition() {
		return mBufferedPosition;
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

	public boolean isPlaying() {
		return mPlaying;
	}

	public void setPlaying(boolean playing) {
		mPlaying = playing;
		notifyListeners();
	}

	/**
	 * Duplicates are allowed and are notified once for each registration. removeListener drops
	 * only the first matching entry.
	 */
	public void addListener(Releasable listener) {
		mListeners.add(listener);
	}

	public void removeListener(Releasable listener) {
		mListeners.remove(listener);
	}

	private void notifyListeners() {
		// The size is read once before the loop, so a listener added during notification is not
		// called in this round.
		int count = mListeners.size();
		for (int i = 0; i < count; i++) {
			Releasable listener = mListeners.get(i);
			listener.onChanged();
		}
	}

	private String mTitle = "";
	private String mUrl = "";
	private String mPageUrl = "";
	private boolean mPlaying = false;
	private AudioManager mAudioManager;
	private int mVolume;
	private int mMaxVolume;
	private int mPosition;
	private int mDuration;
	/**
	 * Starts at 0 and is left untouched by init; only setBrightness changes it.
	 */
	private float mBrightness;
	private int mBufferedPosition;
	private final ArrayList<Releasable> mListeners = new ArrayList<Releasable>();
}

/*
 * Listener on the player's shared VolumeState. On each change it refreshes the cache state and, if
 * present, the controls, then reports a snapshot of playback to the player's observer as message
 * 819.
 */
package com.ucweb.mediaplayer;

import com.ucweb.base.Message2;

final class PlayerUpdateListener implements Releasable {
	final UcMediaPlayer player;

	PlayerUpdateListener(UcMediaPlayer player) {
		this.player = player;
	}

	@Override
	public void onChanged() {
		player.refreshCacheState();
		if (player.controlView != null) {
			player.controlView.refreshControls();
		}
		// Message 676 with the duration goes out once per URL, the first time a nonzero duration
		// is seen. cachedUrl records the URL already reported and is compared ignoring case.
		if (0 != player.mediaData.getDuration() && !player.mediaData.getUrl().equalsIgnoreCase(player.cachedUrl)) {
			Message2 msgData = Message2.obtain();
			msgData.put(306, player.mediaData.getDuration());
			player.observer.handleMessage(676, msgData, null);
			msgData.recycle();
			player.cachedUrl = player.mediaData.getUrl();
		}
		Message2 data = Message2.obtain();
		data.put(6, player.mediaData.getUrl());
		data.put(306, player.mediaData.getDuration());
		data.put(304, player.mediaData.getPosition());
		data.put(8, player.mediaData.getPageUrl());
		data.put(32, player.mediaData.getTitle());
		// Key 460 encodes playing as 1 and not playing as 2.
		data.put(460, player.mediaData.isPlaying() ? 1 : 2);
		player.observer.handleMessage(819, data, null);
		data.recycle();
	}
}

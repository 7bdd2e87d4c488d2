/*
 * Auto-hide step: it hides the controls only while media is playing, and it hides the system UI
 * again whenever the player's keepVisible flag is set.
 */
package com.ucweb.mediaplayer;

final class PlayerUpdateRunnable implements Runnable {
	final UcMediaPlayer player;

	PlayerUpdateRunnable(UcMediaPlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		if (player.mediaData.isPlaying()) {
			player.controlView.hideControls();
		}
		if (player.keepVisible) {
			UcMediaPlayer.hideSystemUi();
		}
	}
}

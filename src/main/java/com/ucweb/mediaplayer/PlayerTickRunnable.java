/*
 * Runnable that ends the gesture in progress on the player's gesture view.
 */
package com.ucweb.mediaplayer;

final class PlayerTickRunnable implements Runnable {
	final UcMediaPlayer player;

	PlayerTickRunnable(UcMediaPlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		player.gestureView.endGesture();
	}
}

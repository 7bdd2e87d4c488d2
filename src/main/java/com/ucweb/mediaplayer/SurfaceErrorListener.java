/*
 * Turns any MediaPlayer error into message 846 for the observer. It returns true to mark the error
 * handled, so MediaPlayer does not also call its completion listener.
 */
package com.ucweb.mediaplayer;

import android.media.MediaPlayer;

final class SurfaceErrorListener implements MediaPlayer.OnErrorListener {
	final AndroidSurfaceViewImp surfaceImpl;

	SurfaceErrorListener(AndroidSurfaceViewImp imp) {
		this.surfaceImpl = imp;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		surfaceImpl.mObserver.handleMessage(846, null, null);
		return true;
	}
}

/*
 * On playback completion, tells the implementation's observer 837 and then 811, in that order.
 */
package com.ucweb.mediaplayer;

import android.media.MediaPlayer;

final class SurfaceCompletionListener implements MediaPlayer.OnCompletionListener {
	final AndroidSurfaceViewImp surfaceImpl;

	SurfaceCompletionListener(AndroidSurfaceViewImp imp) {
		this.surfaceImpl = imp;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		surfaceImpl.mObserver.handleMessage(837, null, null);
		surfaceImpl.mObserver.handleMessage(811, null, null);
	}
}

/*
 * Once the media is prepared, reports 843 and resizes the surface view to keep the video's aspect
 * ratio, using height-to-width ratios from the player and from DimensionUtil.
 */
package com.ucweb.mediaplayer;

import android.media.MediaPlayer;

import com.ucweb.util.DimensionUtil;

final class SurfacePreparedListener implements MediaPlayer.OnPreparedListener {
	final AndroidSurfaceViewImp surfaceImpl;

	SurfacePreparedListener(AndroidSurfaceViewImp imp) {
		this.surfaceImpl = imp;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		surfaceImpl.mObserver.handleMessage(843, null, null);
		int videoHeight = surfaceImpl.mPlayer.getVideoHeight();
		int videoWidth = surfaceImpl.mPlayer.getVideoWidth();
		float perVideo = 0;
		// A zero width or height leaves perVideo at 0, so the layout params are applied again
		// unchanged.
		if (videoHeight != 0 && videoWidth != 0) {
			perVideo = videoHeight / (float) videoWidth;
		}
		float perScreen = (float) DimensionUtil.scaleToHeight(1.0F, -1.0F)
				/ DimensionUtil.scaleTo(1.0F, -1.0F);

		if (perVideo != 0) {
			// 等比处理
			if (perVideo > perScreen) {
				// 顶高
				int width = DimensionUtil.scaleToHeight(1.0F, -1.0F);
				width = (int) (width / perVideo);
				surfaceImpl.mSurfaceViewParams.width = width;
			} else {
				// 顶宽
				int height = DimensionUtil.scaleTo(1.0F, -1.0F);
				height = (int) (height * perVideo);
				surfaceImpl.mSurfaceViewParams.height = height;
			}
		}
		surfaceImpl.mSurfaceView.setLayoutParams(surfaceImpl.mSurfaceViewParams);
	}
}

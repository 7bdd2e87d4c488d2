/*
 * Ties the Android surface lifecycle to AndroidSurfaceViewImp. When the surface is created, it
 * reports 834 to the implementation's observer, then creates and prepares the implementation, in
 * that order. When the surface is destroyed, it destroys the implementation. Size changes are
 * ignored.
 */
package com.ucweb.mediaplayer;

import android.view.SurfaceHolder;

final class SurfaceCallback implements SurfaceHolder.Callback {
	final AndroidSurfaceViewImp surfaceImpl;

	private SurfaceCallback(AndroidSurfaceViewImp imp) {
		this.surfaceImpl = imp;
	}

	SurfaceCallback(AndroidSurfaceViewImp imp, byte unused) {
		this(imp);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		surfaceImpl.mObserver.handleMessage(834, null, null);
		surfaceImpl.create();
		// prepare follows create, once the surface exists.
		surfaceImpl.prepare();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		surfaceImpl.destroy();
	}
}

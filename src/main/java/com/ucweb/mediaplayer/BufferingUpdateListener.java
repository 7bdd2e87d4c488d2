/*
 * Turns MediaPlayer buffering callbacks into message 845, which carries the percentage under key
 * 223 and goes to the observer of the surface view it was built with.
 */
package com.ucweb.mediaplayer;

import android.media.MediaPlayer;

import com.ucweb.base.Message2;

final class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
    final AndroidSurfaceViewImp surfaceViewImp;

    BufferingUpdateListener(AndroidSurfaceViewImp parent) {
        this.surfaceViewImp = parent;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percentComplete) {
        Message2 in = Message2.obtain().put(223, percentComplete);
        this.surfaceViewImp.mObserver.handleMessage(845, in, null);
        // The message is recycled once handleMessage returns, so the observer must not keep it.
        in.recycle();
    }
}

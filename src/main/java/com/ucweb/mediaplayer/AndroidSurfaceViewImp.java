/*
 * Wraps an Android MediaPlayer behind the VideoPlayer interface and renders it onto a centred
 * SurfaceView that fills its parent. The constructor builds only the view. create() builds the
 * MediaPlayer and wires its listeners, and destroy() releases it and sets it to null, so the
 * playback calls in between need create() to have run. Playback changes are reported to the
 * observer as numbered messages, and the commands and messages this class receives are never
 * handled.
 */
package com.ucweb.mediaplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.player.VideoPlayer;

public class AndroidSurfaceViewImp implements VideoPlayer
{
    public AndroidSurfaceViewImp(Context context, MessageHandler observer)
    {
        this.mContext = context;
        mObserver = observer;

        mSurfaceView = new SurfaceView(this.mContext);

        // -1 is MATCH_PARENT for both dimensions and 17 is Gravity.CENTER.
        mSurfaceViewParams = new FrameLayout.LayoutParams(-1, -1, 17);
        mSurfaceView.setLayoutParams(mSurfaceViewParams);

        mSurfaceView.getHolder().addCallback(new SurfaceCallback(this, (byte) 0));
        mSurfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public View getSurfaceView()
    {
        return mSurfaceView;
    }

    @Override
    public boolean handleMessage(int id, Message2 message1,
            Message2 message2)
    {
        return false;
    }

    @Override
    public boolean processCommand(int id, Message2 message1,
            Message2 message2)
    {
        return false;
    }

    @Override
    public void prepare()
    {
        // Message 844 goes out on every call, even when no URL is set and nothing gets prepared.
        mObserver.handleMessage(844, null, null);
        // With no URL from setDataSource, prepare does nothing more.
        if (mMediaUrl != null)
        {
            // reset returns the player to its idle state so a new data source can be set after
            // earlier playback.
            mPlayer.reset();
            try
            {
                mPlayer.setDataSource(mMediaUrl);
            }
            catch (Exception e)
            {
                // Any failure while setting the source reports 841 and returns before the display
                // is attached or preparation starts.
                mObserver.handleMessage(841, null, null);
                return;
            }
            mPlayer.setDisplay(mSurfaceView.getHolder());
            // Preparation finishes asynchronously, and its outcome arrives through the listeners
            // installed in create().
            mPlayer.prepareAsync();
        }
    }

    @Override
    public void start()
    {
        mPlayer.start();
        mObserver.handleMessage(935, null, null);
    }

    @Override
    public void setDataSource(String url)
    {
        mMediaUrl = url;
    }

    @Override
    public void enterFullScreen()
    {
    }

    @Override
    public void exitFullScreen()
    {
    }

    @Override
    public void seekTo(int value)
    {
        // The position is in milliseconds, as MediaPlayer expects.
        mPlayer.seekTo(value);
    }

    @Override
    public int getCurrentPosition()
    {
        return mPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration()
    {
        return mPlayer.getDuration();
    }

    @Override
    public void pause()
    {
        mPlayer.pause();
        mObserver.handleMessage(938, null, null);
    }

    final void destroy()
    {
        // The observer gets a freshly obtained message that is recycled as soon as the call
        // returns, so it must not be kept.
        Message2 data = Message2.obtain();
        mObserver.handleMessage(835, data, null);
        data.recycle();
        mPlayer.setOnBufferingUpdateListener(null);
        mPlayer.setOnPreparedListener(null);
        mPlayer.setOnCompletionListener(null);
        // After release the field is nulled, so create() must run again before any playback call.
        mPlayer.release();
        mPlayer = null;
    }

    final void create()
    {
        mPlayer = new MediaPlayer();
        mPlayer.setOnBufferingUpdateListener(new BufferingUpdateListener(this));
        mPlayer.setOnPreparedListener(new SurfacePreparedListener(this));
        mPlayer.setOnCompletionListener(new SurfaceCompletionListener(this));
        mPlayer.setOnErrorListener(new SurfaceErrorListener(this));
    }

    MediaPlayer                     mPlayer;

    MessageHandler                  mObserver;

    FrameLayout.LayoutParams        mSurfaceViewParams;

    SurfaceView                     mSurfaceView;
    private Context                mContext;
    private String                  mMediaUrl;
}

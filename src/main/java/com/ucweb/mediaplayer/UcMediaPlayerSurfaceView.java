/*
 * Frame layout that hosts a VideoPlayer's surface and tracks the media source, duration, position
 * and playback flags for it. handleMessage updates this state and schedules or cancels
 * PlaybackHandler messages. It then forwards the same message to the parent handler. setMediaData
 * and setSurfaceViewAdapter must be called before prepareMediaSource, handleMessage or the seek
 * and fullscreen methods, because those use mediaData and surfaceAdapter without null checks.
 */
package com.ucweb.mediaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.player.VideoPlayer;

public class UcMediaPlayerSurfaceView extends FrameLayout implements CommandProcessor, MessageHandler {
    final MessageHandler parentHandler;
    int bufferCount = 0;
    Handler handler;
    VolumeState mediaData;
    /**
     * Passed to mediaData on each prepare and written back on message 835; this class never
     * assigns it.
     */
    int position;
    VideoPlayer surfaceAdapter;
    private String currentUrl;
    boolean playing = false;
    /**
     * Set by message 834 and cleared by 835. It decides whether prepareMediaSource prepares a new
     * source at once.
     */
    private boolean prepared = false;
    /**
     * Media length in milliseconds, where 0 or less means unknown; message 843 then asks the
     * adapter for it.
     */
    int duration;
    private int videoLength;
    int retryCount = 0;
    boolean visible = true;
    boolean showCacheTips = false;

    public UcMediaPlayerSurfaceView(Context context, MessageHandler messageHandler) {
        super(context);
        this.parentHandler = messageHandler;
        this.handler = new PlaybackHandler(this);
        // Message 0 is queued from construction on. Messages 935 and 939 re-queue it at 500 ms,
        // and 938 and 940 cancel it.
        this.handler.sendEmptyMessageDelayed(0, 200L);
    }

    public void setVideoCacheTipsFlag(boolean showCacheTips) {
        this.showCacheTips = showCacheTips;
    }

    public void setSurfaceViewAdapter(VideoPlayer adapter) {
        this.surfaceAdapter = adapter;
        // The surface view is added only if the adapter has one, but the adapter is kept either
        // way.
        View surface = this.surfaceAdapter.getSurfaceView();
        if (surface != null) {
            addView(surface);
        }
    }

    public final void prepareMediaSource(String title, String url, String pageUrl, int videoHeight, int
            durationArg) {
        // A null title or page URL keeps the value already in mediaData. A non-positive duration
        // is stored locally but not pushed to mediaData.
        if (title != null) {
            this.mediaData.setTitle(title);
        }
        if (pageUrl != null) {
            this.mediaData.setPageUrl(pageUrl);
        }
        // The videoHeight argument is stored as videoLength, which getVideoLength returns.
        this.videoLength = videoHeight;
        this.duration = durationArg;
        if (this.duration > 0) {
            this.mediaData.setDuration(this.duration);
        }
        this.mediaData.setPosition(this.position);
        // url must not be null. A URL equal to the current one skips reloading, so only the title,
        // duration and position are refreshed. A new URL always gets a data source, but prepare
        // runs only if message 834 has already arrived.
        if (!url.equals(this.currentUrl)) {
            this.currentUrl = url;
            this.mediaData.setUrl(this.currentUrl);
            this.surfaceAdapter.setDataSource(this.currentUrl);
            if (this.prepared) {
                this.surfaceAdapter.prepare();
            }
        }
    }

    public void setMediaData(VolumeState mediaData) {
        this.mediaData = mediaData;
    }

    public final void requestSeek(int msec) {
        requestSeekDelayed(msec, 0);
    }

    public final void requestSeekDelayed(int msec, int delayMs) {
        Message msg = new Message();
        msg.what = 6;
        msg.arg1 = msec;
        // A delay of 0 still goes through the handler, so the seek happens on a later loop turn;
        // seekTo calls the adapter directly instead.
        this.handler.sendMessageDelayed(msg, (long) delayMs);
    }

    public final void startUpdates() {
        // Both startUpdates and stopUpdates act 200 ms later, through handler messages 3 and 4.
        this.handler.sendEmptyMessageDelayed(3, 200L);
    }

    public final void stopUpdates() {
        this.handler.sendEmptyMessageDelayed(4, 200L);
    }

    public final void enterFullScreen() {
        this.surfaceAdapter.enterFullScreen();
    }

    public final void exitFullScreen() {
        this.surfaceAdapter.exitFullScreen();
    }

    public final void toggleUpdates() {
        // Chooses by mediaData's playing flag, not by this view's playing field, which is set by
        // messages 843 and 844.
        if (mediaData.isPlaying()) {
            stopUpdates();
        } else {
            startUpdates();
        }
    }

    @Override
    public boolean handleMessage(int type, Message2 in, Message2 out) {
        switch (type) {
            case 812:
                // The message must carry Integer values under keys 304 and 306 and a non-null
                // String under key 6.
                prepareMediaSource((String) in.get(32), (String) in.get(6), (String) in.get
                        (8), ((Integer) in.get(304)).intValue(), ((Integer) in.get(306)).intValue());
                break;
            case 834:
                this.prepared = true;
                break;
            case 835:
                this.prepared = false;
                // Dropping every pending handler message stops all scheduled work.
                this.handler.removeCallbacksAndMessages(null);
                // The current state is written into in, not out, under the same keys message 812
                // reads, with key 460 set to 0.
                in.put(32, this.mediaData.getTitle()).put(6, this.currentUrl).put(8, this.mediaData.getPageUrl()).put(306,
                        this.duration).put(460, 0).put(304, this.position);
                break;
            case 843:
                this.playing = true;
                // When no duration was supplied, the adapter is asked now, and only a positive
                // answer reaches mediaData.
                if (this.duration <= 0) {
                    this.duration = this.surfaceAdapter.getDuration();
                    if (this.duration > 0) {
                        this.mediaData.setDuration(this.duration);
                    }
                }
                this.handler.sendEmptyMessageDelayed(2, 500L);
                // For URLs containing .m3u8 whose duration is still unknown, message 1 is also
                // queued after 1000 ms. The check ignores case, and a null URL never matches.
                if ((this.currentUrl != null ? this.currentUrl.toLowerCase().contains(".m3u8") : false) && this.duration <= 0) {
                    this.handler.sendEmptyMessageDelayed(1, 1000L);
                    break;
                }
                break;
            case 844:
                this.playing = false;
                break;
            case 845:
                // Converts the percentage to milliseconds. For example, with a duration of 200000
                // and 25 percent, 25 × 2000 = 50000. An unknown duration of 0 gives 0.
                this.mediaData.setBufferedPosition((int) (((float) ((Integer) in.get
                        (223)).intValue()) * (((float) this.duration) / 100.0f)));
                break;
            case 935:
                this.mediaData.setPlaying(true);
                // Removing message 0 before sending it again leaves a single pending copy, now due
                // in 500 ms.
                this.handler.removeMessages(0);
                this.handler.sendEmptyMessageDelayed(0, 500L);
                break;
            case 938:
                this.mediaData.setPlaying(false);
                // The parent also gets message 837, before message 938 itself is forwarded below.
                this.parentHandler.handleMessage(837, null, null);
                this.paused = false;
                this.handler.removeMessages(0);
                this.handler.removeMessages(5);
                break;
            case 939:
                this.visible = true;
                this.handler.removeMessages(0);
                this.handler.removeMessages(5);
                // Message 0 restarts only while mediaData reports playing.
                if (this.mediaData.isPlaying()) {
                    this.handler.sendEmptyMessageDelayed(0, 500L);
                    break;
                }
                break;
            case 940:
                this.handler.removeMessages(0);
                this.handler.removeMessages(5);
                break;
        }
        // Every message is forwarded, whether or not a case above handled it.
        return this.parentHandler.handleMessage(type, in, out);
    }

    boolean paused = false;

    @Override
    public boolean processCommand(int id, Message2 in, Message2 out) {
        // Commands 1260 and 1399 go to the adapter; its result is ignored and true is returned.
        switch (id) {
            case 1260:
                surfaceAdapter.processCommand(id, in, out);
                break;
            case 1399:
                surfaceAdapter.processCommand(id, in, out);
                break;
            default:
                return false;
        }
        return true;
    }

    final int getVideoLength() {
        return this.videoLength;
    }

    /**
     * Seeks the adapter immediately, unlike requestSeek, which goes through the handler.
     */
    final void seekTo(int msec) {
        this.surfaceAdapter.seekTo(msec);
    }
}

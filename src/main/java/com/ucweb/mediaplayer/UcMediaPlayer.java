/*
 * Hosts video playback as a full-size FrameLayout that stacks a surface view, a gesture view and a
 * control view, all sharing one VolumeState for volume, brightness, position and playing state.
 * processCommand takes numbered commands from outside and drives the child views. handleMessage
 * takes messages from the children, acts on the ones it knows, and passes every other id, plus
 * several known ones, on to the observer. setSurfaceView must run before any path that touches the
 * surface view. Two delayed runnables on UiHandler are restarted by interaction: one 5000 ms out
 * through resetHideTimer, and one 3000 ms out after each volume step.
 */
package com.ucweb.mediaplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.base.AppContext;
import com.ucweb.base.ConfigCenter;
import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.DownloadManagerBridge;
import com.ucweb.service.CoreConfig;
import com.ucweb.service.TaskMessage;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.ui.handler.UiHandler;
import com.ucweb.ui.panel.PlayErrorPanel;
import com.ucweb.ui.panel.ShareChooserPanel;
import com.ucweb.util.ActivityTheme;

@SuppressLint("ViewConstructor")
public class UcMediaPlayer extends FrameLayout implements CommandProcessor, MessageHandler
{
    /**
     * Set after the first 935 message, so the start report to the observer goes out only once per
     * player instance.
     */
    private boolean reportedStart;
    private boolean inBlackList;
    /**
     * True from message 834 until the next 835, and read through isNotFinished.
     */
    private boolean playbackFinished;
    /**
     * When true, leaving full screen keeps the full-screen flag and the gesture view as they are,
     * and refreshCacheState does nothing.
     */
    boolean keepVisible;
    boolean fullScreen;
    UcMediaPlayerGestureView gestureView;
    private Runnable hideVolumeRunnable;
    private Runnable hideControlsRunnable;
    String cachedUrl;
    /**
     * The page URL whose blacklist result is held in inBlackList, so CoreConfig is consulted only
     * when the page changes.
     */
    private String lastPlayingUrl;
    VolumeState mediaData;
    private Releasable playbackListener;
    MessageHandler observer;
    private UcMediaPlayerSurfaceView surfaceView;
    UcMediaPlayerControlView controlView;
    private ShareChooserPanel shareChooser;
    private PlayErrorPanel errorPanel;

    @Override
    public boolean processCommand(int id, Message2 data1, Message2 data2)
    {
        // Returns true for every listed id and false for any other, which leaves unlisted commands
        // to the caller.
        switch (id)
        {
        case 218:
            controlView.refreshLayout();
            errorPanel.processCommand(id, data1, data2);
            break;

        case 228:
            controlView.refreshLayout();
            gestureView.applyTheme();
            shareChooser.processCommand(id, data1, data2);
            errorPanel.processCommand(id, data1, data2);
            break;

        // The playback listener is detached here, and also when message 835 arrives.
        case 285:
            mediaData.removeListener(playbackListener);
            break;

        // The surface always exits full screen and the observer gets 808, but the flag, the
        // control state and the gesture view are reset only when keepVisible is false.
        case 615:
            surfaceView.exitFullScreen();
            observer.handleMessage(808, data1, data2);
            if (!keepVisible)
            {
                fullScreen = false;
                controlView.setFullScreen(false);
                gestureView.setVisibility(GONE);
                resetHideTimer();
            }
            break;

        case 808:
            controlView.showControls();
            resetHideTimer();
            break;

        case 810:
            controlView.updateFromMessage(data1);
            break;

        case 811:
            // With no data nothing changes, and missing keys 307 and 308 both count as false.
            if (data1 != null)
            {
                boolean cache_support = ((Boolean) Message2.getOrDefault(data1, 307, Boolean.valueOf(false)))
                        .booleanValue();
                boolean cache_enabled = ((Boolean) Message2.getOrDefault(data1, 308, Boolean.valueOf(false)))
                        .booleanValue();
                controlView.setCacheButtonSwitch(cache_enabled);
                surfaceView.setVideoCacheTipsFlag(cache_support);
            }
            break;

        case 812:
            controlView.hideControls();
            break;

        case 953:
            refreshCacheState();
            break;

        case 1260:
            if (surfaceView != null)
            {
                surfaceView.processCommand(id, data1, data2);
            }
            break;

        case 1261:
        {
            // Cancelling before reposting keeps a single pending runnable, so repeated volume
            // presses push its run 3000 ms past the last press.
            UiHandler.removeCallbacks(hideVolumeRunnable);
            gestureView.startGesture();
            int mVolume = mediaData.getVolume();
            // The volume steps by exactly one, and no range check is done here.
            mediaData.setVolume(mVolume + 1);
            UiHandler.postDelayed(hideVolumeRunnable, 3000L);
        }
        break;

        case 1262:
        {
            UiHandler.removeCallbacks(hideVolumeRunnable);
            gestureView.startGesture();
            int mVolume = mediaData.getVolume();
            mediaData.setVolume(mVolume - 1);
            UiHandler.postDelayed(hideVolumeRunnable, 3000L);
        }
        break;

        case 1372:
        {
            // The panel is removed first so it is re-added as the last child, drawn above the
            // video and the controls, and is never held twice by this layout.
            if (errorPanel.getParent() != null)
            {
                this.removeView(errorPanel);
            }
            this.addView(errorPanel);
            errorPanel.processCommand(1372, data1, data2);
        }
        break;

        // Commands 1373 and 1379 both reach the error panel as 1244, and 1390 does the same for
        // the share chooser.
        case 1373:
            errorPanel.processCommand(1244, data1, data2);
            break;

        case 1374:
            surfaceView.startUpdates();
            // A seek to position 0 is requested after a 300 ms delay once updates restart.
            surfaceView.requestSeekDelayed(0, 300);
            break;

        case 1377:
        {
            if (errorPanel.getParent() != null)
            {
                this.removeView(errorPanel);
            }
            this.addView(errorPanel);
            errorPanel.processCommand(1377, data1, data2);
        }
        break;

        case 1379:
            errorPanel.processCommand(1244, data1, data2);
            break;

        case 1390:
            shareChooser.processCommand(1244, data1, data2);
            break;

        case 1392:
        {
            // Playback stops and the controls hide before the share chooser is added on top.
            stop();
            controlView.hideControls();
            this.addView(shareChooser);
            shareChooser.processCommand(1243, data1, data2);
        }
        break;

        case 1397:
            if (controlView.handleBackKey())
            {
                // data2 must be non-null here, and key 157 set to true tells the caller the
                // controls consumed the back key.
                data2.put(157, Boolean.valueOf(true));
            }
            break;

        case 1398:
            surfaceView.startUpdates();
            break;

        case 1399:
            surfaceView.processCommand(id, data1, data2);
            break;

        case 1400:
            stop();
            break;

        default:
            return false;
        }

        return true;
    }

    private int getSystemDimen(String dimen)
    {
        // getIdentifier returns 0 for an unknown name, so a missing framework dimension yields -1,
        // which callers turn into no margin.
        int id = getResources().getIdentifier(dimen, "dimen", "android");
        if (id > 0)
        {
            return getResources().getDimensionPixelSize(id);
        }
        return -1;
    }

    public UcMediaPlayer(Context context, MessageHandler handler, Message2 synchData)
    {
        super(context);

        reportedStart = false;
        cachedUrl = "";
        lastPlayingUrl = "";
        inBlackList = false;

        playbackListener = new PlayerUpdateListener(this);
        playbackFinished = false;
        fullScreen = false;
        keepVisible = false;
        hideVolumeRunnable = new PlayerTickRunnable(this);
        hideControlsRunnable = new PlayerUpdateRunnable(this);
        observer = handler;
        mediaData = new VolumeState();
        mediaData.init(context);
        // The listener stays registered until command 285 or message 835 removes it.
        mediaData.addListener(playbackListener);
        // synchData keys 401 and 436 set the initial full-screen and keepVisible state, and an
        // absent key means false.
        fullScreen = ((Boolean) Message2.getOrDefault(synchData, 401, Boolean.valueOf(false)))
                .booleanValue();

        keepVisible = ((Boolean) Message2.getOrDefault(synchData, 436, Boolean.valueOf(false)))
                .booleanValue();

        // A negative stored value for setting 46 starts brightness at 0.6 instead.
        if (ConfigCenter.getInstance().getSettings().getDouble(46, 0.0) < 0)
        {
            setBrightness(0.6f);
        }

        Context ctx = this.getContext();
        setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        controlView = new UcMediaPlayerControlView(ctx, this, fullScreen, mediaData);
        FrameLayout.LayoutParams cpview_lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        // Insets are added only when platform flag 61 is on and the layout is stable. For example,
        // a 63 px status bar and a 126 px navigation bar give a top margin of 63 and a bottom
        // margin of 126, while a dimension that cannot be found adds 0.
        if (PlatformInfoProvider.getInstance().isEnabled(61)
                && (getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_STABLE) != 0)
        {
            if(ActivityTheme.hasNavigationBar())
            {
                int bottomHeight = getSystemDimen("navigation_bar_height");
                cpview_lp.bottomMargin = bottomHeight == -1 ? 0 : bottomHeight;
            }
            int topHeight = getSystemDimen("status_bar_height");
            cpview_lp.topMargin = topHeight == -1 ? 0 : topHeight;
        }

        controlView.setLayoutParams(cpview_lp);

        gestureView = new UcMediaPlayerGestureView(ctx, this, mediaData);
        FrameLayout.LayoutParams vpview_lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        gestureView.setLayoutParams(vpview_lp);
        // The gesture layer is shown only in full screen.
        gestureView.setVisibility(fullScreen ? VISIBLE : GONE);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // The share chooser and the error panel are created now but added to the layout only when
        // commands 1392, 1372 or 1377 need them.
        shareChooser = new ShareChooserPanel(ctx, this);
        shareChooser.setLayoutParams(lp);

        errorPanel = new PlayErrorPanel(ctx, this);
        errorPanel.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void setSurfaceView(UcMediaPlayerSurfaceView sview)
    {
        // Any previous children are dropped, including an attached share chooser or error panel.
        // The add order puts the controls above the gesture layer and the gesture layer above the
        // video.
        removeAllViews();

        surfaceView = sview;
        // The surface view receives the same VolumeState as the other two views.
        surfaceView.setMediaData(mediaData);
        this.addView( surfaceView );
        this.addView( gestureView );
        this.addView( controlView );
    }

    final void refreshCacheState()
    {
        // Nothing is refreshed while keepVisible is set or while the cache button is disabled.
        if (keepVisible)
            return;

        if (!controlView.isCacheButtonEnabled())
            return;

        String url = mediaData.getPageUrl();
        if (!TextUtils.isEmpty(url))
        {
            // The comparison ignores case, and an empty page URL keeps the previous blacklist
            // result.
            if (!url.equalsIgnoreCase(lastPlayingUrl))
            {
                int str = CoreConfig.getInstance().compare("notWatchOffLine", url);
                // A compare result of 0 marks the page as blacklisted.
                inBlackList = str == 0;
                controlView.setCacheInBlackList(inBlackList);
                lastPlayingUrl = url;
            }
        }

        controlView.refreshCache();

        String name = mediaData.getUrl();
        // The download task is looked up by the video URL, not by the page URL.
        TaskMessage task = DownloadManagerBridge.getInstance().findVideoByName(name);

        int av_value;
        int pg_value;
        int rs_value;
        if (task != null)
        {
            av_value = task.getIntOr(14, -1);
            long pass_size = task.getLong(16);
            long all_size = task.getLong(15);
            // Progress is an integer percentage, so 3500 of 7000 gives 50, and a zero total gives
            // 0 instead of dividing by zero.
            pg_value = 0L != all_size ? (int) (100L * pass_size / all_size) : 0;
            rs_value = task.getIntOr(23, 0);
        }
        else if (inBlackList)
        {
            // Without a task, a blacklisted page sends -1 under key 309 and any other page sends
            // 0.
            av_value = -1;
            pg_value = 0;
            rs_value = 0;
        }
        else
        {
            av_value = 0;
            pg_value = 0;
            rs_value = 0;
        }

        // The values go out under keys 29, 309 and 165, and the message is recycled once the
        // control view has read it.
        Message2 data = Message2.obtain()
                .put(29, Integer.valueOf(pg_value))
                .put(309, Integer.valueOf(av_value))
                .put(165, Integer.valueOf(rs_value));

        controlView.updateFromMessage(data);
        data.recycle();
    }

    @Override
    public boolean handleMessage(int id, Message2 data1,
            Message2 data2)
    {
        // Ids that no case handles fall through to the observer, whose result is returned, while
        // every handled id returns true.
        boolean handled = true;

        switch (id)
        {
        case 391:
        case 821:
        case 830:
            // Controls that are already visible are left alone, and the hide timer is not
            // restarted for them.
            if (!controlView.controlsShown)
            {
                controlView.showControls();
                resetHideTimer();
            }
            break;

        case 497:
            // Entering full screen undoes the state changes of command 615 and also forwards 497
            // to the observer.
            surfaceView.enterFullScreen();
            controlView.setFullScreen(true);
            gestureView.setVisibility(VISIBLE);
            observer.handleMessage(id, data1, data2);
            fullScreen = true;
            resetHideTimer();
            break;

        case 520:
            if (fullScreen)
            {
                hideSystemUi();
            }
            break;

        case 679:
        case 680:
        case 681:
        {
            // Each of 679 to 681 reaches the observer with mediaData under key 17 and the
            // full-screen flag under 401, and the built message is recycled after the call.
            Message2 message = Message2.obtain(data1)
                    .put(17, mediaData)
                    .put(401, Boolean.valueOf(fullScreen));
            observer.handleMessage(id, message, null);
            message.recycle();
            break;
        }

        case 802:
        case 832:
        case 833:
            observer.handleMessage(id, data1, data2);
            break;

        case 811:
            observer.handleMessage(811, data1, data2);
            break;

        case 812:
            observer.handleMessage(812, data1, data2);
            break;

        case 824:
            // data1 must carry an Integer under key 327, and messages 826 and 831 likewise need
            // keys 326 and 328.
            surfaceView.requestSeek(((Integer) data1.get(327)).intValue());
            resetHideTimer();
            break;

        case 825:
            observer.handleMessage(814, null, null);
            break;

        case 826:
            mediaData.setVolume(((Integer) data1.get(326)).intValue());
            resetHideTimer();
            break;

        case 827:
            observer.handleMessage(809, null, null);
            break;

        case 828:
        case 841:
            // Messages 828 and 841 take the same exit-full-screen path as command 615.
            processCommand(615, data1, data2);
            break;

        case 829:
            // The observer sees 829 as 810 before the surface toggles its updates.
            observer.handleMessage(810, data1, data2);
            surfaceView.toggleUpdates();
            resetHideTimer();
            break;

        case 831:
            surfaceView.requestSeek(((Integer) data1.get(328))
                    .intValue());
            observer.handleMessage(id, data1, data2);
            break;

        case 834:
            playbackFinished = true;
            break;

        case 835:
        {
            long currentTime = mediaData.getPosition();
            long duration = mediaData.getDuration();
            // Progress is reported only when 0 < position <= duration; for example, 30000 of
            // 120000 sends 0.25 under key 223 in message 675.
            if (duration > 0 && currentTime > 0 && currentTime <= duration)
            {
                float progress = (float) currentTime / (float) duration;
                Message2 progData = Message2.obtain().put(223,
                        Float.valueOf(progress));

                observer.handleMessage(675, progData, null);
                progData.recycle();
            }
            // The finished flag resets and the playback listener is detached even when no progress
            // is sent, and then 835 itself is forwarded.
            playbackFinished = false;
            mediaData.removeListener(playbackListener);
            observer.handleMessage(id, data1, data2);
            break;
        }

        case 836:
            controlView.showCircle();
            break;

        case 837:
            controlView.hideCircle();
            break;

        case 838:
            setBrightness(((Float) data1.get(329))
                    .floatValue());
            break;

        case 839:
            controlView.toggleVolume();
            resetHideTimer();
            break;

        case 840:
            controlView.toggleActions();
            break;

        case 843:
            if (fullScreen)
            {
                surfaceView.startUpdates();
                mediaData.setPlaying(true);
                // The value from getVideoLength is used as the seek target and is ignored unless
                // it is positive, and all of this happens only in full screen.
                int position = surfaceView.getVideoLength();
                if (position > 0)
                {
                    surfaceView.seekTo(position);
                }
            }
            break;

        case 851:
        {
            // Unlike 679 to 681, this writes into the caller's data1, which therefore must be
            // non-null.
            Message2 msg = data1.put(17, mediaData)
                    .put(401, Boolean.valueOf(fullScreen));
            observer.handleMessage(id, msg, data2);
            break;
        }

        case 855:
        {
            // Key 223 carries 4 for a blacklisted page and 1 otherwise.
            Message2 rspData = Message2.obtain()
                    .put(17, mediaData)
                    .put(223, Integer.valueOf((inBlackList ? 4 : 1)))
                    .put(303, Boolean.valueOf(true));
            observer.handleMessage(id, rspData, null);
            rspData.recycle();
            break;
        }

        case 932:
            controlView.resume();
            gestureView.attachListeners();
            controlView.showControls();
            break;

        case 933:
            controlView.suspend();
            gestureView.detachListeners();
            observer.handleMessage(id, data1, data2);
            break;

        case 935:
            // reportedStart is never cleared in this class, so 674 is sent once per instance
            // however often playback starts.
            if (!reportedStart)
            {
                Message2 message = Message2.obtain()
                        .put(302, mediaData.getUrl());
                observer.handleMessage(674, message, null);
                reportedStart = true;
                message.recycle();
            }
            break;

        case 954:
            // data1 must be non-null; it is filled with the title, the video URL, the page URL and
            // the full-screen flag before being forwarded with a null second message.
            data1.put(32, mediaData.getTitle());
            data1.put(6, mediaData.getUrl());
            data1.put(8, mediaData.getPageUrl());
            data1.put(401, Boolean.valueOf(fullScreen));
            observer.handleMessage(id, data1, null);
            controlView.hideControls();
            break;

        case 999:
            data1.put(8, mediaData.getPageUrl());
            observer.handleMessage(id, data1, data2);
            break;

        default:
            handled = false;
            break;
        }

        if (!handled)
        {
            return observer.handleMessage(id, data1, data2);
        }

        return handled;
    }

    private void resetHideTimer()
    {
        // Removing the pending runnable first keeps only one queued, so it runs 5000 ms after the
        // latest call and never earlier.
        UiHandler.removeCallbacks(hideControlsRunnable);
        UiHandler.postDelayed(hideControlsRunnable, 5000L);
    }

    private void setBrightness(float rawValue)
    {
        float brightness = rawValue;
        // The value is clamped to [0.1, 1.0], so 1.4 becomes 1.0 and 0.05 becomes 0.1, and it is
        // then stored both in mediaData and in the persistent settings.
        if (brightness > 1.0f)
        {
            brightness = 1.0f;
        }

        if (brightness < 0.1f)
        {
            brightness = 0.1f;
        }

        mediaData.setBrightness(brightness);
        ConfigCenter.getInstance().getSettings().setScreenBrightness(brightness);
    }

    public final void setSourceInfo(String videoId, String url,
            String title, int elapsed, int duration)
    {
        // setSurfaceView must have run first.
        surfaceView.prepareMediaSource(videoId, url, title, elapsed, duration);
    }

    public final int getPosition()
    {
        return mediaData.getPosition();
    }

    public void setAutoPlay(boolean flag)
    {
        mediaData.setPlaying(flag);
    }

    public final String getVideoId()
    {
        return mediaData.getUrl();
    }

    public final String getSourceUrl()
    {
        return mediaData.getPageUrl();
    }

    public final int getDuration()
    {
        return mediaData.getDuration();
    }

    public final String getTitle()
    {
        return mediaData.getTitle();
    }

    public final boolean isNotFinished()
    {
        // Returns false only between message 834 and the next 835.
        return !playbackFinished;
    }

    final static void hideSystemUi()
    {
        // The activity context must be an Activity for this cast to succeed.
        ActivityTheme.setSystemUiVisible((Activity) AppContext.getActivityContext(), false);
    }

    public final void stop()
    {
        // The shared state is marked not playing and the surface stops its updates, which needs
        // setSurfaceView to have run.
        mediaData.setPlaying(false);
        surfaceView.stopUpdates();
    }

    public final void releaseControls()
    {
        // Releasing the controls is the control view's resume (its un-suspend).
        controlView.resume();
    }
}

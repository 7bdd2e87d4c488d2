/*
 * Collects video links found on web pages and shows them per tab. Detection results arrive as
 * message 2 and are shown in a SlidePanel kept per host id in tabViews; on a host's first result,
 * the first usable link is opened in an external player without a failure notice. Message 1
 * carries a type and url, as TabClickListener builds them, and opens the player with failure
 * reporting, which dispatches 1388 when no activity starts. Commands track pause state and the tab
 * bar's height and visibility for the panels' top margin, and retract a panel on touch-down. Query
 * 1053 queues a player download. tabViews and tabAutoOpened are shared with VideoSourceListener,
 * which prunes entries for hosts whose property 22 is false.
 */
package com.ucweb.plugin.ppvideo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.base.AppContext;
import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.DownloadManagerBridge;
import com.ucweb.model.Releasable;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.TabManager;
import com.ucweb.plugin.PluginBase;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.service.EventReporter;
import com.ucweb.service.TaskMessage;
import com.ucweb.ui.view.ToastDuration;
import com.ucweb.ui.view.UcToast;
import com.ucweb.web.bridge.PluginRegistry;

public class PPVideoPlugin extends PluginBase implements MessageHandler {
    /**
     * Height of the tab bar view, captured by command 27 and used as the panel top margin while
     * showTabBar is true; it stays 0 until that command runs.
     */
    private int tabBarHeight;
    private boolean showTabBar = true;
    /**
     * Set by command 8 and cleared by command 9; while it is true, openExternalPlayer does
     * nothing.
     */
    private boolean paused = false;

    final SparseArray<SlidePanel> tabViews = new SparseArray<>();
    /**
     * Per host, whether a link was already auto-opened; message 3 and VideoSourceListener clear
     * it.
     */
    final SparseBooleanArray tabAutoOpened = new SparseBooleanArray();
    final int detectPluginId;
    /**
     * Last current-tab id seen by VideoSourceListener; the value -1 makes the first check run.
     */
    int lastSourceId = -1;

    private final Releasable videoListener = new VideoSourceListener(this);

    /**
     * Registering VideoDetectPlugin against this plugin yields the id later used to send it
     * command 1; the listener added to TabManager is VideoSourceListener, which reads and prunes
     * this plugin's maps.
     */
    public PPVideoPlugin() {
        this.detectPluginId = PluginRegistry.getInstance().register(
                VideoDetectPlugin.class, this);
        TabManager.getInstance().addListener(this.videoListener);
    }

    final void showVideoSources(int hostId, VideoSource[] ppDatas) {
        // Null or empty results never create a panel.
        if (ppDatas == null || ppDatas.length == 0) {
            return;
        }
        SlidePanel slidePanel = this.tabViews.get(hostId);

        // A panel is created once per host, sized wrap-content wide by match-parent tall and
        // placed below the tab bar when the bar is shown, then announced together with the host id
        // through dispatch 189.
        if (slidePanel == null) {
            slidePanel = new SlidePanel(AppContext.getContext(), this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -1, 117);
            layoutParams.topMargin = showTabBar ? tabBarHeight : 0;
            slidePanel.setLayoutParams(layoutParams);
            tabViews.append(hostId, slidePanel);
            Message2 msg = Message2.obtain().put(90, hostId).put(44, slidePanel);
            this.dispatch(189, msg, null);
            msg.recycle();

        }

        // Only a true result from setData triggers action report 43.
        if (slidePanel.setData(ppDatas)) {
            EventReporter.getInstance();
            EventReporter.reportAction(43);
        }
    }

    /**
     * Types 1 and 2 each build an external player intent, and any other type returns without
     * reporting or notifying. Success reports the type's action id; failure dispatches 1388 with
     * the type, but only when notifyOnFail is set.
     */
    private void openExternalPlayer(int type, String param, boolean notifyOnFail) {
        if (!this.paused) {
            boolean _okay = false;
            int actionReport = 0;
            Context _context = AppContext.getContext();
            Intent intent = new Intent();
            switch (type) {
                case 1:
                    intent.setDataAndType(Uri.parse(param), "video/*");
                    intent.putExtra("play_position", 0);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // If starting the activity throws, the same intent is retried once with a
                    // second action before the attempt counts as failed.
                    intent.setAction("QvodPlayer.VIDEO_PLAY_ACTION");

                    try {
                        _context.startActivity(intent);
                        _okay = true;
                    } catch (Exception e) {
                    }

                    if (!_okay) {
                        intent.setAction("QvodPlugin.UC.VIDEO_PLAY_ACTION");

                        try {
                            _context.startActivity(intent);
                            _okay = true;
                        } catch (Exception e) {
                        }
                    }

                    // 41 打开QvodPlayer
                    // 42 QvodPlayer下载页

                    actionReport = 41;
                    break;

                case 2:
                    intent.setAction("com.baidu.search.video");
                    intent.putExtra("bdhdurl", param);
                    intent.putExtra("PackageName", AppContext.getPackageName());
                    // Type 2 targets an explicit component, passes the url and this app's package
                    // as extras, and makes a single attempt.
                    intent.setClassName("com.baidu.video",
                            "com.baidu.video.ui.ThirdInvokeActivtiy");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    actionReport = 44;

                    try {
                        _context.startActivity(intent);
                        _okay = true;
                    } catch (Exception e) {
                    }
                    break;

                default:
                    return;
            }

            if (_okay) {
                EventReporter.getInstance();
                EventReporter.reportAction(actionReport);
            } else if (notifyOnFail) {
                Message2 msg = Message2.obtain().put(53, type);
                msg.put(33, 927);

                this.dispatch(1388, msg, null);
                msg.recycle();
            }

        }
    }

    @Override
    public boolean handleMessage(int msgId, Message2 msg, Message2 ret) {
        switch (msgId) {
            case 1: {
                // Message 1 carries the player type under key 53 and the url under key 6, the keys
                // TabClickListener fills.
                final int vType = (Integer) msg.get(53, true);
                final String vUrl = (String) msg.get(6, true);
                openExternalPlayer(vType, vUrl, true);
                return true;
            }
            case 2: {
                final int hostId = (Integer) msg.get(102);

                // Results are ignored unless the host's property 13 is true.
                if (TabManager.getInstance().getBoolProperty(13, hostId)) {
                    final VideoSource[] sources = (VideoSource[]) msg.get(17);
                    showVideoSources(hostId, sources);
                    // Auto-open happens only once per host until message 3 or VideoSourceListener
                    // resets the flag.
                    boolean flag = tabAutoOpened.get(hostId);

                    if (!flag && sources != null) {
                        // Direct links win: the first source with any urls gives its id and
                        // urls[0], and only if none has one is a source with exactly one altUrl
                        // used. For example, sources A (no urls, altUrls [x]) and B (urls [y])
                        // open B's id with y.
                        String _url = null;
                        int pType = -1;
                        for (VideoSource data : sources) {
                            if (data.urls.length > 0) {
                                pType = data.id;
                                _url = data.urls[0];
                                break;
                            }
                        }
                        if (_url == null) {
                            for (VideoSource data : sources) {
                                if (data.altUrls.length == 1) {
                                    pType = data.id;
                                    _url = data.altUrls[0];
                                    break;
                                }
                            }
                        }
                        // The flag is set even when openExternalPlayer then does nothing because
                        // the plugin is paused or the type is unknown.
                        if (_url != null) {
                            tabAutoOpened.put(hostId, true);
                            openExternalPlayer(pType, _url, false);
                        }
                    }
                }
                return true;
            }
            case 3: {
                final int hostId = (Integer) msg.get(102);
                final SlidePanel slidePanel = tabViews.get(hostId);
                if (slidePanel != null) {
                    slidePanel.collapse();
                }
                // Cleared so the next detection for this host may auto-open again.
                tabAutoOpened.put(hostId, false);
                return true;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public final boolean handleCommand(int commandId, Message2 args, Message2 ret) {
        Message2 msg;
        boolean showAction;
        SlidePanel slidePanel;

        switch (commandId) {
            case 8:
                this.paused = true;
                return true;
            case 9:
                this.paused = false;
                return true;
            // Queries the tab bar view through dispatch 99 and keeps its height; panels created
            // before this runs get a top margin of 0.
            case 27:
                msg = Message2.obtain();
                this.dispatch(99, null, msg);
                View view = (View) msg.get(44, true);
                msg.recycle();
                tabBarHeight = view.getHeight();
                return true;

            case 66:
                showAction = (Boolean) args.get(57, true);
                // Only a real change walks every panel and rewrites its top margin, so repeating
                // the same value does no work.
                if (showAction != this.showTabBar) {
                    this.showTabBar = showAction;
                    int topMargin = this.showTabBar ? this.tabBarHeight : 0;
                    SparseArray<SlidePanel> panels = this.tabViews;
                    int size = this.tabViews.size();

                    for (int i = 0; i < size; ++i) {
                        slidePanel = panels.valueAt(i);
                        FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) slidePanel.getLayoutParams();
                        lParams.topMargin = topMargin;
                        slidePanel.setLayoutParams(lParams);
                    }
                }
                return true;

            case 175:
                // A touch-down retracts that host's panel, if there is one; other actions are
                // ignored but still reported as handled.
                if (MotionEvent.ACTION_DOWN == ((MotionEvent) args.get(42, true)).getActionMasked()) {
                    int hostId = ((Integer) args.get(90, true)).intValue();
                    slidePanel = this.tabViews.get(hostId);
                    if (slidePanel != null) {
                        slidePanel.retract();
                    }
                }
                return true;

            default:
                return false;
        }
    }

    @Override
    public final boolean handleQuery(int queryId, Message2 msg, Message2 result) {
        int i;
        switch (queryId) {
            // Queries 218 and 228 are passed to every panel as its commands 2 and 3.
            case 218:
                i = 0;
                for (int size = this.tabViews.size(); i < size; ++i) {
                    this.tabViews.valueAt(i).processCommand(2, msg, result);
                }
                return true;

            case 228:
                i = 0;
                for (int size = this.tabViews.size(); i < size; ++i) {
                    this.tabViews.valueAt(i).processCommand(3, msg, result);
                }
                return true;

            case 1053: // download
                int dType = (Integer) msg.get(53, true);
                final String url;
                final String filename;

                String toast_key;

                // Types 1 and 2 each choose a config url, a report id, a file name and a toast
                // string key; any other type throws.
                switch (dType) {
                    case 1: // qvod
                        url = ConfigManager.getInstance().getString("qvodplayer_download_url");
                        EventReporter.getInstance();
                        EventReporter.reportAction(42);
                        filename = "QvodPlayer.apk";
                        toast_key = "qvod_player_downloading";
                        break;
                    case 2: // bdhd
                        url = ConfigManager.getInstance().getString("bdhdplayer_download_url");
                        EventReporter.getInstance();
                        EventReporter.reportAction(45);

                        filename = "BaiduPlayer.apk";
                        toast_key = "bdhd_player_downloading";
                        break;
                    default:
                        throw new RuntimeException("invalid video type");
                }

                TaskMessage task = new TaskMessage();
                task.putString(19, url);
                task.putString(17, filename);
                // Key 163 of the query overrides the download directory; without it, the fixed
                // default path is used.
                task.putString(18,
                        (String) Message2.getOr(msg, 163, "/mnt/sdcard/UCDownloadsHD"));
                task.putInt(24, 4);
                task.putString(20, url);
                task.putString(22, null);

                // Keeps the number of kind-1002 tasks within the configured maximum by removing
                // the first task before adding one; with a maximum of 5 and 5 tasks, one is
                // removed and the new one brings the count back to 5.
                int maxTasks = ConfigManager.getInstance().getInt("downloadtask_maxnum");
                int tasksCount = DownloadManagerBridge.getInstance().countTasks(1002);

                if (tasksCount >= maxTasks) {
                    DownloadManagerBridge.getInstance().removeFirstTask();
                }

                DownloadManagerBridge.getInstance().submitTask(task);

                UcToast.showMessageWithIcon(2, ResourceStore.getInstance().getString(toast_key, "downloading"), ToastDuration.Short);
                return true;

            default:
                return false;
        }
    }
}

package com.ucweb.controller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import com.ucweb.bridge.BridgeListener;
import com.ucweb.browser.DefaultBrowserManager;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.core.AppContext;
import com.ucweb.core.Message2;
import com.ucweb.model.ChannelModel;
import com.ucweb.model.DownloadManagerBridge;
import com.ucweb.model.DownloadRecords;
import com.ucweb.model.FeatureStore;
import com.ucweb.model.RecentModel;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.TabManager;
import com.ucweb.notice.NoticeFilter;
import com.ucweb.plugin.CommandHandler;
import com.ucweb.plugin.PluginClasses;
import com.ucweb.plugin.PluginManager;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.service.CacheCleaner;
import com.ucweb.service.EventReporter;
import com.ucweb.service.FaviconCache;
import com.ucweb.service.RemoteConfig;
import com.ucweb.service.ServiceActions;
import com.ucweb.service.SilentDownloadManager;
import com.ucweb.service.SpeedDialManager;
import com.ucweb.service.SyncService;
import com.ucweb.service.TaskMessage;
import com.ucweb.service.TimeStore;
import com.ucweb.service.VdcReporter;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.sysinfo.VersionTracker;
import com.ucweb.theme.ThemeManager;
import com.ucweb.ui.BaseWindow;
import com.ucweb.ui.DefaultTopBarBehavior;
import com.ucweb.ui.SnapshotCache;
import com.ucweb.ui.view.ToastDuration;
import com.ucweb.ui.view.UcToast;
import com.ucweb.ui.view.speeddial.SpeedDialLayout;
import com.ucweb.ui.widget.HomePageTopView;
import com.ucweb.ui.widget.SpeedDialWidget;
import com.ucweb.util.ContextUtil;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.DisplayUtil;
import com.ucweb.util.GeolocationRequest;
import com.ucweb.util.NetworkMonitor;
import com.ucweb.util.StringUtils;
import com.ucweb.web.CommandRouter;
import com.ucweb.web.UploadRequest;

import java.io.File;
import java.util.Map;

/**
 * Central message dispatcher. Each id is handled in the switch below, then offered to plugins, the
 * usage dispatcher and the action handler. The return value tells whether anyone claimed it.
 */
public final class BrowserController extends BaseInputController implements BridgeListener, EventListener, LifecycleListener, CommandHandler {

    private AbstractController actionHandler;
    private NoticeFilter noticeFilter;
    private CommandRouter webController;
    private UpgradeController menuController;
    private WeatherController downloadController;
    private LifeCycleManager lifeCycle;
    /**
     * Null until assigned. Every case that calls it assumes it is set by then.
     */
    BaseWindow commandProcessor = null;
    FileChooserController activityResultHandler = null;
    GeolocationRequest commandBuffer = new GeolocationRequest();
    private boolean statsPending = false;
    private boolean destroyed;
    Handler handler;
    final Activity activity;
    final UsageStatsController dispatcher;

    @Override
    public final boolean handleMessage(int id, Message2 msg1, Message2 msg2) {
        // Shared by several cases. Only one case runs per call, so it is still false wherever a
        // case reads it without setting it first, as the `? true : flag` forms in 396/397 and 595
        // do.
        boolean flag = false;
        boolean handled = true;
        // Once destroyed, a message reaches neither the cases below, the plugins, the dispatcher
        // nor the action handler. The call still returns true, since handled starts out true.
        if (destroyed) {
            String dbgMessage = "Controller is destoryed while handleMessage -> " + id;
        } else {
            // This first switch only answers 882. The id then reaches the default of the second
            // switch, so 882 counts as unhandled unless a plugin or the action handler claims it.
            switch (id) {
                case 882:
                    {
                        RemoteConfig.getInstance();
                        msg1.put(49, Boolean.valueOf(RemoteConfig.isEnabled()));
                        break;
                    }
                default:
                    break;
            }
            switch (id) {
                case 6:
                    {
                        processCommand(14, msg1, msg2);
                        break;
                    }
                case 7:
                    {
                        processCommand(16, msg1, msg2);
                        // Overwrites keys 82, 272 and 87 in the caller's msg1 before opening the
                        // window.
                        break;
                    }
                case 8:
                    {
                        processCommand(18, msg1, msg2);
                        break;
                    }
                case 9:
                    {
                        // prepareExit runs before command 17 is dispatched.
                        prepareExit();
                        processCommand(17, msg1, msg2);
                        break;
                    }
                case 10:
                    {
                        processCommand(19, msg1, msg2);
                        break;
                    }
                case 11:
                    {
                        processCommand(15, msg1, msg2);
                        break;
                    }
                case 12:
                    {
                        processCommand(20, msg1, msg2);
                        break;
                    }
                case 17:
                    {
                        lifeCycle.handleMessage(id, msg1, msg2);
                        break;
                    }
                case 21:
                    {
                        processCommand(28, msg1, msg2);
                        break;
                    }
                case 22:
                    {
                        commandProcessor.processCommand(1009, null, null);
                        break;
                    }
                case 23:
                    {
                        // The message is processed later on the handler's thread, so it carries
                        // its own copy rather than msg1, which the caller may reuse or recycle
                        // after this returns.
                        Message msg = Message.obtain(handler, 0, Message2.copyOf(msg1));
                        handler.sendMessage(msg);
                        break;
                    }
                case 24:
                    DisplayUtil.refreshScaledDensity();
                    break;
                case 26:
                    ThemeManager.getInstance().loadThemes();
                    PluginManager.getInstance().enablePlugin(PluginClasses.nightModePlugin);
                    break;
                case 40:
                    if (ConfigManager.getInstance().getBool("private_browsing")) {
                        applyPrivateBrowsing();
                    }
                    break;
                case 43:
                    {
                        int refreshCount = ((Integer) Message2.getOr(msg1, 394, Integer.valueOf(-1))).intValue();
                        int refreshRet = ((Integer) Message2.getOr(msg1, 158, Integer.valueOf(-1))).intValue();
                        int nextRefreshIndex = ((Integer) Message2.getOr(msg1, 53, Integer.valueOf(-1))).intValue();
                        refreshTabs(refreshCount, refreshRet, nextRefreshIndex);
                        break;
                    }
                case 47:
                    {
                        commandProcessor.processCommand(311, null, null);
                        UpgradeController upgrades = menuController;
                        UpgradeController.autoUpgradeIfReady();
                        WeatherController menu = downloadController;
                        // The forced refresh happens only when platform feature 21 is enabled.
                        if (PlatformInfoProvider.getInstance().isEnabled(21)) {
                            menu.forceRefresh();
                        }
                        break;
                    }
                case 48:
                    {
                        // Type 0 is treated as a switch to mobile network, as the flag and tip
                        // below show. Other types only fall through to the upgrade steps after the
                        // switch.
                        switch (NetworkMonitor.getInstance().getNetworkType()) {
                            case 0:
                                {
                                    // Non-short-circuit `|`, so all four status queries always
                                    // run.
                                    boolean hasDownloadingTask = DownloadManagerBridge.getInstance().hasTaskWithStatus(1002, 1001)
                                            | DownloadManagerBridge.getInstance().hasTaskWithStatus(1002, 1000)
                                            | DownloadManagerBridge.getInstance().hasTaskWithStatus(1001, 1001)
                                            | DownloadManagerBridge.getInstance().hasTaskWithStatus(1001, 1000);
                                    boolean hasStartVideoTask = TabManager.getInstance().isFlagSet(34);
                                    if (hasDownloadingTask) {
                                        EventReporter.getInstance();
                                        EventReporter.reportActionWithText(389, "dling");
                                    }
                                    if (hasStartVideoTask) {
                                        EventReporter.getInstance();
                                        EventReporter.reportActionWithText(389, "wvideo");
                                    }
                                    if (!ConfigManager.getInstance().getBool("has_changed_network_from_wifi_to_mobile"))
                                        ConfigManager.getInstance().setBool("has_changed_network_from_wifi_to_mobile", true);
                                    // The tip appears only when a download or a video is in
                                    // progress. The report calls above can fire for both.
                                    if (hasDownloadingTask || hasStartVideoTask) {
                                        String tips = ResourceStore.getInstance().getString("switch_mobile_network_tip", "switch to mobile network");
                                        int duration = 1;
                                        UcToast.show2(duration, tips, ToastDuration.Short);
                                    }
                                    break;
                                }
                            case 1:
                                {
                                    boolean hasStartDlingTask = DownloadManagerBridge.getInstance().hasTaskWithStatus(1002, 1002);
                                    hasStartDlingTask |= DownloadManagerBridge.getInstance().hasTaskWithStatus(1001, 1002);
                                    if (hasStartDlingTask) {
                                        // processCommand runs synchronously, so msg3 can be
                                        // recycled right after it returns, and not before.
                                        Message2 msg3 = Message2.obtain().put(420, Integer.valueOf(8));
                                        commandProcessor.processCommand(1420, msg3, null);
                                        msg3.recycle();
                                        EventReporter.getInstance();
                                        EventReporter.reportActionWithText(390, "show");
                                    }
                                    VdcReporter.getInstance();
                                    VdcReporter.clearCache();
                                    break;
                                }
                            default:
                                break;
                        }
                        // Runs after the switch for every network type, including ones neither
                        // case handles.
                        commandProcessor.processCommand(312, null, null);
                        UpgradeController upgrades = menuController;
                        UpgradeController.autoUpgrade();
                        break;
                    }
                case 59:
                    {
                        // Unboxing throws if either key is absent.
                        int screenHeight = (Integer) msg1.fetch(46, true);
                        int screenWidth = (Integer) msg1.fetch(47, true);
                        PlatformInfoProvider.getInstance().checkInt(8, screenHeight);
                        PlatformInfoProvider.getInstance().checkInt(9, screenWidth);
                        // The slot count is only recomputed on first run or after an upgrade, and
                        // only when the caller sets key 49.
                        if (VersionTracker.getInstance().isFirstOrUpgrade()
                                && (Boolean) Message2.getOr(msg1, 49, Boolean.valueOf(false))) {
                            SpeedDialLayout.getInstance();
                            if (PlatformInfoProvider.getInstance().getInt(36, 1) == 1) {
                                flag = true;
                            }
                            // Work out how many speed dial rows fit on the home page
                            int screenYcorr = DimensionUtil.getScreenHeight() - screenWidth;
                            // In this block, `width` feeds availableHeight and is the vertical
                            // extent, whatever its name says. flag (platform int 36 equal to 1,
                            // default 1) picks which of screenWidth and screenHeight plays which
                            // role.
                            int width = flag ? screenWidth : screenHeight - screenYcorr;
                            float availableWidth = (flag ? screenHeight : screenWidth + screenYcorr)
                                    - DimensionUtil.dpToPx(SpeedDialWidget.PADDING_RATIO_WIDE) * 2.0F;
                            float availableHeight = width - DefaultTopBarBehavior.expandedHeight - HomePageTopView.regularTopMargin;
                            // Four items per row with three gaps, each gap LARGE_SPACING_RATIO of
                            // an item. With availableWidth 1000 and a ratio of 0.25, the divisor
                            // is 4.75, speeddialWidth is about 210.5, and itemWidth is
                            // round(242.1) = 242.
                            float speeddialWidth = availableWidth / (3.0F * SpeedDialWidget.LARGE_SPACING_RATIO + 4.0F);
                            int itemWidth = Math.round(1.15F * speeddialWidth);
                            // Rows are a row-spacing gap plus one item high, truncated and capped
                            // at 5. Going on from above with a spacing ratio of 0.2 and
                            // availableHeight 1500, 1500 / (42 + 242) = 5.28 gives 5 rows, stored
                            // as 20 items. An availableHeight smaller than one row gives 0 rows or
                            // fewer.
                            int rowCount = Math.min((int) (availableHeight
                                    / (Math.round(speeddialWidth * SpeedDialWidget.SPACING_RATIO_WIDE) + itemWidth)), 5);
                            ConfigManager.getInstance().setInt("mynavi_max_speed_item_count", rowCount * 4);
                            ConfigManager.getInstance().setInt("speed_dial_page_max_item_count", rowCount * 4);
                        }
                        // Runs for every 59 message, whether or not the speed dial count was
                        // recomputed.
                        applyScreenImageQuality();
                        webController.processCommand(1079, msg1, msg2);
                        break;
                    }
                case 60:
                    {
                        commandProcessor.processCommand(230, msg1, msg2);
                        break;
                    }
                case 78:
                    {
                        TabManager.getInstance().processCommand(535, msg1, msg2);
                        // The scene is paused after TabManager has handled the tab command. The
                        // same order holds in 82, 89 and 93.
                        lifeCycle.pauseScene();
                        break;
                    }
                case 82:
                    {
                        TabManager.getInstance().processCommand(557, msg1, msg2);
                        lifeCycle.pauseScene();
                        break;
                    }
                case 89:
                    {
                        // Windows are cleared before TabManager handles 553.
                        clearWindows();
                        TabManager.getInstance().processCommand(553, msg1, msg2);
                        lifeCycle.pauseScene();
                        break;
                    }
                case 93:
                    {
                        TabManager.getInstance().processCommand(558, msg1, msg2);
                        lifeCycle.pauseScene();
                        break;
                    }
                case 97:
                    {
                        TabManager.getInstance().processCommand(560, msg1, msg2);
                        break;
                    }
                case 101:
                    {
                        TabManager.getInstance().processCommand(559, msg1, null);
                        break;
                    }
                case 105:
                    {
                        msg1.put(82, Boolean.valueOf(false));
                        msg1.put(272, Boolean.valueOf(false));
                        msg1.put(87, Integer.valueOf(TabManager.getInstance().getCurrentIntProperty(11)));
                        openNewWindow(msg1, msg2);
                        break;
                    }
                case 109:
                    {
                        TabManager.getInstance().processCommand(589, msg1, null);
                        break;
                    }
                case 128:
                    {
                        int tab2 = (Integer) Message2.getOr(msg1, 90, Integer.valueOf(-1));
                        // Nothing happens, not even command 558, unless the tab exists.
                        if (TabManager.getInstance().hasTab(tab2)) {
                            String shortcut = (String) Message2.getOr(msg1, 32, "");
                            String url = (String) Message2.getOr(msg1, 6, "");
                            String openUrl = (String) Message2.getOr(msg1, 20, "");
                            // The shortcut is recorded only when key 21 is set and both the
                            // shortcut and its URL are non-empty. openUrl wins over url when
                            // present.
                            if ((Boolean) Message2.getOr(msg1, 21, Boolean.valueOf(false)) && !TextUtils.isEmpty(shortcut)) {
                                String shortcutUrl = (String) Message2.getOr(msg1, 365, "");
                                if (!TextUtils.isEmpty(shortcutUrl)) {
                                    saveRecentUrl(shortcutUrl, shortcut, true);
                                }
                            }
                            openRecentSite(tab2, !TextUtils.isEmpty(openUrl) ? openUrl : url, shortcut,
                                    ((Boolean) Message2.getOr(msg1, 23, Boolean.valueOf(true))).booleanValue());
                            TabManager.getInstance().processCommand(558, msg1, msg2);
                        }
                        break;
                    }
                case 131:
                    {
                        int tab1 = (Integer) Message2.getOr(msg1, 90, Integer.valueOf(-1));
                        String url = (String) Message2.getOr(msg1, 6, "");
                        if ((Boolean) Message2.getOr(msg1, 22, Boolean.valueOf(true))) {
                            openRecentSite(tab1, url, null, false);
                        }
                        break;
                    }
                case 134:
                    {
                        processCommand(1149, msg1, msg2);
                        break;
                    }
                case 135:
                    {
                        // Writes the result into msg2, so 135 needs a non-null msg2. The same
                        // holds for 169, 898 and 969.
                        msg2.put(78, Integer.valueOf(getWindowCount(((Boolean) Message2.getOr(msg1, 52, Boolean.valueOf(false)))
                                .booleanValue())));
                        break;
                    }
                case 136:
                    {
                        // Key 351 goes only into the copy, so msg1 reaches command 49 without it.
                        // The copy is recycled once 1150 has returned.
                        Message2 localMsg = Message2.copyOf(msg1);
                        localMsg.put(351, Boolean.valueOf(true));
                        processCommand(1150, localMsg, msg2);
                        localMsg.recycle();
                        processCommand(49, msg1, msg2);
                        break;
                    }
                case 147:
                    {
                        TabManager.getInstance().processCommand(584, msg1, null);
                        break;
                    }
                case 162:
                    switch ((Integer) msg1.fetch(80, true)) {
                        case 0:
                            {
                                webController.processCommand(1047, msg1, msg2);
                                break;
                            }
                        default:
                            break;
                    }
                    break;
                case 169:
                    {
                        String urlStr = (String) Message2.getOr(msg1, 6, "");
                        // Short-circuit order matters. handleFileOpen goes first, and
                        // openExternalUrl is tried only when it declines. Either one succeeding
                        // marks msg2 key 43 without sending a URL command.
                        if (!handleFileOpen(msg1) && !openExternalUrl(urlStr)) {
                            if ((Boolean) Message2.getOr(msg1, 123, Boolean.valueOf(false)) && StringUtils.isValidUrl(urlStr)) {
                                sendUrlCommand(urlStr);
                                msg2.put(43, Boolean.valueOf(true));
                            } else if ((Boolean) Message2.getOr(msg1, 124, Boolean.valueOf(false))
                                    && !urlStr.equals(StringUtils.normalizeUrl(urlStr))) {
                                sendUrlCommand(urlStr);
                                msg2.put(43, Boolean.valueOf(true));
                            }
                        } else {
                            msg2.put(43, Boolean.valueOf(true));
                        }
                        break;
                    }
                case 195:
                    {
                        String url = StringUtils.cleanUrl((String) Message2.getOr(msg1, 6, null));
                        if (StringUtils.isValidUrl(url)) {
                            String refinedUrl = StringUtils.fixUrl(url);
                            // msg1 is rewritten, with key 430 set, only when fixing changed the
                            // URL or it is a special URL. Otherwise msg1 is left untouched.
                            if (!refinedUrl.equals(url) || StringUtils.isSpecialUrl(refinedUrl)) {
                                msg1.put(6, refinedUrl);
                                msg1.put(430, Boolean.valueOf(true));
                            }
                        }
                        break;
                    }
                case 203:
                    {
                        // Unboxing throws if key 74 is absent. The same holds for the plain
                        // get/fetch casts in other cases.
                        int itemId = (Integer) msg1.get(74);
                        SpeedDialManager speedDial = SpeedDialManager.getInstance();
                        // The command sent names the current item and its index, not itemId.
                        if (speedDial.hasItem(itemId) && speedDial.isExpanded(itemId)) {
                            int currentId = speedDial.getCurrentId();
                            int index = speedDial.indexOf(currentId);
                            Message2 msg3 = Message2.obtain().put(66, Integer.valueOf(index)).put(74, Integer.valueOf(currentId));
                            commandProcessor.processCommand(1028, msg3, null);
                            msg3.recycle();
                        }
                        break;
                    }
                case 204:
                    {
                        int itemId = (Integer) msg1.get(74);
                        SpeedDialManager speedDial = SpeedDialManager.getInstance();
                        if (SpeedDialManager.isValidId(itemId) && !speedDial.isRemoved(itemId)) {
                            int index = speedDial.indexOf(itemId);
                            boolean expanded = speedDial.isExpanded(itemId);
                            if (SpeedDialManager.isGroupId(itemId)) {
                                // `&&` binds tighter than `||`. A collapsed group always
                                // qualifies. An expanded one qualifies only if a previous entry
                                // exists and hasItem is false for it. The `index - 1 >= 0` test
                                // keeps getIdAt away from -1.
                                if (!expanded || index - 1 >= 0 && !speedDial.hasItem(speedDial.getIdAt(index - 1))) {
                                    flag = true;
                                } else {
                                    index = 0;
                                }
                            } else if (!expanded && index + 1 < speedDial.getCount()
                                    && SpeedDialManager.isGroupId(speedDial.getIdAt(index + 1))) {
                                index++;
                                flag = true;
                            } else {
                                index = 0;
                            }
                            // Index 0 never scrolls, so any path that resets index to 0 does
                            // nothing.
                            if (flag && index > 0) {
                                Message2 msg3 = Message2.obtain().put(66, Integer.valueOf(index));
                                commandProcessor.processCommand(1029, msg3, null);
                                msg3.recycle();
                                speedDial.scrollTo(index);
                            }
                        }
                        break;
                    }
                case 330:
                    {
                        processCommand(636, msg1, null);
                        break;
                    }
                case 335:
                    // Both keys must be present, since the String and the Integer are dereferenced
                    // directly.
                    if (((String) msg1.get(222)).equals("set_default_browser") && ((Integer) msg1.get(219)).intValue() == 1) {
                        boolean hasOtherDefaultBrowser = DefaultBrowserManager.getInstance().hasOtherDefaultBrowser();
                        msg1.put(410, Boolean.valueOf(hasOtherDefaultBrowser));
                    }
                    break;
                case 396:
                case 397:
                    {
                        msg1.put(86, Boolean.valueOf(TabManager.getInstance().isFlagSet(25)));
                        int vtipShowCount = ConfigManager.getInstance().getInt("singergesture_backforward_with_gesture_count");
                        int vtipTriggerCount = ConfigManager.getInstance().getInt("singergesture_learned_threshold");
                        boolean settingsEnabled = ConfigManager.getInstance().getBool("finger_gesture");
                        int shownCount = ConfigManager.getInstance().getInt("singergesture_tutorial_shown_count");
                        // The tutorial tip needs all of these: fewer gesture uses than the learned
                        // threshold, the gesture setting on, no tutorial shown yet, and enough
                        // button or key back-forward uses.
                        msg1.put(397,
                                Boolean.valueOf(vtipShowCount < vtipTriggerCount && settingsEnabled && shownCount == 0
                                && ConfigManager.getInstance().getInt("singergesture_backforward_with_btnorkey_count")
                                >= ConfigManager.getInstance().getInt("singergesture_trigger_threshold")));
                        // True only when the unused interval exceeds its threshold. Otherwise
                        // flag, which is false here.
                        msg1.put(396,
                                Boolean.valueOf(ConfigManager.getInstance().getInt("singergesture_unused_interval_days")
                                > ConfigManager.getInstance().getInt("singergesture_used_time_interval_threshold") ? true : flag));
                        break;
                    }
                case 424:
                    {
                        processCommand(834, msg1, msg2);
                        break;
                    }
                case 445:
                    {
                        TaskMessage task = (TaskMessage) msg1.get(160);
                        // A task without key 14 defaults to 1004 and so takes the 718 path below.
                        // The 1003 branch breaks out before that check.
                        if (task.getIntOr(14, 1004) == 1003) {
                            switch ((Integer) msg1.get(159)) {
                                case 1:
                                    {
                                        msg1.put(75, Boolean.valueOf(true));
                                        msg1.put(248, ConfigManager.getInstance().getString("upgrade_version"));
                                        msg1.put(249, ConfigManager.getInstance().getString("upgrade_description"));
                                        getVideoCacheHelper().postResult(msg1);
                                        break;
                                    }
                                case 4:
                                    {
                                        TaskMessage taskinfo = (TaskMessage) msg1.fetch(160, true);
                                        String szExecFilePath = taskinfo.getStringOr(18, null) + taskinfo.getStringOr(17, null);
                                        File execFile = new File(szExecFilePath);
                                        if (execFile.exists()) {
                                            Intent intent = new Intent();
                                            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK
                                            // (0x10000000). It is required because the activity is
                                            // started from the application context rather than an
                                            // Activity.
                                            intent.addFlags(268435456);
                                            intent.setAction("android.intent.action.VIEW");
                                            intent.setDataAndType(Uri.fromFile(execFile),
                                                    "application/vnd.android.package-archive");
                                            AppContext.getContext().startActivity(intent);
                                        }
                                        break;
                                    }
                                case 6:
                                    break;
                                case 7:
                                    SilentDownloadManager.getInstance().moveCompletedDownloads();
                                    break;
                                case 8:
                                    {
                                        msg1.put(75, Boolean.valueOf(false));
                                        msg1.put(248, ConfigManager.getInstance().getString("upgrade_version"));
                                        msg1.put(249, ConfigManager.getInstance().getString("upgrade_description"));
                                        getVideoCacheHelper().postResult(msg1);
                                        break;
                                    }
                                default:
                                    // Writes key 420 into the caller's msg1 itself, not a copy,
                                    // before passing it on.
                                    if (ConfigManager.getInstance().getBool("task_finish_tips")) {
                                        msg1.put(420, Integer.valueOf(7));
                                        commandProcessor.processCommand(1420, msg1, null);
                                    }
                                    break;
                            }
                            break;
                        }
                        if (task.getIntOr(14, 1004) == 1004) {
                            processCommand(718, msg1, msg2);
                        }
                        break;
                    }
                case 448:
                    DownloadManagerBridge.getInstance().removeTask(((Integer) msg1.get(252)).intValue());
                    break;
                case 513:
                    {
                        String path = (String) Message2.getOr(msg1, 256, null);
                        if (path != null) {
                            ConfigManager.getInstance().setString("filemgr_startroot", path);
                            ConfigManager.getInstance().save();
                        }
                        break;
                    }
                case 514:
                    {
                        CacheCleaner.getInstance();
                        CacheCleaner.updateStorage(true);
                        break;
                    }
                case 515:
                    {
                        CacheCleaner.getInstance();
                        CacheCleaner.updateStorage(false);
                        break;
                    }
                case 572:
                    // The result comes from commandProcessor, so this case can report unhandled.
                    handled = commandProcessor.processCommand(956, msg1, msg2);
                    break;
                case 579:
                    {
                        String url = (String) msg1.get(6);
                        ShareHelper.share(activity, url);
                        break;
                    }
                case 580:
                    {
                        String url = (String) msg1.get(6);
                        if (url != null) {
                            sendEmail(url);
                        }
                        break;
                    }
                case 581:
                    {
                        // Returns early when key 90 is absent or -1.
                        if (msg1 != null && ((Integer) Message2.getOr(msg1, 90, Integer.valueOf(-1))).intValue() == -1) {
                            break;
                        }
                        FaviconCache fetcher = FaviconCache.getInstance();
                        String url = (String) msg1.get(6);
                        String referer = (String) msg1.get(150);
                        Bitmap bitmap;
                        // A bitmap carried in the message is saved and the speed dial notified.
                        // Otherwise only the cache is asked, and a miss falls through to fetching
                        // with the referer.
                        if (msg1.has(151)) {
                            bitmap = (Bitmap) msg1.get(151);
                            FaviconCache.saveFavicon(url, bitmap);
                            SpeedDialManager.getInstance().notifyChanged();
                        } else {
                            bitmap = fetcher.loadBitmap(url, 0);
                        }
                        if (bitmap != null) {
                            fetcher.notifyListeners();
                            break;
                        }
                        FaviconCache.getInstance().fetchIcon(url, referer, 0);
                        break;
                    }
                // These ids are claimed as handled with no local work, yet still reach plugins and
                // the action handler.
                case 582:
                case 603:
                case 1076:
                    break;
                case 595:
                    if (msg1 != null) {
                        String disposition = (String) msg1.get(12);
                        String mimeType = (String) msg1.get(11);
                        // regionMatches ignores case and checks only the first 10 chars, so
                        // "attachment; filename=..." also counts as an attachment. Media that is
                        // not an attachment goes to 925 instead of the downloader.
                        if (mimeType != null && (mimeType.startsWith("video/") || mimeType.startsWith("audio/")
                                || mimeType.equals("application/x-mpegurl"))
                                && (disposition == null || !disposition.regionMatches(true, 0, "attachment", 0, 10)) ? true : flag) {
                            // The recursive call runs the whole dispatch again for 925, including
                            // plugins, dispatcher and action handler. This 595 call then still
                            // broadcasts 595 itself.
                            handleMessage(925, msg1, null);
                            break;
                        }
                        startDownload(msg1);
                    }
                    break;
                case 598:
                    getVideoCacheHelper().postAction(msg1, 1);
                    break;
                case 599:
                    getVideoCacheHelper().postAction(msg1, 2);
                    break;
                case 600:
                    getVideoCacheHelper().postAction(msg1, 3);
                    break;
                case 602:
                    {
                        VideoCacheHelper helper = getVideoCacheHelper();
                        // Delayed by 50 ms, so it too gets its own copy of msg1.
                        Message msg = helper.handler.obtainMessage(2, Message2.copyOf(msg1));
                        helper.handler.sendMessageDelayed(msg, 50L);
                        break;
                    }
                case 607:
                    {
                        UploadRequest uploadRequest = (UploadRequest) msg1.get(316);
                        if (uploadRequest != null && uploadRequest.callback != null) {
                            // Each request replaces the previous chooser, and the field keeps the
                            // latest one for the activity result.
                            activityResultHandler = new FileChooserController(this);
                            activityResultHandler.openChooser(uploadRequest.callback, uploadRequest.acceptType);
                        }
                        break;
                    }
                case 609:
                    SnapshotCache.getInstance().clearAll();
                    break;
                case 615:
                    PluginManager.getInstance().disablePlugin(PluginClasses.singleFingerPlugin);
                    break;
                case 616:
                    if (ConfigManager.getInstance().getBool("finger_gesture")) {
                        PluginManager.getInstance().enablePlugin(PluginClasses.singleFingerPlugin);
                    }
                    break;
                case 656:
                    {
                        commandProcessor.processCommand(991, msg1, msg2);
                        break;
                    }
                case 731:
                    {
                        processCommand(231, msg1, null);
                        break;
                    }
                case 768:
                    {
                        processCommand(1404, msg1, null);
                        break;
                    }
                case 777:
                    {
                        int zoomResult = (Integer) msg1.get(366);
                        int durationType = (Integer) msg1.get(223);
                        String tips;
                        switch (zoomResult) {
                            case 0:
                                tips = ResourceStore.getInstance().getString("scale_in_current_page_saved", "scale_in_current_page_saved");
                                break;
                            case 1:
                                tips = ResourceStore.getInstance().getString("unsupport_zoom_in_current_page", "unsupport_zoom_in_current_page");
                                break;
                            case 2:
                                tips = ResourceStore.getInstance().getString("do_again_to_force_user_scalable", "do_again_to_force_user_scalable");
                                break;
                            default:
                                tips = null;
                                break;
                        }
                        if (tips != null) {
                            // Duration type 0 gives a short toast. Any other value gives a long
                            // one.
                            UcToast.show2(2, tips, durationType == 0 ? ToastDuration.Short : ToastDuration.Long);
                        }
                        break;
                    }
                case 787:
                    {
                        commandProcessor.processCommand(1233, msg1, null);
                        break;
                    }
                case 799:
                    ContextUtil.init(AppContext.getContext());
                    // Stats are refreshed here only if an earlier request left them pending.
                    if (statsPending) {
                        refreshStats(0, true);
                    }
                    break;
                case 804:
                    {
                        processCommand(244, msg1, msg2);
                        break;
                    }
                case 805:
                    {
                        processCommand(245, msg1, msg2);
                        break;
                    }
                case 819:
                    {
                        String dlUrl = (String) msg1.get(32);
                        String dlRefer = (String) msg1.get(6);
                        String dlName = (String) msg1.get(8);
                        int dlTime = (Integer) msg1.get(306);
                        int dlStatus = (Integer) msg1.get(304);
                        DownloadRecords.getInstance();
                        // Integer division compares the thousands bucket of the two values, e.g.
                        // 1002 / 1000 = 1 and 2001 / 1000 = 2 differ. A known download is reported
                        // only when both fall in the same bucket. 835 below reports without this
                        // check.
                        if (DownloadRecords.contains(dlUrl, dlRefer) && dlTime / 1000 != dlStatus / 1000) {
                            break;
                        }
                        reportEvent(dlRefer, dlUrl, dlName, dlStatus, dlTime);
                        break;
                    }
                case 835:
                    {
                        String dlUrl = (String) msg1.get(32);
                        String dlRefer = (String) msg1.get(6);
                        String dlName = (String) msg1.get(8);
                        int dlTime = (Integer) msg1.get(306);
                        reportEvent(dlRefer, dlUrl, dlName, ((Integer) msg1.get(304)).intValue(), dlTime);
                        break;
                    }
                case 857:
                    {
                        processCommand(672, msg1, msg2);
                        break;
                    }
                case 859:
                    {
                        int coreType = (Integer) msg1.get(27);
                        ConfigManager.getInstance().setInt("web_core_type", coreType);
                        break;
                    }
                case 886:
                    {
                        RemoteConfig.getInstance();
                        msg1.put(49, Boolean.valueOf(RemoteConfig.isEnabled()));
                        break;
                    }
                case 892:
                    {
                        processCommand(1309, msg1, null);
                        break;
                    }
                case 898:
                    if (ServiceActions.prepareAction(23)) {
                        ActionResult result = ServiceActions.handleSyncAction(23, 203);
                        if (result != null) {
                            msg2.put(17, result.getValue(195));
                        }
                    }
                    break;
                case 899:
                    {
                        int featureId = (Integer) Message2.getOr(msg1, 68, Integer.valueOf(0));
                        Message2.putInto(msg1, 205, Boolean.valueOf(FeatureStore.getInstance().isEnabled(featureId)));
                        break;
                    }
                case 912:
                    {
                        int channelType = (Integer) msg1.get(53);
                        switch (channelType) {
                            case 5:
                            case 52:
                            case 56:
                                ChannelModel.forType(channelType).refresh();
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                case 914:
                    SyncService.getInstance().start();
                    break;
                case 960:
                    {
                        ConfigManager.getInstance().setBool("ads_filtered_tips", false);
                        break;
                    }
                case 961:
                    openDownloadedFile((TaskMessage) msg1.get(160));
                    break;
                case 962:
                    openSceneUrl((String) msg1.get(334));
                    break;
                case 964:
                    // Applies only to a page on the same host as the current tab's property 1.
                    if (StringUtils.isSameHost((String) Message2.getOr(msg1, 6, ""), TabManager.getInstance().getCurrentStringProperty(1))) {
                        int aCnt = (Integer) msg1.get(50);
                        boolean bTipsShown = ConfigManager.getInstance().getBool("ads_filtered_tips");
                        boolean bFilterShown = TabManager.getInstance().isFlagSet(8);
                        // Only when the tips setting is on and the filter flag is off. The first
                        // time, any positive count shows the form and marks it shown. After that,
                        // it takes 20 or more.
                        if (bTipsShown && !bFilterShown) {
                            if (ConfigManager.getInstance().getBool("ads_filtered_tips_shown")) {
                                if (aCnt >= 20) {
                                    sendFormCommand(aCnt);
                                }
                                break;
                            }
                            if (aCnt > 0) {
                                sendFormCommand(aCnt);
                                ConfigManager.getInstance().setBool("ads_filtered_tips_shown", true);
                            }
                        }
                    }
                    break;
                case 969:
                    {
                        msg2.put(205, Boolean.valueOf(canOpenNewWindow()));
                        break;
                    }
                case 974:
                    {
                        if (msg1.has(66)) {
                            int screenIndex = (Integer) msg1.get(66);
                            ConfigManager.getInstance().setInt("homepage_screen_index", screenIndex);
                        }
                        commandProcessor.processCommand(491, msg1, msg2);
                        break;
                    }
                case 979:
                    {
                        processCommand(1359, msg1, msg2);
                        break;
                    }
                case 980:
                    {
                        // Moves the tab id from key 90 to key 78 before TabManager sees the
                        // message. 1359 then gets that same altered msg1.
                        msg1.put(78, Integer.valueOf(((Integer) msg1.fetch(90, true)).intValue()));
                        TabManager.getInstance().processCommand(595, msg1, null);
                        processCommand(1359, msg1, msg2);
                        break;
                    }
                case 998:
                    if (noticeFilter.shouldShow(msg1)) {
                        // The copy keeps key 420 out of the caller's msg1.
                        Message2 message2 = Message2.copyOf(msg1).put(420, Integer.valueOf(4));
                        processCommand(1420, message2, msg2);
                        message2.recycle();
                    }
                    break;
                case 1000:
                    {
                        Message2 message2 = Message2.copyOf(msg1).put(420, Integer.valueOf(3));
                        processCommand(1420, message2, null);
                        message2.recycle();
                        break;
                    }
                case 1021:
                case 1024:
                    {
                        commandProcessor.processCommand(1446, null, null);
                        break;
                    }
                case 1049:
                    handleDownloadEvent(msg1);
                    break;
                case 1060:
                    {
                        commandProcessor.processCommand(1452, null, null);
                        break;
                    }
                case 1075:
                    {
                        RecentModel.getInstance().refresh();
                        break;
                    }
                case 1087:
                    // Skipped entirely when the proxy type is 0. A missing time key is sent as
                    // "0".
                    if (ConfigManager.getInstance().getInt("uc_proxy_type") != 0) {
                        long proxyReqTime = (Long) Message2.getOr(msg1, 456, Long.valueOf(0L));
                        long proxyDisableTime = (Long) Message2.getOr(msg1, 457, Long.valueOf(0L));
                        TimeStore.getInstance();
                        if (ServiceActions.prepareAction(30)) {
                            ServiceActions.setStringAttribute(30, 290, String.valueOf(proxyReqTime));
                            ServiceActions.setStringAttribute(30, 291, String.valueOf(proxyDisableTime));
                            ServiceActions.handleSyncAction(30, 247);
                        }
                    }
                    break;
                case 1104:
                    // Tasks with status 1002 are started before those with 1001.
                    DownloadManagerBridge.getInstance().startTasksWithStatus(1002);
                    DownloadManagerBridge.getInstance().startTasksWithStatus(1001);
                    break;
                case 1112:
                    reportDownloads((Map) msg1.get(363));
                    break;
                default:
                    handled = false;
                    break;
            }
            // `handled | false` is just `handled`. The non-short-circuit `|` means plugins and the
            // action handler still see every message, even one already handled here. The call
            // returns true if any of the three claims it.
            boolean ret = handled | false;
            if (PluginManager.hasInstance()) {
                ret |= PluginManager.getInstance().broadcastCommand(id, msg1, msg2);
            }
            // The dispatcher sees every id. Its result does not affect the return value.
            dispatcher.handleEvent(id, msg1);
            // actionHandler may be null, in which case only this class and the plugins decide the
            // result.
            handled = actionHandler != null ? ret | actionHandler.handleMessage(id, msg1, msg2) : ret;
        }
        return handled;
    }
}

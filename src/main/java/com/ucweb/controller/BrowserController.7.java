package com.ucweb.controller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import com.ucweb.base.AppContext;
import com.ucweb.base.Message2;
import com.ucweb.bridge.BridgeListener;
import com.ucweb.bridge.DBBridge;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.feature.FeatureManager;
import com.ucweb.model.ClosedTabStore;
import com.ucweb.model.DownloadManagerBridge;
import com.ucweb.model.HistoryStore2;
import com.ucweb.model.ModelCache;
import com.ucweb.model.PreferenceStore;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.SearchEngineStore;
import com.ucweb.model.TabManager;
import com.ucweb.model.TabStore;
import com.ucweb.model.TaskInfo;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.service.CoreConfig;
import com.ucweb.service.DialItem;
import com.ucweb.service.DownloadRecord;
import com.ucweb.service.FaviconCache;
import com.ucweb.service.RemoteConfig;
import com.ucweb.service.RemoteHttpService;
import com.ucweb.service.ServiceActions;
import com.ucweb.service.SpeedDialManager;
import com.ucweb.service.SyncManager;
import com.ucweb.service.TaskMessage;
import com.ucweb.state.StateManager;
import com.ucweb.theme.skin.manager.SkinManager;
import com.ucweb.ui.BaseWindow;
import com.ucweb.ui.SnapshotCache;
import com.ucweb.ui.view.ToastDuration;
import com.ucweb.ui.view.UcToast;
import com.ucweb.util.FileSaver;
import com.ucweb.util.FileSizeFormatter;
import com.ucweb.util.ModelFactory;
import com.ucweb.util.StringUtils;
import com.ucweb.util.UrlUtil;
import com.ucweb.util.VideoFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class BrowserController
    extends BaseInputController
    implements BridgeListener, EventListener, LifecycleListener, com.ucweb.plugin.CommandHandler {
    private com.ucweb.web.CommandRouter webController;
    private WeatherController menuController;
    BaseWindow commandProcessor = null;
    private FileSaver fileSaver = null;
    com.ucweb.util.GeolocationRequest commandBuffer = new com.ucweb.util.GeolocationRequest();
    Handler handler;
    final Activity activity;
    final UsageStatsController dispatcher;

    /**
     * navi must hold at least a title at index 0 and a URL at index 1. A full page shows a toast
     * and adds nothing.
     */
    private void addNavi(int pageId, String[] navi) {
        SpeedDialManager sdm = SpeedDialManager.getInstance();
        if (sdm.isPageFull(pageId)) {
            ResourceStore store = ResourceStore.getInstance();
            String msg = store.getString("add_my_navi_full", "lastaddmynavisucceed");
            UcToast.show2(1, msg, ToastDuration.Long);
            return;
        }
        DialItem item = new DialItem();
        item.itemType = 35;
        item.title = navi[0];
        item.url = navi[1];
        // An index of -1 is passed so the manager chooses the slot.
        sdm.setItem(pageId, -1, item);
        FaviconCache fc = FaviconCache.getInstance();
        fc.fetchFavicon(item.url);
        this.commandProcessor.setOrientation(2);
        processCommand(1280, null, null);
        ResourceStore store2 = ResourceStore.getInstance();
        String msg2 = store2.getString("add_my_navi_succeed", "addmynavisucceed");
        UcToast.show2(2, msg2, ToastDuration.Short);
    }

    final void reloadAllSettings() {
        if (ServiceActions.prepareAction(1)) {
            ServiceActions.handleSyncAction(1, 21);
        }
        // Read before ConfigManager.reload() so the comparison after all reloads can tell whether
        // the sync server URL changed.
        String oldSyncUrl = getConfigUrl("sync_server_url");
        // Configuration and string resources are reloaded before the cache invalidation and the
        // store loads below, so those read the new values.
        ConfigManager.getInstance().reload();
        ResourceStore.getInstance().reload(2);
        ResourceStore.getInstance().reload(1);
        ModelCache.getInstance().invalidate(68);
        ModelCache.getInstance().invalidate(28);
        ModelCache.getInstance().invalidate(29);
        ModelCache.getInstance().invalidate(50);
        ModelCache.getInstance().invalidate(64);
        ModelCache.getInstance().invalidate(7);
        ModelCache.getInstance().invalidate(11);
        ModelCache.getInstance().invalidate(9);
        ModelCache.getInstance().invalidate(17);
        ModelCache.getInstance().invalidate(41);
        reportStatistics(2000, false);
        SearchEngineStore.getInstance().load(this);
        PreferenceStore.getInstance().load(this);
        FeatureManager.getInstance().reload();
        if (!getConfigUrl("sync_server_url").equals(oldSyncUrl)) {
            // the sync server changed
            TabStore.getStore(52).clearRecords(DBBridge.getTable(52));
            TabStore.getStore(56).clearRecords(DBBridge.getTable(56));
            SyncManager.getInstance();
            SyncManager.reset();
            setAutoUpdate(true);
        }
        // The web controller and the command processor are notified only after every store has
        // been reloaded.
        this.webController.processCommand(218, null, null);
        refreshState();
        DownloadManagerBridge.getInstance().reload();
        this.commandProcessor.processCommand(218, null, null);
    }

    /**
     * Settings are reloaded only when the state update reports a change.
     */
    private void applyState(int id) {
        if (StateManager.getInstance().update(id)) {
            reloadAllSettings();
        }
    }

    /**
     * The redraw and snapshot refresh happen only when the skin actually changed.
     */
    private void applySkin(int id) {
        if (SkinManager.getInstance().apply(id)) {
            this.commandProcessor.processCommand(229, null, null);
            SnapshotCache.getInstance().setNeedsRefresh(true);
        }
    }

    /**
     * The flag chooses which key is read: 160 holds a login TaskMessage and 198 holds a
     * DownloadRecord.
     */
    private void handleServiceResult(Message2 msg, boolean isLoginResult) {
        if (isLoginResult) {
            handleLoginResult((TaskMessage) msg.get(160));
        } else {
            openLocalFile(((DownloadRecord) msg.get(198)).getPath());
        }
    }

    /**
     * An empty path does nothing. A missing file shows a toast. Other files are opened with the
     * MIME type derived from their name.
     */
    private void openLocalFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            String name = file.getName();
            if (!file.exists()) {
                UcToast.show(ResourceStore.getInstance().getString("file_notexist", "file_notexist"), ToastDuration.Short);
            } else if (VideoFileUtil.isVideo(name)) {
                // videos are played through the local http service
                startLocalHttpServer(file.getParent(), "");
                playVideo(name, name);
            } else {
                String mimeType = FileSaver.getMimeType(name);
                this.fileSaver.open(file, mimeType);
            }
        }
    }

    /**
     * Always returns a path ending in "/". It defaults to "/mnt/sdcard" when the platform value is
     * missing. Example: an empty download_path gives "/mnt/sdcard/UCDownloadsHD/", "Movies" gives
     * "/mnt/sdcard/Movies/", and "/data/x" gives "/data/x/".
     */
    private static String getDownloadDir() {
        String downloadDir = ConfigManager.getInstance().getString("download_path");
        String sdCardPath = PlatformInfoProvider.getInstance().getString(26, "/mnt/sdcard");
        if (!sdCardPath.endsWith("/")) {
            sdCardPath = sdCardPath + "/";
        }
        if (TextUtils.isEmpty(downloadDir)) {
            downloadDir = sdCardPath + "UCDownloadsHD";
        } else if (!downloadDir.startsWith("/")) {
            downloadDir = sdCardPath + downloadDir;
        }
        if (!downloadDir.endsWith("/")) {
            downloadDir = downloadDir + "/";
        }
        File file = new File(downloadDir);
        if (!file.exists()) {
            // The result of mkdirs() is not checked, so the path is returned even if creation
            // fails.
            file.mkdirs();
        }
        return downloadDir;
    }

    /**
     * One message is reused for all matches. Keys 37 and 25 are overwritten on each pass, and the
     * message is recycled only after the loop.
     */
    private void restoreTasks(String url) {
        SpeedDialManager.getInstance();
        ArrayList<DialItem> found = SpeedDialManager.findItemsByUrl(url);
        if (found != null && found.size() > 0) {
            Message2 msg = Message2.obtain();
            int count = found.size();
            for (int i = 0; i < count; i++) {
                DialItem item = found.get(i);
                Message2 put = msg.put(37, Integer.valueOf(item.pageId));
                int index = SpeedDialManager.indexOfItem(item.pageId, item.itemId);
                put.put(25, Integer.valueOf(index));
                processCommand(731, msg, null);
            }
            msg.recycle();
            // The orientation is changed only when at least one item matched.
            this.commandProcessor.setOrientation(2);
        }
    }

    /**
     * Nothing is recorded while TabManager flag 9 is set.
     */
    private static void reportEvent(String cat, String act, String lab, int id, int num) {
        if (!TabManager.getInstance().isFlagSet(9)) {
            HistoryStore2.getInstance().saveEntry(cat, act, lab, id, num);
        }
    }

    /**
     * Both parts must be non-empty, and a "/" is inserted between them when the directory lacks
     * one.
     */
    private void openApk(String dirPath, String fileName) {
        if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(dirPath)) {
            if (!dirPath.endsWith("/")) {
                dirPath = dirPath + "/";
            }
            String filePath = dirPath + fileName;
            File file = new File(filePath);
            if (!file.exists()) {
                ResourceStore store = ResourceStore.getInstance();
                String msg = store.getString("newversion_file_null", "filelost");
                UcToast.show2(1, msg, ToastDuration.Short);
                return;
            }
            Intent intent = new Intent("android.intent.action.VIEW");
            Uri data = Uri.fromFile(file);
            intent.setDataAndType(data, "application/vnd.android.package-archive");
            this.activity.startActivity(intent);
        }
    }

    /**
     * At most one task is removed per call, even when the count exceeds the limit by more than
     * one.
     */
    private static void limitDownloadTasks() {
        int maxTasks = ConfigManager.getInstance().getInt("downloadtask_maxnum");
        DownloadManagerBridge dm = DownloadManagerBridge.getInstance();
        int downloadTasks = dm.countTasks(1002);
        if (downloadTasks >= maxTasks) {
            DownloadManagerBridge dm2 = DownloadManagerBridge.getInstance();
            dm2.removeFirstTask();
        }
    }

    private static TaskMessage buildDownloadTask(String url, String hash, int taskType) {
        TaskMessage task = new TaskMessage();
        task.putString(19, url);
        String nameFromUrl = FileSizeFormatter.nameFromUrl(url);
        task.putString(17, nameFromUrl);
        task.putInt(24, taskType);
        task.putString(20, hash);
        task.putString(22, null);
        switch (taskType) {
            case 2:
                TabManager tm = TabManager.getInstance();
                String currentStringProperty = tm.getCurrentStringProperty(2);
                task.putString(30, currentStringProperty);
                task.putInt(26, 0);
                String offlineVideoDir = ConfigManager.getInstance().getString("offlinevideo_download_path");
                PlatformInfoProvider spi = PlatformInfoProvider.getInstance();
                String sDCardPath = spi.getString(26, "/mnt/sdcard");
                if (!sDCardPath.endsWith("/")) {
                    sDCardPath = sDCardPath + "/";
                }
                // Unlike the default branch, this directory is not created and no trailing "/" is
                // added. Example: "/mnt/sdcard/" plus "video" gives "/mnt/sdcard/video".
                task.putString(18, sDCardPath + offlineVideoDir);
                break;
            default:
                task.putString(18, getDownloadDir());
                break;
        }
        return task;
    }

    /**
     * Duplicate video URLs are rejected with a toast before any task is built.
     */
    private void startVideoTask(Message2 msg) {
        String url = (String) msg.get(6);
        boolean alreadyExist = DownloadManagerBridge.getInstance().containsName(url);
        if (alreadyExist) {
            ResourceStore store = ResourceStore.getInstance();
            String msgtip = store.getString("video_download_task_repeat", "video task existed");
            UcToast.show2(1, msgtip, ToastDuration.Short);
            return;
        }
        createDownloadTask(msg, 2);
    }

    private void startOfflineTask(Message2 msg) {
        createDownloadTask(msg, 1);
    }

    private void createDownloadTask(Message2 msg, int taskType) {
        // The dimension is forwarded only when both width (34) and height (35) are present.
        boolean hasDimension = msg.contains(34) && msg.contains(35);
        if (hasDimension) {
            Integer width = (Integer) msg.get(34);
            Integer height = (Integer) msg.get(35);
            Point dimension = new Point(width.intValue(), height.intValue());
            Message2 params = Message2.obtain();
            params.put(145, dimension);
            params.put(159, Integer.valueOf(taskType));
            this.commandProcessor.processCommand(972, params, null);
            params.recycle();
        }
        String url = (String) msg.get(6);
        // A missing key 8 falls back to the URL. The value is passed as the task hash, not as a
        // file name.
        String fileName = (String) Message2.getOrDefault(msg, 8, url);
        TaskMessage task = buildDownloadTask(url, fileName, taskType);
        DownloadManagerBridge dm = DownloadManagerBridge.getInstance();
        // Video capacity is trimmed before the new task is submitted.
        dm.trimVideoCapacity();
        DownloadManagerBridge dm2 = DownloadManagerBridge.getInstance();
        dm2.submitTask(task);
    }

    private void startLocalHttpServer(String docRoot, String decodeKey) {
        int serverPort = ConfigManager.getInstance().getInt("httpservice_port");
        Intent serviceIntent = new Intent(this.activity, RemoteHttpService.class);
        serviceIntent.putExtra("docroot", docRoot);
        serviceIntent.putExtra("port", serverPort);
        // An empty key leaves out the "decodekey" extra entirely.
        if (!"".equals(decodeKey)) {
            serviceIntent.putExtra("decodekey", decodeKey);
        }
        this.activity.startService(serviceIntent);
    }

    static String getLocalServerUrl() {
        String url = "http://127.0.0.1:$port$/";
        ConfigManager cm = ConfigManager.getInstance();
        int serverPort = cm.getInt("httpservice_port");
        String portValue = String.valueOf(serverPort);
        return url.replace("$port$", portValue);
    }

    private void playVideo(String fileName, String hash) {
        // For .m3u8 files the alert is shown, but playback still starts.
        if (fileName.endsWith(".m3u8")) {
            ResourceStore store = ResourceStore.getInstance();
            String message = store.getString("video_play_alert", "video_play_alert");
            UcToast.show2(1, message, ToastDuration.Long);
        }
        String urlTemplate = getLocalServerUrl();
        StringBuilder sb2 = new StringBuilder();
        String finalUrl = sb2.append(urlTemplate).append(fileName).toString();
        Uri playUri = Uri.parse(finalUrl);
        String finalUrl2 = playUri.toString();
        Message2 play = Message2.obtain();
        play.put(302, finalUrl2);
        play.put(8, finalUrl2);
        play.put(32, hash);
        Integer valueOf = Integer.valueOf(1);
        play.put(87, valueOf);
        processCommand(1482, play, null);
        play.recycle();
    }

    /**
     * Pauses the video downloads in addition to showing the tip.
     */
    private static void showLackSpaceTip() {
        ResourceStore store = ResourceStore.getInstance();
        String msg = store.getString("video_download_lack_freespace", "lack free space");
        UcToast.show2(1, msg, ToastDuration.Short);
        DownloadManagerBridge dm = DownloadManagerBridge.getInstance();
        dm.pauseVideos();
    }

    /**
     * The loop runs over tab positions. Property 19 maps a position to a tab id, and the current
     * tab is skipped only when skipCurrent is set.
     */
    private static void restoreRecords(boolean skipCurrent) {
        TabManager tm = TabManager.getInstance();
        int totalTabs = tm.getCurrentIntProperty(17);
        int currentTabId = tm.getCurrentIntProperty(11);
        for (int i = 0; i < totalTabs; i++) {
            int tabId = tm.getIntProperty(19, i);
            boolean shouldSkip = skipCurrent && currentTabId == tabId;
            if (!shouldSkip) {
                String title = tm.getStringProperty(1, tabId);
                String url = tm.getStringProperty(2, tabId);
                // Only tabs with both a title and a URL are saved as closed tabs.
                boolean isValid = !TextUtils.isEmpty(title) && !TextUtils.isEmpty(url);
                if (isValid) {
                    ClosedTabStore cts = ClosedTabStore.getInstance();
                    cts.saveClosedTab(title, url);
                }
            }
        }
    }

    /**
     * Returns false for anything that is not a Play Store URL, so the caller can handle it.
     * Returns true once a launch was attempted.
     */
    private boolean openExternalUrl(String url) {
        boolean notPlayStoreUrl = TextUtils.isEmpty(url) || !UrlUtil.isPlayStoreUrl(url);
        if (notPlayStoreUrl) {
            return false;
        }
        String unifiedUrl = UrlUtil.toMarketUrl(url);
        Uri uri = Uri.parse(unifiedUrl);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        try {
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app handles the market URL, the web form of the store URL is opened instead.
            String webPlayUrl = UrlUtil.toWebPlayUrl(url);
            Message2 params = Message2.obtain();
            params.put(6, webPlayUrl);
            this.commandProcessor.processCommand(386, params, null);
        } catch (Exception e2) {
        }
        // Sent even when the launch failed with an exception other than ActivityNotFoundException.
        this.dispatcher.handleStateEvent(1342, null);
        return true;
    }

    private static boolean handleDownloadUrl(Message2 msg, Message2 outParams) {
        String url = (String) msg.get(6);
        // The flag is written only when the caller supplied outParams. Without them the method
        // returns false even for an inner scheme URL.
        boolean isInnerSchemeUrl = !TextUtils.isEmpty(url) && UrlUtil.isInnerFuncScheme(url) && outParams != null;
        if (isInnerSchemeUrl) {
            Boolean bool = Boolean.TRUE;
            outParams.put(430, bool);
            return true;
        }
        return false;
    }

    /**
     * Returns false only for an empty path, a path without an ext scheme after stripping, or a
     * null model. Otherwise it returns true whichever flags are set.
     */
    private boolean handleFileOpen(Message2 msg) {
        String path = (String) msg.get(6);
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String localPath = UrlUtil.stripCustomScheme(path);
        boolean hasExtScheme = UrlUtil.isExtScheme(localPath);
        if (!hasExtScheme) {
            return false;
        }
        TaskInfo taskinfo = ModelFactory.createModel(localPath);
        if (taskinfo == null) {
            return false;
        }
        Message2 wrapper = Message2.obtain();
        wrapper.put(363, taskinfo);
        this.dispatcher.handleStateEvent(1409, wrapper);
        wrapper.recycle();
        taskinfo.getType();
        taskinfo.hasFlag4();
        boolean isOpenSkin = taskinfo.hasFlag8();
        // Each flag is tested independently, so one model can trigger several of the actions below
        // in this order.
        if (isOpenSkin) {
            processCommand(131, null, null);
        }
        taskinfo.hasFlag16();
        taskinfo.hasFlag32();
        boolean isOpenCustomNaviPage = taskinfo.hasFlag128();
        if (isOpenCustomNaviPage) {
            Integer valueOf = Integer.valueOf(4);
            Message2 params = Message2.obtain().put(394, valueOf);
            processCommand(123, params, null);
            params.recycle();
        }
        taskinfo.hasFlag64();
        boolean isResetSync = taskinfo.hasFlag256();
        if (isResetSync) {
            // Each sync action is guarded by its own prepareAction check, so a failed check skips
            // only that action.
            if (ServiceActions.prepareAction(1)) {
                ServiceActions.handleSyncAction(1, 21);
            }
            if (ServiceActions.prepareAction(1)) {
                ServiceActions.handleSyncAction(1, 20);
            }
            if (ServiceActions.prepareAction(1)) {
                ServiceActions.handleSyncAction(1, 22);
            }
            reportStatistics(0, false);
        }
        boolean isFlowStatus = taskinfo.hasFlag512();
        if (isFlowStatus) {
            processCommand(628, null, null);
        }
        boolean isGameEntrance = taskinfo.hasFlag1024();
        if (isGameEntrance) {
            try {
                ComponentName componentName = new ComponentName("cn.ninegame.gamemanagerhd", "cn.ninegame.gamemanagerhd.UserGuideActivity");
                Intent intent = new Intent();
                intent.setComponent(componentName);
                intent.setAction("android.intent.action.VIEW");
                intent.setFlags(268435456);
                // The activity is started from the application context, so the new-task flag set
                // above is required.
                AppContext appContext = AppContext.get();
                appContext.startActivity(intent);
            } catch (Exception e) {
            }
        }
        boolean isLoadJSData = taskinfo.hasFlag2048();
        if (isLoadJSData) {
            String jsonPath = taskinfo.getPath();
            boolean isValid = !TextUtils.isEmpty(jsonPath);
            if (isValid) {
                RemoteConfig rc = RemoteConfig.getInstance();
                byte[] bytes = jsonPath.getBytes();
                BinaryRecord record = rc.fetchConfig(3, bytes);
                handleLoginResult(record);
            }
        }
        boolean isCheckNetwork = taskinfo.hasFlag16384();
        if (isCheckNetwork) {
            PlatformInfoProvider pip = PlatformInfoProvider.getInstance();
            boolean isAvailable = pip.isEnabled(21);
            if (isAvailable) {
                ResourceStore store = ResourceStore.getInstance();
                String msgId = store.getString("network_is_available", "networkavailable");
                UcToast.show2(4, msgId, ToastDuration.Short);
            } else {
                ResourceStore store2 = ResourceStore.getInstance();
                String msgId2 = store2.getString("network_is_invailable", "networkinvailable");
                UcToast.show2(1, msgId2, ToastDuration.Short);
            }
        }
        taskinfo.hasFlag32768();
        boolean isDownLoadResource = taskinfo.hasFlag65536();
        if (isDownLoadResource) {
            // The download directory is created even when no task is submitted afterwards.
            String dpath = getDownloadDir();
            File dfile = new File(dpath);
            boolean exists = dfile.exists();
            if (!exists) {
                dfile.mkdirs();
            }
            // The getter names are used as they stand: getMimeType supplies the URL and
            // getReferrer supplies the file name.
            String dUrl = taskinfo.getMimeType();
            String dName = taskinfo.getReferrer();
            String dCookie = taskinfo.getCookie();
            String dHash = taskinfo.getHash();
            boolean hasUrl = !TextUtils.isEmpty(dUrl);
            if (hasUrl) {
                boolean hasNoFileName = TextUtils.isEmpty(dName);
                // With no name, the name is derived from the URL. With no hash, the URL itself
                // serves as the hash.
                String urlName = hasNoFileName ? FileSizeFormatter.nameFromUrl(dUrl) : dName;
                boolean hasNoHash = TextUtils.isEmpty(dHash);
                String hashName = hasNoHash ? dUrl : dHash;
                TaskMessage task = new TaskMessage();
                task.putString(19, dUrl);
                task.putString(17, urlName);
                task.putString(22, dCookie);
                task.putString(20, hashName);
                task.putString(18, dpath);
                task.putInt(24, 0);
                boolean hasSDCard = checkSdCardAvailable();
                // The task is built, but it is submitted only when an SD card is available.
                if (hasSDCard) {
                    DownloadManagerBridge dm = DownloadManagerBridge.getInstance();
                    dm.submitTask(task);
                }
            }
        }
        boolean isNoteOperateEvent = taskinfo.hasFlag131072();
        if (isNoteOperateEvent) {
            String name = taskinfo.getFileName();
            String localName = StringUtils.normalizeName(name);
            // This overwrites key 6 of the caller's message, so event 1018 below and any later
            // reader see the normalized name.
            msg.put(6, localName);
            handleMessage(1017, msg, null);
        }
        boolean isLocalDataBulk = taskinfo.hasFlag262144();
        if (isLocalDataBulk) {
            handleMessage(1018, msg, null);
        }
        boolean isReady = taskinfo.isReady();
        if (isReady) {
            String str7 = taskinfo.getFileName();
            // Key 6 is overwritten again with the raw file name before command 115.
            msg.put(6, str7);
            processCommand(115, msg, null);
        }
        return true;
    }

    private void handleLoginResult(BinaryRecord props) {
        if (props != null) {
            RemoteConfig.getInstance();
            // A missing key 134 defaults to 1. Only the value 2 clears all tab stores, and then no
            // event handling follows.
            int fluxStatus = ((Integer) RemoteConfig.getConfigValue(props, 134, Integer.valueOf(1))).intValue();
            boolean isNetworkFlowLimitEvent = fluxStatus == 2;
            if (isNetworkFlowLimitEvent) {
                TabStore.invalidateAll();
                return;
            }
            RemoteConfig.getInstance();
            // A missing key 135 defaults to 39, which matches no case below, so nothing happens.
            int eventId = ((Integer) RemoteConfig.getConfigValue(props, 135, Integer.valueOf(39))).intValue();
            switch (eventId) {
                case 40:
                    ResourceStore store = ResourceStore.getInstance();
                    String msgtip = store.getString("login_success", "Login Successfully");
                    UcToast.show2(2, msgtip, ToastDuration.Short);
                    handleMessage(877, null, null);
                    RemoteConfig.getInstance();
                    Boolean isFirstLoginSynced = Boolean.FALSE;
                    // Key 145 defaults to false. When it is true and store 5 already holds
                    // records, only event 465 is sent and the code below is skipped.
                    Boolean okLogin = (Boolean) RemoteConfig.getConfigValue(props, 145, isFirstLoginSynced);
                    if (okLogin.booleanValue()) {
                        TabStore store2 = TabStore.getStore(5);
                        int recordNum = store2.countRecords(DBBridge.getTable(5));
                        boolean hasRecord = recordNum > 0;
                        if (hasRecord) {
                            handleMessage(465, null, null);
                            return;
                        }
                    }
                    // Reached when key 145 is false or store 5 is empty.
                    RemoteConfig.getInstance();
                    RemoteConfig.setActive(false);
                    setAutoUpdate(true);
                    handleMessage(858, null, null);
                    return;
                case 41:
                case 42:
                case 43:
                case 44:
                    // Events 41 to 44 are forwarded unchanged under key 375.
                    Message2 msg = Message2.obtain();
                    msg.put(375, Integer.valueOf(eventId));
                    handleMessage(878, msg, null);
                    msg.recycle();
                    return;
                default:
                    return;
            }
        }
    }

    private void sendUrlCommand(String url) {
        Message2 params = Message2.obtain();
        params.put(6, url);
        processCommand(115, params, null);
        params.recycle();
    }

    private void moveToBackground() {
        this.activity.moveTaskToBack(true);
    }

    /**
     * The command processor gets the first chance. The popup-tab switch is checked before the
     * web-search case, and a playing offline video blocks moving the task to the back.
     */
    private boolean handleBackKey(Message2 msg, Message2 outParams) {
        if (this.commandProcessor.processCommand(396, msg, outParams)) {
            recordGestureUsage(msg);
            return true;
        }
        TabManager tm = TabManager.getInstance();
        int currentTabId = tm.getCurrentIntProperty(11);
        int prevId = tm.getIntProperty(27, currentTabId);
        boolean isOfflineVideoPlaying = tm.getBoolProperty(8, currentTabId);
        boolean isPopupTab = tm.getBoolProperty(22, prevId);
        if (isPopupTab) {
            // Needs a non-null msg, because the current and previous tab ids are written into it
            // for switchWindow.
            msg.put(78, Integer.valueOf(currentTabId)).put(79, Integer.valueOf(prevId));
            switchWindow(msg);
            return true;
        }
        // A previous id of -2 marks a tab opened from web search, so going back leaves the app
        // instead of switching tabs.
        boolean isWebSearchTab = -2 == prevId;
        if (!isWebSearchTab || isOfflineVideoPlaying) {
            return false;
        }
        switchWindow(null);
        moveToBackground();
        return true;
    }

    private boolean handleGestureBack(Message2 msg, Message2 reply) {
        boolean handled = this.commandProcessor.processCommand(401, msg, reply);
        if (handled) {
            recordGestureUsage(msg);
        }
        return handled;
    }

    /**
     * A missing key 394 reads as 0 and changes nothing. Types 1 and 2 count button or key use.
     */
    private static void recordGestureUsage(Message2 msg) {
        int type = ((Integer) Message2.getOrDefault(msg, 394, Integer.valueOf(0))).intValue();
        switch (type) {
            case 1:
            case 2:
                ConfigManager cm = ConfigManager.getInstance();
                int totalBtnKeyTriggers = cm.getInt("singergesture_backforward_with_btnorkey_count");
                int newTotal = totalBtnKeyTriggers + 1;
                cm.setInt("singergesture_backforward_with_btnorkey_count", newTotal);
                return;
            case 3:
                // Gesture use resets the button/key count and the unused-days count, and it raises
                // the trigger coefficient by one.
                ConfigManager cfg = ConfigManager.getInstance();
                int totalGestureTriggers = cfg.getInt("singergesture_backforward_with_gesture_count");
                int updatedGestures = totalGestureTriggers + 1;
                cfg.setInt("singergesture_backforward_with_gesture_count", updatedGestures);
                ConfigManager.getInstance().setInt("singergesture_backforward_with_btnorkey_count", 0);
                ConfigManager cfm = ConfigManager.getInstance();
                int baseCoeff = cfm.getInt("singergesture_trigger_foundation_cofficient");
                int upgradedCoeff = baseCoeff + 1;
                cfm.setInt("singergesture_trigger_foundation_cofficient", upgradedCoeff);
                ConfigManager.getInstance().setInt("singergesture_unused_interval_days", 0);
                return;
            default:
                return;
        }
    }

    /**
     * The counters change only when command 825 reports that the tutorial was shown.
     */
    private boolean showGestureTutorial() {
        boolean showTip = this.commandProcessor.processCommand(825, null, null);
        if (showTip) {
            ConfigManager cm = ConfigManager.getInstance();
            int tipCount = cm.getInt("singergesture_tutorial_shown_count");
            int newCount = tipCount + 1;
            cm.setInt("singergesture_tutorial_shown_count", newCount);
            ConfigManager.getInstance().setInt("singergesture_backforward_with_btnorkey_count", 0);
            ConfigManager cm2 = ConfigManager.getInstance();
            int baseCoeff = cm2.getInt("singergesture_trigger_foundation_cofficient");
            int updatedCoeff = baseCoeff + 1;
            cm2.setInt("singergesture_trigger_foundation_cofficient", updatedCoeff);
        }
        return showTip;
    }

    private static void showSingleFingerTips() {
        ResourceStore store = ResourceStore.getInstance();
        String tip = store.getString("single_finger_tips", "Swipe to go back and forward brings a better browsing experience.");
        UcToast.show2(1, tip, ToastDuration.Short);
        ConfigManager.getInstance().setInt("singergesture_unused_interval_days", 0);
    }

    /**
     * A missing key 355 selects search engine 0. The key is used to build a search URL, not to
     * look up a string.
     */
    private static String getLocalizedString(Message2 msg, String key) {
        int searchEngineId = ((Integer) Message2.getOrDefault(msg, 355, Integer.valueOf(0))).intValue();
        SearchEngineStore store = SearchEngineStore.getInstance();
        String localized = store.buildSearchUrl(searchEngineId, key);
        return localized;
    }

    /**
     * The web controller is refreshed before all settings are applied again.
     */
    private void refreshWebView() {
        this.webController.processCommand(1144, null, null);
        applyAllSettings();
    }

    /**
     * Null or empty maps are ignored. Empty keys are left out of the backtick-joined list, and the
     * list is sent only when the service is ready.
     */
    private static void reportDownloads(Map<String, String> downloads) {
        if (downloads != null && downloads.size() > 0) {
            StringBuilder sb = new StringBuilder();
            Iterator<String> it2 = downloads.keySet().iterator();
            while (it2.hasNext()) {
                String key = it2.next();
                boolean isValid = !TextUtils.isEmpty(key);
                if (isValid) {
                    sb.append(key);
                    boolean hasNext = it2.hasNext();
                    if (hasNext) {
                        sb.append('`');
                    }
                }
            }
            if (sb.length() > 0) {
                boolean isServiceReady = ServiceActions.prepareAction(1);
                if (isServiceReady) {
                    String value = sb.toString();
                    ServiceActions.setStringAttribute(1, 13, value);
                    ServiceActions.handleAsyncAction(1, 23);
                    CoreConfig coreConfig = CoreConfig.getInstance();
                    // The whole map, including any entries with empty keys, is handed to
                    // CoreConfig.
                    coreConfig.setSettings(downloads);
                }
            }
        }
    }

}

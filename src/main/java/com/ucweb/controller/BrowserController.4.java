package com.ucweb.controller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.text.ClipboardManager;
import android.text.TextUtils;

import com.ucweb.base.AppContext;
import com.ucweb.base.ConfigCenter;
import com.ucweb.base.Message2;
import com.ucweb.bridge.BridgeListener;
import com.ucweb.bridge.DBBridge;
import com.ucweb.browser.DefaultBrowserManager;
import com.ucweb.model.BookmarkManager;
import com.ucweb.model.ClosedTabStore;
import com.ucweb.model.ConfigStore;
import com.ucweb.model.DownloadManagerBridge;
import com.ucweb.model.ModelFacade;
import com.ucweb.model.PageHistoryStore;
import com.ucweb.model.QueryBuilder;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.RowSet;
import com.ucweb.model.SearchEngineStore;
import com.ucweb.model.SearchHistory;
import com.ucweb.model.ServiceGate;
import com.ucweb.model.TabManager;
import com.ucweb.model.TabStore;
import com.ucweb.model.item.HistorySource;
import com.ucweb.plugin.CommandHandler;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.service.AddressService;
import com.ucweb.service.TaskMessage;
import com.ucweb.service.clipboard.ClipClient;
import com.ucweb.support.FlagSet;
import com.ucweb.support.ViewState;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.sysinfo.StorageVolumes;
import com.ucweb.ui.BaseWindow;
import com.ucweb.ui.thread.UiHandler;
import com.ucweb.ui.view.ToastDuration;
import com.ucweb.ui.view.UcToast;
import com.ucweb.ui.widget.MenuConfig;
import com.ucweb.util.DisplayUtil;
import com.ucweb.util.FileSizeFormatter;
import com.ucweb.util.GeolocationRequest;
import com.ucweb.util.LaunchTimer;
import com.ucweb.util.ShareUtil;
import com.ucweb.util.StringUtils;
import com.ucweb.web.BrowserView;
import com.ucweb.web.CommandRouter;

import java.io.File;
import java.util.List;

public final class BrowserController extends BaseInputController implements BridgeListener, EventListener, LifecycleListener, CommandHandler {
    private MenuItemsLoader viewFactory;
    private CommandRouter webController;
    private WeatherController menuController;
    /**
     * Starts null and must be assigned before any method that sends commands through it runs.
     */
    BaseWindow commandProcessor = null;
    GeolocationRequest commandBuffer = new GeolocationRequest();
    boolean exitHintShown = false;
    final Activity activity;

    private void showContextMenu(Message2 msg, Message2 reply) {
        boolean show = false;
        // -1 means key 24 is absent. In that case no menu is built and the reply is left
        // untouched.
        int elementType = (Integer) Message2.getOrDefault(msg, 24, Integer.valueOf(-1));
        if (elementType == -1) return;
        MenuConfig menuConfig = null;
        // Flag 9 picks the private_ menu variants over the normal_ ones.
        boolean isPrivate = TabManager.getInstance().isFlagSet(9);
        switch (elementType) {
            case 0:
                menuConfig = MenuItemsLoader.loadMenu("webview_plain_area");
                break;
            case 1:
                menuConfig = MenuItemsLoader.loadMenu(isPrivate ? "private_webview_link" : "normal_webview_link");
                break;
            case 2:
                String link = (String) msg.get(6);
                if (!StringUtils.isBlank(link)) {
                    menuConfig = MenuItemsLoader.loadMenu(isPrivate ? "private_webview_image_link" : "normal_webview_image_link");
                } else {
                    menuConfig = MenuItemsLoader.loadMenu(isPrivate ? "private_webview_image_link_without_save" : "normal_webview_image_link_without_save");
                }
                break;
            case 6:
                String url = (String) Message2.getOrDefault(msg, 6, null);
                // Links whose host is the home host get no menu at all.
                if (!StringUtils.isHomeHost(StringUtils.extractHost(StringUtils.normalizeUrl(url)))) {
                    menuConfig = MenuItemsLoader.loadMenu(isPrivate ? "private_homewebview_link" : "normal_homewebview_link");
                }
                break;
            case 7:
                menuConfig = MenuItemsLoader.loadMenu("edit_text");
                ClipboardManager clipboardManager = (ClipboardManager) AppContext.getService("clipboard");
                // Removing items can empty this menu; the size check below then suppresses it.
                if (!clipboardManager.hasText()) {
                    menuConfig.removeItem("web_paste");
                }
                String selectedText = (String) msg.get(58);
                if (TextUtils.isEmpty(selectedText)) {
                    menuConfig.removeItem("web_select");
                    menuConfig.removeItem("web_select_all");
                }
                break;
            case 3:
                menuConfig = MenuItemsLoader.loadMenu(isPrivate ? "private_webview_image" : "normal_webview_image");
                break;
            // Type 4, like any unlisted type, leaves menuConfig null, so nothing is shown.
            case 4:
                break;
        }

        // A menu is shown only if one was loaded and it still has at least one item.
        if (menuConfig != null) {
            show |= menuConfig.getSize() > 0;
        } else {
            show = false;
        }
        if (show) {
            ViewState state = new ViewState();
            state.gravity = elementType;
            state.offset = (Point) msg.get(25);
            state.title = (String) msg.get(6);
            state.url = (String) msg.get(26);
            state.label = (String) msg.get(8);
            // When a menu is shown, key 28 must hold a BrowserView and key 25 a Point, or these
            // lines throw.
            state.anchorView = ((BrowserView) msg.get(28)).getContentView();
            Point off = state.offset;
            menuConfig.anchor = state.anchorView;
            menuConfig.posX = off.x;
            menuConfig.posY = off.y;
            menuConfig.tag = state;
            // Key 141 carries the menu to command 781, the same path showMenu uses.
            msg.put(141, menuConfig);
            commandProcessor.processCommand(781, msg, null);
            // Reply key 405 is set only when a menu was actually shown.
            reply.put(405, Boolean.valueOf(true));
        }
    }


    private void showMenu(MenuConfig menuConfig) {
        Message2 message2 = Message2.obtain();
        message2.put(141, menuConfig);
        commandProcessor.processCommand(781, message2, null);
        // Recycled right after the call, so the receiver must not keep a reference to the message.
        message2.recycle();
    }

    private void requestReload() {
        commandProcessor.processCommand(782, null, null);
    }

    private static void copyToClipboard(String content) {
        // Only non-empty text is copied, and the success toast appears only then.
        if (!TextUtils.isEmpty(content)) {
            if (!TextUtils.isEmpty(content)) {
                ClipClient.getInstance();
                ClipClient.setClipText(content);
            }
            UcToast.show(2, ResourceStore.getInstance().getString("copy_success", "copysuccess"), ToastDuration.Short);
        }
    }

    private void prepareShare(Message2 msg) {
        if (msg == null) return;
        ViewState state = (ViewState) msg.get(195);
        // Without a ViewState under key 195, nothing is shared.
        if (state == null) return;
        msg.put(145, state.offset);
        sendShareIntent(msg);
    }

    private void sendShareIntent(Message2 msg) {
        // Key 166 carries the download directory.
        msg.put(166, getDownloadDir());
        handleMessage(1089, msg, null);
    }

    private void startDownload(Message2 msg) {
        String url = (String) msg.get(6);
        String fileName = (String) msg.get(167);
        String destPath = getDownloadDir();
        File destFile = new File(destPath);
        // Creates the destination and any missing parent directories before the task is built.
        if (!destFile.exists()) {
            destFile.mkdirs();
        }
        String refurl = (String) msg.get(8);
        String cookie = (String) msg.get(13);
        // With no referrer, the download URL itself is used as the referrer.
        if (TextUtils.isEmpty(refurl)) {
            refurl = url;
        }
        String str = "onPageDownloadStart: url: " + url;
        str = "onPageDownloadStart:  fileName: " + fileName;
        str = "onPageDownloadStart:  refurl: " + refurl;
        str = "onPageDownloadStart: destpath: " + destPath;
        str = "onPageDownloadStart: cookie: " + cookie;

        TaskMessage request = new TaskMessage();
        request.putString(17, fileName);
        request.putString(18, destPath);
        request.putString(19, url);
        request.putString(20, refurl);
        request.putString(22, cookie);
        request.putInt(24, 0);
        // Key 468 is optional and copied only when present.
        if (Message2.contains(msg, 468)) {
            request.putString(36, (String) msg.get(468));
        }

        // With no storage, nothing is submitted, key 159 is not set and command 972 is not sent.
        // The user only gets the toast.
        if (checkSdCardAvailable()) {
            limitDownloadTasks();
            DownloadManagerBridge.getInstance().submitTask(request);
            if (request.isLocalFile()) {
                showOfflineVideoTips(msg);
                // Key 159 records 2 for a local-file task and 0 otherwise.
                msg.put(159, Integer.valueOf(2));
            } else {
                msg.put(159, Integer.valueOf(0));
            }
            // Command 972 goes out only if the message carries key 145, the press offset that
            // prepareShare copies from the ViewState.
            if (Message2.contains(msg, 145)) {
                commandProcessor.processCommand(972, msg, null);
            }
        }
    }

    private static boolean checkSdCardAvailable() {
        boolean sdAvail = true;
        if (!StorageVolumes.isStorageAvailable()) {
            sdAvail = false;
            UcToast.show(1, ResourceStore.getInstance().getString("download_need_sdcard", "nosdcard"), ToastDuration.Short);
        }
        return sdAvail;
    }

    private void handleExitRequest(Message2 msg, Message2 reply) {
        // The back key gets first chance. Only an unconsumed back key reaches the exit path.
        if (!handleBackKey(msg, null)) {
            int show_exit_hint = ConfigManager.getInstance().getInt("show_exit_hint");
            // A show_exit_hint of 0 shows the traffic tips instead of setting reply key 406.
            if (0 == show_exit_hint) {
                showTrafficSavedTips();
            } else {
                reply.put(406, Boolean.valueOf(true));
            }
        }
    }

    private static void showToast(String msg, ToastDuration duration) {
        UcToast.show(1, msg, duration);
    }

    private static void showToastWithType(int type, String msg, ToastDuration duration) {
        UcToast.show(type, msg, duration);
    }

    private void saveFavoriteNode(HistorySource node) {
        ModelFacade.getInstance().removeEntry(node);
        processCommand(1094, null, null);
    }

    private void sendCommandWithFlag(Message2 message2, boolean refresh) {
        if (message2 == null) return;

        // Key 125 carries the refresh flag: sendPageRefresh passes false and sendNamedCommand
        // passes true.
        message2.put(125, Boolean.valueOf(refresh));
        commandProcessor.processCommand(1087, message2, null);
    }

    private void sendPageRefresh() {
        Message2 message2 = Message2.obtain();
        message2.put(469, Boolean.valueOf(true));
        sendCommandWithFlag(message2, false);
        message2.recycle();
    }

    private void sendNamedCommand(String cmd, String extraParam) {
        Message2 message2 = Message2.obtain();
        message2.put(118, cmd).put(6, extraParam);
        sendCommandWithFlag(message2, true);
        message2.recycle();
    }

    private static void clearNavigationState() {
        BookmarkManager.getInstance();
        ConfigStore store = ConfigStore.getInstance();
        store.setValue(49, -1);
    }

    private static void setBrowserOption(int index, int value) {
        SearchEngineStore store = SearchEngineStore.getInstance();
        store.setSelectedItem(index, value);
    }

    @Override
    public final void onResume() {
        // Applied again on every resume.
        commandProcessor.setOrientation(1);
    }

    private void addBookmark(Message2 msg, boolean notify) {
        String history = (String) msg.get(6);
        String title = (String) msg.get(32);
        int node_type = (Integer) msg.get(53);
        // With no folder in key 193, the default folder for the node type is used.
        int historyType = (Integer) Message2.getOrDefault(msg, 193, Integer.valueOf(DBBridge
                .getDefaultFolderId(node_type)));
        TabStore store = TabStore.getStore(node_type);
        // A duplicate sends 1279 and always toasts. A new entry is saved, sends 1278, and turns
        // off auto-update.
        if (store.hasEntry(history, historyType, false)) {
            processCommand(1279, null, null);
            UcToast.show(1, ResourceStore.getInstance().getString("bookmark_exist", "bookmarkexist"), ToastDuration.Short);
        } else {
            store.addEntry(historyType, title, history);
            store.save();
            processCommand(1278, null, null);
            // notify controls only the success toast.
            if (notify) {
                UcToast.show(2, ResourceStore.getInstance().getString("add_bookmark_succeed",
                        "addbookmarksucceed"), ToastDuration.Short);
            }
            setAutoUpdate(false);
        }
    }

    private void handleFolderOperation(Message2 msg) {
        // Key 228 must be present; unboxing a missing value throws. Command 973 is sent only if
        // the matching ServiceGate check passes.
        switch (((Integer) msg.get(228))) {
            case 0:
                ServiceGate.getInstance();
                if (ServiceGate.canPlay((AddressService) msg.get(198))) {
                    commandProcessor.processCommand(973, msg, null);
                    UcToast.show(2, ResourceStore.getInstance().getString("addfolder_success", "add folder success"), ToastDuration.Short);
                } else {
                    UcToast.show(1, ResourceStore.getInstance().getString("addfolder_fail", "add folder fail"), ToastDuration.Short);
                }
                break;
            case 1:
                ServiceGate.getInstance();
                if (ServiceGate.canDownload((AddressService) msg.get(198))) {
                    commandProcessor.processCommand(973, msg, null);
                    UcToast.show(2, ResourceStore.getInstance().getString("deletefile_success", "delete file success"), ToastDuration.Short);
                } else {
                    UcToast.show(1, ResourceStore.getInstance().getString("deletefile_fail", "delete file fail"), ToastDuration.Short);
                }
                break;
            case 2:
                AddressService service = (AddressService) msg.get(198);
                ServiceGate.getInstance();
                if (ServiceGate.canDelete(service)) {
                    commandProcessor.processCommand(973, msg, null);
                    UcToast.show(2, ResourceStore.getInstance().getString("renamefile_success", "rename file success"), ToastDuration.Short);
                } else {
                    UcToast.show(1, ResourceStore.getInstance().getString("renamefile_fail", "rename file fail"), ToastDuration.Short);
                }
                break;
            default:
                break;
        }
    }

    private void handleBookmarkAction(int action, Message2 msg) {
        switch (action) {
            case 1:
                addBookmark(msg, false);
                break;
            case 2:
                addBookmark(msg, true);
                break;
            case 3:
                String title = (String) msg.get(32);
                int id = (Integer) msg.get(191);
                int type = (Integer) msg.get(53);
                TabStore store = TabStore.getStore(type);
                // A folder with the same title under this id is rejected with a toast and nothing
                // is saved.
                if (store.hasFolder(title, id)) {
                    UcToast.show(1, ResourceStore.getInstance().getString("bookmark_dir_exist", "bookmarkexist"), ToastDuration.Short);
                } else {
                    store.addFolder(id, title);
                    store.save();
                }
                break;
            case 4:
                id = (Integer) msg.get(191);
                int dest = (Integer) msg.get(193);
                type = (Integer) msg.get(53);
                store = TabStore.getStore(type);
                if (dest == store.getParent(id)) {
                    updateBookmark(msg);
                } else {
                    // Order matters. Key 192 is overwritten between the two sends, so the first
                    // send carries 6, the second carries 1, and the message leaves this method
                    // still holding 1.
                    msg.put(192, Integer.valueOf(6));
                    processCommand(702, msg, null);
                    msg.put(192, Integer.valueOf(1));
                    processCommand(702, msg, null);
                }
                break;
            case 5:
                updateBookmark(msg);
                break;
            case 6:
                id = (Integer) msg.get(191);
                type = (Integer) msg.get(53);
                store = TabStore.getStore(type);
                store.removeEntry(id);
                store.save();
                break;
            case 7:
                id = (Integer) msg.get(191);
                type = (Integer) msg.get(53);
                store = TabStore.getStore(type);
                store.removeFolder(id);
                store.save();
                break;
            case 8:
                String url = TabManager.getInstance().getCurrentStringProperty(1);
                type = (Integer) msg.get(53);
                store = TabStore.getStore(type);
                // Removes every entry whose URL matches the current tab. With a null id list, the
                // store is still saved.
                List<Integer> ids = store.findIds(url);
                if (ids != null) {
                    for (Integer _id : ids) {
                        store.removeEntry(_id);
                    }
                }
                store.save();
                break;
            default:
                break;
        }
        // Sent after every action, including unknown actions and ones that stopped on a duplicate.
        commandProcessor.processCommand(974, null, null);
    }

    private static void updateBookmark(Message2 msg) {
        String url = (String) msg.get(6);
        String title = (String) msg.get(32);
        int type = (Integer) msg.get(53);
        TabStore store = TabStore.getStore(type);
        int id = (Integer) msg.get(191);
        String oldUrl = store.getUrl(id);
        // Update goes ahead only when the entry has no stored URL, the URL is unchanged, or no
        // other entry in the same parent folder already has the new URL. Otherwise the duplicate
        // toast is shown and nothing is written.
        if (oldUrl == null
                || oldUrl.equals(url)
                || !store.hasEntry(url, store.getParent(id), false)) {

            // If both url and title are null, the entry is left untouched. If only one is null, it
            // is passed to update as an empty string.
            boolean dirty = false;
            if (url != null) {
                dirty = true;
            } else if (title != null) {
                dirty = true;
            }
            if (dirty) {
                if (title == null) {
                    title = "";
                }
                if (url == null) {
                    url = "";
                }
                store.update(id, title, url);
                store.save();
            }

        } else {
            UcToast.show(1, ResourceStore.getInstance().getString("bookmark_exist", "bookmarkexist"), ToastDuration.Short);
        }
    }

    private static void fillBookmarkDefaults(Message2 msg) {
        TabManager manager = TabManager.getInstance();
        String url = manager.getCurrentStringProperty(1);
        String title = manager.getCurrentStringProperty(2);
        msg.put(6, url);
        // Defaults: id -1, type 5 and key 192 set to 2, the same action number that
        // handleBookmarkAction uses for an add with toast.
        msg.put(191, Integer.valueOf(-1));
        msg.put(53, Integer.valueOf(5));
        msg.put(32, title);
        msg.put(192, Integer.valueOf(2));
    }

    private void addCurrentPageBookmark() {
        TabManager manager = TabManager.getInstance();
        String url = manager.getCurrentStringProperty(1);
        boolean canAdd = !manager.isFlagSet(8) && !StringUtils.isHttpUrl(url);
        if (!canAdd) {
            UcToast.show(1, ResourceStore.getInstance().getString("can_not_add_bookmark", "can't add this page to bookmark"), ToastDuration.Short);
        } else {
            String title = manager.getCurrentStringProperty(2);
            // An empty URL returns silently, with no toast, even though the eligibility check
            // passed.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (TextUtils.isEmpty(title)) {
                // An empty title is derived from the URL.
                title = StringUtils.defaultTitle(url);
            }
            Message2 msg = Message2.obtain();
            msg.put(191, Integer.valueOf(-1));
            msg.put(32, title);
            msg.put(6, url);
            msg.put(53, Integer.valueOf(5));
            handleBookmarkAction(2, msg);
        }
    }

    private static void applySettingsChange(int flags) {
        String changeMsg = "onSettingChanged type = " + Integer.toString(flags);
        // Bits 4 and 1 start downloads and bit 8 pauses them. With flags 9, downloads start and
        // then pause, so the pause wins.
        if ((flags & 4) > 0) {
            DownloadManagerBridge.getInstance().startDownloads();
        }
        if ((flags & 1) > 0) {
            DownloadManagerBridge.getInstance().startDownloads();
        }
        if ((flags & 8) > 0) {
            DownloadManagerBridge.getInstance().pauseDownloads();
        }
    }

    private boolean shareHomePage() {
        boolean home = Boolean.valueOf(TabManager.getInstance().isFlagSet(8));
        // The home page, flag 8, cannot be shared; false tells the caller nothing was shared.
        if (home) {
            UcToast.show(1,
                    ResourceStore.getInstance().getString("can_not_share_home_page", "nosharehomepage"), ToastDuration.Short);
            return false;
        }
        String url = TabManager.getInstance().getCurrentStringProperty(1);
        String title = TabManager.getInstance().getCurrentStringProperty(2);
        shareText(activity, title, url);
        return true;
    }

    private void shareVideo(String title, String url) {
        String string = ResourceStore.getInstance().getString("favorite_video_share_content", "share video");
        // title and url must be non-null, because String.replace throws on a null replacement.
        string = string.replace("$TITLE$", title);
        string = string.replace("$URL$", url);
        ShareUtil.shareText(ResourceStore.getInstance().getString("share_via", "share"), title, string, activity);
    }

    private void shareVideoLink() {
        String url = TabManager.getInstance().getCurrentStringProperty(1);
        String title = TabManager.getInstance().getCurrentStringProperty(2);
        String shareTitle = ResourceStore.getInstance().getString("share_video", "share video");
        String shareContent = ResourceStore.getInstance()
                .getString("share_video_content_template",
                        "&quot;%t&quot;looks interesting. Check it out %u" + " via Example Viewer(http://short.example/app)");

        // The title is substituted first, so a literal "%u" inside the title is replaced by the
        // URL too. Both title and url must be non-null, because String.replace throws on a null
        // replacement.
        shareContent = shareContent.replace("%t", title).replace("%u", url);

        Message2 msg = Message2.obtain();
        msg.put(32, shareTitle);
        msg.put(334, shareContent);
        commandProcessor.processCommand(1392, msg, null);
        msg.recycle();
    }

    private static void shareText(Context context, String title, String content) {
        ShareUtil.shareText(ResourceStore.getInstance().getString("share_via", "share"), title, content, context);
    }

    private static void launchShareChooser(Context context, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, title);
        // With no activity able to handle the chooser, the exception is dropped and nothing is
        // shown.
        try {
            context.startActivity(Intent.createChooser(intent, ResourceStore.getInstance().getString("share_via", "share")));
        } catch (ActivityNotFoundException ex) {
        }
    }

    private void clearBrowsingData() {
        ConfigManager store = ConfigManager.getInstance();
        int value = store.getInt("clear_data");
        FlagSet flagSet = FlagSet.fromBits(value);
        // Bit 1 clears page and search history, bit 2 sends 1019, 1142 and 1143, bit 4 clears the
        // cache and bit 8 sends 1141.
        if (flagSet.bit1) {
            PageHistoryStore.getInstance().clearAll();
            SearchHistory.getInstance();
            SearchHistory.clear();
            refreshAlbumList();
        }
        if (flagSet.bit2) {
            commandProcessor.processCommand(1019, null, null);
            webController.processCommand(1142, null, null);
            webController.processCommand(1143, null, null);
        }
        if (flagSet.bit4) {
            requestClearCache();
        }
        if (flagSet.bit8) {
            webController.processCommand(1141, null, null);
        }
        // Set whether or not any bit was on.
        store.setBool("clear_data_flag", true);
    }

    private static void setDefaultBrowser() {
        ConfigManager.getInstance().setBool("set_default_browser", DefaultBrowserManager.getInstance().isDefaultBrowser());
    }

    private void openSavedPage() {
        String url = null;
        ClosedTabStore.getInstance();
        RowSet savedPage = QueryBuilder.of(21).limit(3, 4).execute();
        // Only the first row is used; its column 3 becomes the closed tab count.
        if (savedPage.size() > 0) {
            url = savedPage.getRow(0).getString(130);
            ClosedTabStore.setClosedTabCount(savedPage.getRow(0).getInt(3));
        }

        // No window opens when there is no row or the stored URL is empty.
        if (!TextUtils.isEmpty(url)) {
            Message2 msg = Message2.obtain().put(6, url);
            openNewWindow(msg, null);
            msg.recycle();
        }
    }

    private boolean forwardToCore(Message2 msg) {
        return commandProcessor.processCommand(416, msg, null);
    }

    private boolean openUrl2(String content) {
        boolean load = false;
        // Returns true only when a new window was opened for the content.
        if (!FileSizeFormatter.isWebUrl(content)) {
            load = true;
            // Key 87 carries the current tab's int property 11 into the new window.
            Message2 msg = Message2.obtain().put(82, Boolean.valueOf(false)).put(272, Boolean.valueOf(true)).put(6, content).put(87,
                    Integer.valueOf(TabManager.getInstance().getCurrentIntProperty(11)));
            openNewWindow(msg, null);
            msg.recycle();
        }
        return load;
    }


    private void applyLinkOpenMode() {
        ConfigManager store = ConfigManager.getInstance();
        String value = store.getString("link_openmode");
        Message2 msg = Message2.obtain();
        msg.put(223, value);
        webController.processCommand(850, msg, null);
        msg.recycle();
    }

    private void applyFormSave() {
        ConfigManager store = ConfigManager.getInstance();
        String value = store.getString("form_save");
        Message2 msg = Message2.obtain();
        msg.put(223, value);
        webController.processCommand(851, msg, null);
        msg.recycle();
    }

    private void applyNoImageMode() {
        ConfigManager store = ConfigManager.getInstance();
        boolean value = store.getBool("no_image");
        Message2 message = Message2.obtain();
        message.put(223, Boolean.valueOf(value));
        if (value) {
            webController.processCommand(611, message, null);
        } else {
            webController.processCommand(612, message, null);
        }
        message.recycle();
    }


    private void applyCurrentUA() {
        applyUserAgent("currentUA");
    }

    private void applyUserAgent(String parameter) {
        ConfigCenter config = ConfigCenter.getInstance();
        String ua = config.getStore().getString(parameter);
        Message2 msg = Message2.obtain();
        msg.put(223, ua);
        webController.processCommand(841, msg, null);
        msg.recycle();
    }

    private void applyFlashPlugin() {
        ConfigManager manager = ConfigManager.getInstance();
        String value = manager.getString("flash_plugin");
        Message2 msg = Message2.obtain();
        msg.put(223, value);
        webController.processCommand(847, msg, null);
        msg.recycle();
    }


    private void applyScreenImageQuality() {
        int imgQuality = 1;
        float size = DisplayUtil.getScreenInches();
        boolean isTabletDevice = PlatformInfoProvider.getInstance().getInt(36, 2) == 1;
        // Worked values: 5.0 inches gives 120, 6.0 gives 100, 8.0 gives 90 on a non-tablet, and
        // 10.0 gives 70 on a tablet. The tablet test needs key 36 to equal 1; the default 2 counts
        // as non-tablet.
        if (size < 5.2) {
            imgQuality = 120;
        } else if (5.2 <= size && size < 6.9) {
            imgQuality = 100;
        } else if (7.0f <= size && size <= 9.0f) {
            if (!isTabletDevice) {
                imgQuality = 90;
            } else {
                imgQuality = 80;
            }
        } else {
            if (isTabletDevice) {
                imgQuality = 70;
            } else {
                imgQuality = 80;
            }
        }
        Message2 msg = Message2.obtain();
        msg.put(223, Integer.valueOf(imgQuality));
        webController.processCommand(1416, msg, null);
        msg.recycle();
    }

    private void applyProxySettings() {
        ConfigManager configManager = ConfigManager.getInstance();
        int type;
        // A middleware_switch of 0 forces type 0 whatever uc_proxy_type holds.
        if (configManager.getInt("middleware_switch") == 0) {
            type = 0;
        } else {
            type = configManager.getInt("uc_proxy_type");
        }
        // Type 0 pushes fixed values: simple UA off, layout 1, quality 3. Any other type reads
        // each value from preferences. Command 1515 always goes out after them.
        if (type == 0) {
            applySimpleUaValue(false);
            applyPageLayoutStyle(1);
            applyImageQualityValue(3);
        } else {
            applyPreferSimpleUA();
            applyImageQualityPref();
            applyPageLayout();
        }
        Message2 msg = Message2.obtain();
        msg.put(223, Integer.valueOf(type));
        webController.processCommand(1515, msg, null);
        msg.recycle();
    }

    private void applyImageQualityPref() {
        ConfigManager manager = ConfigManager.getInstance();
        int quality = manager.getInt("image_quality");
        applyImageQualityValue(quality);
    }

    private void applyImageQualityValue(int imgQuality) {
        Message2 msg = Message2.obtain();
        msg.put(223, Integer.valueOf(imgQuality));
        webController.processCommand(1516, msg, null);
        msg.recycle();
    }

    final void applyPreferSimpleUA() {
        boolean isPrivate = TabManager.getInstance().isFlagSet(30);
        // Simple UA is always off when flag 30 is set or the proxy type is 0. Only otherwise does
        // the prefer_simple_ua preference decide.
        boolean use_simple_ua = isPrivate || ConfigManager.getInstance().getInt("uc_proxy_type") == 0;
        use_simple_ua = use_simple_ua ? false : ConfigManager.getInstance().getBool("prefer_simple_ua");
        applySimpleUaValue(use_simple_ua);
    }

    private void applySimpleUaValue(boolean isSimple) {
        Message2 msg = Message2.obtain();
        msg.put(223, Boolean.valueOf(isSimple));
        webController.processCommand(1520, msg, null);
        msg.recycle();
    }

    private void applyPageLayout() {
        ConfigManager configManager = ConfigManager.getInstance();
        int layoutPref = configManager.getInt("page_layout_style");
        applyPageLayoutStyle(layoutPref);
    }

    private void applyPageLayoutStyle(int style) {
        Message2 msg = Message2.obtain();
        msg.put(223, Integer.valueOf(style));
        webController.processCommand(1517, msg, null);
        msg.recycle();
    }

    private void applyAllSettings() {
        applyLinkOpenMode();
        applyFormSave();
        applyNoImageMode();
        applyUserAgent("currentUA");
        applyFlashPlugin();
        applyScreenImageQuality();
        restorePreReadKey();
    }

    private void requestClearCache() {
        webController.processCommand(1140, null, null);
    }

    private static void postRunnable(Object object) {
        try {
            UiHandler.post((Runnable)object);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private static void applyUiTheme(int theme) {
        LaunchTimer.getInstance().recordEvent(theme);
    }

}

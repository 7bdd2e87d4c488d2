package com.ucweb.controller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.LocationManager;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.URLUtil;
import android.webkit.WebIconDatabase;

import com.UCMobile.labs.R;
import com.ucweb.Barcode.client.result.BarcodeResult;
import com.ucweb.actions.BarcodeActionHandler;
import com.ucweb.activity.CameraActivity;
import com.ucweb.activity.MainActivity;
import com.ucweb.app.UcMobile;
import com.ucweb.base.AppContext;
import com.ucweb.base.ConfigCenter;
import com.ucweb.base.Message2;
import com.ucweb.bridge.BridgeListener;
import com.ucweb.bridge.DBBridge;
import com.ucweb.browser.DefaultBrowserManager;
import com.ucweb.clipboard.ClipboardWatcher;
import com.ucweb.controller.handler.ChoiceHandler;
import com.ucweb.controller.handler.PlainHandler;
import com.ucweb.controller.handler2.KeyCommands;
import com.ucweb.controller.handler2.MainMenuHandler;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.CommandDispatcher;
import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateController;
import com.ucweb.crashcollector.CrashCollector;
import com.ucweb.locale.LanguageManager;
import com.ucweb.mediaplayer.UcMediaPlayerActivity;
import com.ucweb.mediaplayer.VolumeState;
import com.ucweb.model.BookmarkManager;
import com.ucweb.model.ClosedTabStore;
import com.ucweb.model.ConfigStore;
import com.ucweb.model.DownloadManagerBridge;
import com.ucweb.model.FeatureStore;
import com.ucweb.model.FilterListStore;
import com.ucweb.model.GroupLoader;
import com.ucweb.model.HistoryStore;
import com.ucweb.model.HistoryStore2;
import com.ucweb.model.HistoryStore3;
import com.ucweb.model.ImageGalleryStore;
import com.ucweb.model.KeyedSettingStore;
import com.ucweb.model.LocationModel;
import com.ucweb.model.ModelFacade;
import com.ucweb.model.PageHistoryStore;
import com.ucweb.model.QueryBuilder;
import com.ucweb.model.Releasable;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.RowSet;
import com.ucweb.model.SearchEngineStore;
import com.ucweb.model.SearchHistory;
import com.ucweb.model.SearchSuggestionStore;
import com.ucweb.model.SearchType;
import com.ucweb.model.ServiceGate;
import com.ucweb.model.ShortcutStore;
import com.ucweb.model.TabManager;
import com.ucweb.model.TabRecord;
import com.ucweb.model.TabSessionState;
import com.ucweb.model.TabStore;
import com.ucweb.model.TaskInfo;
import com.ucweb.model.ThumbnailCache;
import com.ucweb.model.item.HistorySource;
import com.ucweb.model.item.VideoItem;
import com.ucweb.plugin.CommandHandler;
import com.ucweb.plugin.PluginClasses;
import com.ucweb.plugin.PluginManager;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.service.AddressService;
import com.ucweb.service.CacheCleaner;
import com.ucweb.service.CoreConfig;
import com.ucweb.service.DialItem;
import com.ucweb.service.EventReporter;
import com.ucweb.service.FaviconCache;
import com.ucweb.service.PageRepository;
import com.ucweb.service.RemoteConfig;
import com.ucweb.service.RemoteHttpService;
import com.ucweb.service.ReportLogger;
import com.ucweb.service.ServiceActions;
import com.ucweb.service.SilentDownloadManager;
import com.ucweb.service.SpeedDialManager;
import com.ucweb.service.SyncManager;
import com.ucweb.service.DownloadRequestManager;
import com.ucweb.service.TaskMessage;
import com.ucweb.service.TimeStore;
import com.ucweb.service.VdcReporter;
import com.ucweb.service.clipboard.ClipClient;
import com.ucweb.support.FlagSet;
import com.ucweb.support.ViewState;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.sysinfo.StorageVolumes;
import com.ucweb.sysinfo.VersionTracker;
import com.ucweb.theme.DefaultTheme;
import com.ucweb.theme.NightTheme;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.theme.ThemeManager;
import com.ucweb.ui.BaseWindow;
import com.ucweb.ui.DefaultTopBarBehavior;
import com.ucweb.ui.SnapshotCache;
import com.ucweb.ui.WidgetKind;
import com.ucweb.ui.handler.UiHandler;
import com.ucweb.ui.view.ToastDuration;
import com.ucweb.ui.view.UcToast;
import com.ucweb.ui.view.speeddial.SpeedDialLayout;
import com.ucweb.ui.widget.ContextMenuModel;
import com.ucweb.ui.widget.DownloadConfirmWidget;
import com.ucweb.ui.widget.HomePageTopView;
import com.ucweb.ui.widget.ContextMenuModel;
import com.ucweb.ui.widget.SpeedDialWidget;
import com.ucweb.ui.widget.navisuggestor.SuggestManager;
import com.ucweb.util.ActivityTheme;
import com.ucweb.util.BenchmarkLogger;
import com.ucweb.util.ByteSize;
import com.ucweb.util.ReferrerTracker;
import com.ucweb.util.DailyTaskRunner;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.DisplayUtil;
import com.ucweb.util.FileSaver;
import com.ucweb.util.FileTypeUtil;
import com.ucweb.util.GeolocationRequest;
import com.ucweb.util.LaunchTimer;
import com.ucweb.util.ModelFactory;
import com.ucweb.util.NetworkMonitor;
import com.ucweb.util.ShareUtil;
import com.ucweb.util.StringUtils;
import com.ucweb.util.TextUtil;
import com.ucweb.util.TouchInfo;
import com.ucweb.util.UrlUtil;
import com.ucweb.weather.WeatherInfoManager;
import com.ucweb.web.BrowserView;
import com.ucweb.web.CommandRouter;
import com.ucweb.web.UploadRequest;
import com.ucweb.web.callback.Task;
import com.ucweb.web.factory.WebCoreFactory;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Serves as BridgeListener, EventListener, LifecycleListener and CommandHandler at once, so
 * handleMessage, processCommand, dispatchNativeMessage, onUiEvent and the input callbacks all work
 * on the one set of fields below; onCreateActivity also registers this object as the
 * LanguageManager listener.
 */
public final class BrowserController extends BaseInputController implements BridgeListener, EventListener, LifecycleListener, CommandHandler {
    /**
     * State controller built in onCreateActivity with MainMenuHandler as its first handler.
     * onUiEvent asks it for the current State to route touches and keys, handleMessage gives it
     * the last say on every event, and several commands add ChoiceHandler or PlainHandler
     * listeners to it. It is null until command 14 runs; handleMessage and the language branch
     * check for that, the touch, key and orientation branches of onUiEvent do not.
     */
    private AbstractController dataSource;
    /**
     * Created in initComponents; the menu lookups below call MenuItemsLoader.load statically, so
     * the menus do not depend on this instance.
     */
    private MenuItemsLoader viewFactory;
    /**
     * System input method service, looked up in initComponents; hideKeyboard (command 8 and
     * refreshUi) needs it, so those must not run before command 154.
     */
    private InputMethodManager inputMethodManager;
    /**
     * Clipboard watcher over the shared ClipClient, built in initComponents. onStop calls prepare
     * on it when present; event 998 asks it whether the message carries new text and, if so,
     * raises window command 1420 with tip type 4.
     */
    private ClipboardWatcher actionHandler;
    /**
     * Router to the web core, created in onCreateActivity with a WebCoreFactory. Every apply*
     * helper and many settings commands send their values to it; onSettingsChanged checks it for
     * null, the other callers assume command 14 has run.
     */
    private CommandRouter webController;
    /**
     * Upgrade controller created in initComponents; commands 628 and 636 start upgrade checks, 709
     * tries an upgrade before a plain download, events 47 and 48 ask it to upgrade, and service 3
     * callbacks pass their outcome to handleUpgradeQuery.
     */
    private UpgradeController downloadController;
    /**
     * Weather controller created in onCreateActivity and started in initComponents. onStop
     * refreshes it when stale; event 47 (with platform flag 21), command 1532 and a changed
     * location in command 1537 force a refresh.
     */
    private WeatherController menuController;
    /**
     * Bundle last given to recoverPreviousPages; the tab session is read back from it there.
     */
    private Bundle savedState;
    /**
     * Lifecycle manager created in onCreateActivity. The lifecycle methods pass it their own
     * numbers (7 pause, 8 start, 9 stop, 10 focus change, 12 destroy), event 17 is forwarded to it
     * unchanged, and tab-changing commands call pauseScene on it afterwards.
     */
    private LifeCycleManager lifeCycle;
    /**
     * Crash marker read in two places: recoverPreviousPages keeps session cookies only when it is
     * 1, and syncStatisticConfig reports action 134 for 1 and 135 for 2; the initial 0 reports
     * nothing and lets session cookies be removed.
     */
    private int crashState = 0;
    /**
     * Window set by setContentView; most UI work is a processCommand call on it. It must be set
     * before command 14, which forwards the create message to it, and before any event or command
     * that reaches it.
     */
    BaseWindow commandProcessor = null;
    /**
     * File chooser for one web upload request, replaced each time event 607 arrives.
     * handleActivityResult gives it results for request code 4, and onDestroy completes a chooser
     * that has not captured a result with code 0 and no data, then drops it.
     */
    FileChooserController activityResultHandler = null;
    /**
     * Opens non-video files with an activity chosen by MIME type; created in initComponents and
     * used by downloadFile and openLocalFile.
     */
    private FileSaver fileSaver = null;
    /**
     * Holds the origin and callback of one pending geolocation prompt from command 1549. It is
     * resolved at once when the page gets no prompt or a provider is on, or after the location
     * settings screen returns with request code 10.
     */
    GeolocationRequest commandBuffer = new GeolocationRequest();
    /**
     * Set when the first service 0 success callback is handled in dispatchNativeMessage.
     */
    private boolean foxyServerSet = false;
    /**
     * Set by initComponents and returned at reply key 223 by command 153.
     */
    boolean exitHintShown = false;
    private final long delayMillis;
    /**
     * Cleared by command 179 and set again by 175. While false, touch, key and pre-IME key events
     * are reported consumed without reaching the window or the current State; orientation and
     * language events still pass.
     */
    private boolean inputEnabled;
    /**
     * Set as the last step of onDestroy. handleMessage and processCommand check it on entry and
     * then do nothing but return true.
     */
    private boolean destroyed;
    /**
     * Settings observer bound to this controller and registered with the TabManager in
     * initComponents.
     */
    private final Releasable browserModel;
    /**
     * True between a back key down seen here and its matching up. A back event other than a down
     * that arrives with this false is swallowed unless the current State is the KeyCommands
     * singleton; prepareExit clears it when event 9 stops the activity.
     */
    private boolean backKeyPressed;
    private MessageDispatcher videoCacheHelper;
    /**
     * Receives copies of event 23 as message 0. onDestroy clears and nulls it; the destroyed flag
     * keeps event 23 from reaching it afterwards.
     */
    Handler handler;
    final Activity activity;
    /**
     * Usage-stats controller told about every command through notifyCommand and every event
     * through handleEvent, plus selected state events and dispatches.
     */
    final UsageStatsController dispatcher;
    /**
     * Read only by event 799: when true, the referrer report is followed by statistics with
     * updateIP set.
     */
    private boolean statsPending = false;
    /**
     * Lazily built MessageDispatcher returned by getVideoCacheHelper.
     */
    private MessageDispatcher messageRouter;

    /**
     * Static entry for activity results, with the controller passed in. The request codes match
     * the startActivityForResult calls in this class: 4 for the upload chooser, 6 for the camera
     * screen (commands 906 and 907), 7 for the media player (playVideo), 10 for location settings
     * (command 1549); 8 and 9 report default-browser status. Scaled density is refreshed before
     * any case runs, and unknown codes do nothing else.
     */
    static void handleActivityResult(BrowserController controller, int requestCode, int resultCode, Intent intent) {
        DisplayUtil.refreshScaledDensity();
        switch (requestCode) {
        case 4:
            if (controller.activityResultHandler != null) {
                controller.activityResultHandler.onChooserResult(resultCode, intent);
            }
            break;
        case 6:
            // -1 is Activity.RESULT_OK; a cancelled scan leaves the intent unread. The scanned
            // result is handled after BarcodeActionHandler has been set up with this activity and
            // controller.
            if (-1 == resultCode) {
                EventReporter.getInstance().reportAction(127);
                BarcodeResult barcodeResult = (BarcodeResult) intent.getExtras()
                        .getSerializable("barcode_result");
                BarcodeActionHandler.getInstance(controller.activity, controller);
                BarcodeActionHandler.handleResult(barcodeResult);
            }
            break;
        case 7:
            // Both RESULT_CANCELED (0) and RESULT_OK (-1) are ignored; only the player's own
            // result codes carry the play extras. Missing strings become empty, so the store calls
            // below never see null titles or URLs.
            if (resultCode != 0 && -1 != resultCode) {
                int position = intent.getExtras().getInt("video_play_position", 0);
                int duration = intent.getExtras().getInt("video_play_duration", 0);
                String title = StringUtils.emptyIfNull(intent.getExtras().getString("video_play_title"));
                String videoUrl = StringUtils.emptyIfNull(intent.getExtras().getString("video_play_url"));
                String pageUrl = StringUtils.emptyIfNull(intent.getExtras().getString("video_page_url"));
                int[] statistics = intent.getIntArrayExtra("video_play_statistics");
                switch (resultCode) {
                // 811 removes the keyed entry for the video URL and writes history with the
                // position set equal to the duration; 813 stores the real position, e.g. 95000 of
                // 300000, both in the keyed store and in history.
                case 811:
                    KeyedSettingStore.removeSetting(videoUrl);
                    KeyedSettingStore.isEnabled(); // saves table 35
                    HistoryStore2.getInstance().saveEntry(title, videoUrl, pageUrl, duration, duration);
                    break;
                case 813:
                    KeyedSettingStore.putSetting(videoUrl, position, duration);
                    KeyedSettingStore.isEnabled(); // saves table 35
                    HistoryStore2.getInstance().saveEntry(title, videoUrl, pageUrl, position, duration);
                    break;
                case 846:
                    if (!TextUtils.isEmpty(pageUrl) && !pageUrl.startsWith(getLocalServerUrl())) {
                        controller.openUrl(pageUrl);
                        UcToast.showMessageWithIcon(1, ResourceStore.getInstance().getString("video_url_error_tips", "video url is valid"),
                                ToastDuration.Short);
                    }
                    break;
                default:
                    break;
                }
                // Statistics are reported for every custom player result, including codes with no
                // case above.
                UsageStatsController.reportVideoStatistics(statistics);
            }
            break;
        case 8: {
            // When this app is the default browser, event 919 is raised first; event 916 then
            // always carries the check at key 351.
            boolean ready = DefaultBrowserManager.getInstance().isDefaultBrowser();
            if (ready) {
                controller.handleMessage(919, null, null);
            }
            Message2 msg = Message2.obtain();
            msg.put(351, Boolean.valueOf(ready));
            controller.handleMessage(916, msg, null);
            msg.recycle();
            break;
        }
        case 9: {
            Message2 msg = Message2.obtain();
            // Key 351 is true when no other app holds the default-browser role.
            msg.put(351, Boolean.valueOf(!DefaultBrowserManager.getInstance().hasOtherDefaultBrowser()));
            controller.handleMessage(917, msg, null);
            msg.recycle();
            break;
        }
        case 10:
            // Finishes the geolocation prompt left pending by command 1549, granting it only if a
            // GPS or network provider is now enabled.
            controller.commandBuffer.resolvePermission(controller.isLocationEnabled());
            break;
        default:
            break;
        }
    }

    /**
     * Static helper that applies the user agent mapped from "currentUA", the same as
     * applyCurrentUA.
     */
    static void applyCurrentUserAgent(BrowserController controller) {
        controller.applyUserAgent("currentUA");
    }

    /**
     * Only fields are set here; services, stores, the state controller and web router are created
     * later by commands 14 and 154.
     */
    public BrowserController(final Activity activity) {
        delayMillis = 150L;
        inputEnabled = true;
        destroyed = false;
        browserModel = new SettingsObserver(this);
        backKeyPressed = false;
        videoCacheHelper = null;
        handler = new DeferredMessageHandler(this);
        this.activity = activity;
        this.dispatcher = new UsageStatsController();
    }

    /**
     * Only an exact "desktop" value of the ua setting counts; commands 1413 and 1414 use it to
     * decide whether to switch user agents.
     */
    static boolean isDesktopMode() {
        return "desktop".equals(ConfigManager.getInstance().getString("ua"));
    }

    final Activity getActivity() {
        return activity;
    }

    /**
     * Sends the default statistics report (start-up flag 0, no IP update); reached through command
     * 722.
     */
    private static void reportDefaultStatistics() {
        reportStatistics(0, false);
    }

    /**
     * Statistics go out as service 1: attribute 12 holds updateIP as 1 or 0, attribute 11 the
     * start-up flag, then async action 19 sends it. Callers pass 0, 2000 after reloadAllSettings
     * and 10000 after a service 0 success. If prepareAction refuses, nothing is set or sent.
     */
    private static void reportStatistics(final int startUpFlag, final boolean updateIP) {
        if (ServiceActions.prepareAction(1)) {
            ServiceActions.setIntAttribute(1, 12, updateIP ? 1 : 0);
            ServiceActions.setIntAttribute(1, 11, startUpFlag);
            ServiceActions.handleAsyncAction(1, 19);
        }
    }

    /**
     * Command 674 shows this tip.
     */
    private static void showM10KeySuccessTip() {
        UcToast.showMessageWithIcon(2, ResourceStore.getInstance().getString("M10_get_key_success", "get m10 key success"), ToastDuration.Short);
    }

    /**
     * The "pre_read_key" row of the config query is Base64 text; the decoded bytes become a string
     * in the platform charset and go to the web core as key 223 of command 1312. An empty value
     * sends nothing; text that is not valid Base64 makes Base64.decode throw
     * IllegalArgumentException.
     */
    private void restorePreReadKey() {
        String preReadTmpKeyStr = getConfigUrl("pre_read_key");

        if (!TextUtils.isEmpty(preReadTmpKeyStr)) {
            byte[] res = Base64.decode(preReadTmpKeyStr, Base64.DEFAULT);
            String icBill = new String(res);

            Message2 msg = Message2.obtain().put(223, icBill);
            webController.processCommand(1312, msg, null);
            msg.recycle();
        }
    }

    /**
     * Reached by command 901. The three numbers come from ConfigManager; when the user has turned
     * ux_plan_switch off, the first is reported as 1 whatever its stored value, e.g. stored 0 is
     * sent as 1.
     */
    private void syncStatisticConfig() {
        final ConfigManager configManager = ConfigManager.getInstance();
        
        int uxDefaultSetting = configManager.getInt("join_ux_plan");
        int statesticsDefaultSetting = configManager.getInt("statistic_switch");
        int daveDataDefaultSetting = configManager.getInt("delay_save_data_interval");
        
        final boolean userEnabled = configManager.getBoolean("ux_plan_switch");
        if (!userEnabled) { // if the user disabled this feature
            uxDefaultSetting = 1;
        }
 
        EventReporter.getInstance().reportTriple(uxDefaultSetting, statesticsDefaultSetting, daveDataDefaultSetting);
        EventReporter.getInstance().reportOpenEvent();

        // Crash states 1 and 2 add one extra action report after the open event; any other value
        // adds none.
        switch (crashState) {
        case 1:
            EventReporter.getInstance().reportAction(134);
            break;
        case 2:
            EventReporter.getInstance().reportAction(135);
            break;
        default:
            break;
        }
    }

    /**
     * Command 154. It depends on command 14 and setContentView: menuController.start, the web
     * router used by applyUserAgent and switchPrivateBrowsing, and the state controller and window
     * captured by getVideoCacheHelper all come from there. The file saver, input method manager,
     * tab listener, clipboard watcher and upgrade controller are set up before plugins and timers
     * start.
     */
    private void initComponents() {
        fileSaver = new FileSaver(activity);

        this.viewFactory = new MenuItemsLoader();

        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Registers the settings observer so TabManager changes reach it.
        TabManager.getInstance().addListener(browserModel);
        final ClipClient clipClient = ClipClient.getInstance();
        this.actionHandler = new ClipboardWatcher(clipClient);
        this.downloadController = new UpgradeController(this);
        // WebView favicons are kept in the app-private icons directory.
        WebIconDatabase.getInstance().open(activity.getDir("icons", Context.MODE_PRIVATE).getPath());
        DisplayUtil.refreshScaledDensity();
        applyBrightnessSetting();
        // count the days on which the single finger gesture was not used
        final int lastIUDay = ConfigManager.getInstance().getInt("singergesture_last_update_unused_day");
        // Whole days since the epoch in UTC: e.g. 1,700,000,000,000 ms / 86,400,000 = 19675.9,
        // cast to 19675. The unused-days counter therefore rises by at most one per calendar day
        // however often this runs; recordGestureUsage and showSingleFingerTips reset it to 0.
        final int currentDay = (int) (System.currentTimeMillis() / (24 * 60 * 60 * 1000));
        if (currentDay != lastIUDay) {
            int interval = ConfigManager.getInstance().getInt("singergesture_unused_interval_days");
            ConfigManager.getInstance().setInt("singergesture_last_update_unused_day", currentDay);
            ConfigManager.getInstance().setInt("singergesture_unused_interval_days", ++interval);
        }

        // On the first run the ua setting is reset to default and the mapped agent sent to the web
        // core before the home-screen shortcut command runs.
        if (VersionTracker.getInstance().isFirstRun()) {
            ConfigManager.getInstance().setString("ua", "default");
            applyUserAgent("currentUA");
            processCommand(898, null, null); // the browser's own home-screen shortcut, offered once
        }

        // Command 153 reports this flag.
        exitHintShown = true;
        PluginManager pluginManager = PluginManager.getInstance();
        ConfigManager configManager = ConfigManager.getInstance();
        
        // These six plugins are enabled at every start; the two gesture plugins depend on
        // finger_gesture and the bookmark plugin on show_feedback_entry equal to 1.
        pluginManager.enablePlugin(PluginClasses.downloadPlugin);
        pluginManager.enablePlugin(PluginClasses.historyPlugin);
        pluginManager.enablePlugin(PluginClasses.ppVideoPlugin); 
        pluginManager.enablePlugin(PluginClasses.adBlockPlugin);
        pluginManager.enablePlugin(PluginClasses.novelPlugin);    
        pluginManager.enablePlugin(PluginClasses.sharePlugin);
        if (configManager.getBoolean("finger_gesture")) {
            pluginManager.enablePlugin(PluginClasses.singleFingerPlugin);
            pluginManager.enablePlugin(PluginClasses.pagePlugin);
        }
        if (configManager.getInt("show_feedback_entry") == 1) {
            pluginManager.enablePlugin(PluginClasses.bookmarkPlugin);
        }

        MessageDispatcher helper = this.getVideoCacheHelper();
        // Message 5 on the helper's handler is posted once per start; a negative
        // delay_checkupgrade is replaced by 300 s, so -1 waits 300000 ms and 0 posts it with no
        // delay. Command 1216 sends the same message at once. The int product overflows for delays
        // above 2,147,483 s.
        Message msg = helper.handler.obtainMessage(5);
        int delayInSeconds = ConfigManager.getInstance().getInt("delay_checkupgrade");
        if (delayInSeconds < 0) {
            delayInSeconds = 5 * 60;
        }
        helper.handler.sendMessageDelayed(msg, delayInSeconds * 1000);

        // After a fresh install or upgrade any pending upgrade prompt is dismissed.
        if (VersionTracker.getInstance().isFirstOrUpgrade()) {
            UpgradeController.dismissUpgrade();
        }

        // Starts service 0 action 9 only when the service is ready.
        if (ServiceActions.prepareAction(0)) {
            ServiceActions.handleAsyncAction(0, 9);
        }

        // Needs menuController from onCreateActivity.
        menuController.start();
        FilterListStore.getInstance().ensureLoaded();

        DailyTaskRunner.scheduleDaily(new DelayedCommand(this));

        // Private mode is applied with no toast. The else branch reaches requestClearCache, so
        // web-core command 1140 is sent at every start with private browsing off.
        if (ConfigManager.getInstance().getBoolean("private_browsing")) {
            switchPrivateBrowsing(true, false);
        } else {
            switchPrivateBrowsing(false, false);
        }
    }

    /**
     * Command 24: opens a window with no parameters through openNewWindow.
     */
    private void reloadContent() {
        openNewWindow((Message2) null, (Message2) null);
    }

    /**
     * Called with the saved bundle and launch intent. Session cookies survive only when crashState
     * is 1. A session with at least one tab is passed on at key 450 to
     * openDownloadedFile(Message2), which asks the window (command 294) for a window index and
     * switches to it with command 62.
     */
    public final void recoverPreviousPages(final Bundle savedState, final Intent intent) {
        final boolean isFromCrash = crashState == 1;
        final String logMsg = "recoverPreviousPages: state: " + savedState + " intent: " + intent + " isFromCrash: " + isFromCrash;

        this.savedState = savedState;
        if (!isFromCrash) {
            CookieManager.getInstance().removeSessionCookie();
        }

        TabSessionState sessionState;

        if ((sessionState = TabSessionState.fromBundle(this.savedState)) != null && sessionState.getTabCount() > 0) {
            Message2 msg = Message2.obtain().put(450, sessionState);
            this.openDownloadedFile(msg);
            msg.recycle();
        }
    }

    /**
     * Needs a message holding a tab session at key 450. If the window reports command 294 handled,
     * reply key 149 gives the index, negative values clamp to 0 (e.g. -1 becomes 0), and command
     * 62 switches to it through TabManager command 552 and pauseScene. If the window does not
     * handle 294, nothing is opened; the reply message is recycled either way.
     */
    private void openDownloadedFile(Message2 paramMessage2) {
        if ((paramMessage2 == null) || (!paramMessage2.has(450)))
            return;
        Message2 msg = Message2.obtain();
        if (this.dispatchCommand(paramMessage2, msg)) {
            int incognitoVal = ((Integer) msg.get(149)).intValue();
            if (incognitoVal < 0) {
                incognitoVal = 0;
            }
        	paramMessage2.put(78, Integer.valueOf(incognitoVal));
        	this.processCommand(62, paramMessage2, null);
        }
        msg.recycle();
    }

    /**
     * Brightness is applied through platform setting 30: the night or day pair is picked by
     * night_mode, and -1 means follow the system. The minimum comes from platform value 56,
     * default 30.
     */
    private static void applyBrightnessSetting() {
        final PlatformInfoProvider infoProvider = PlatformInfoProvider.getInstance();
        int brightness = -1;
        boolean alwaysFollowSystem = false;
        if (ConfigManager.getInstance().getBoolean("night_mode")) {
            brightness = ConfigManager.getInstance().getInt("default_brightness_night");
            alwaysFollowSystem = ConfigManager.getInstance().getBoolean("brightness_followsystem_night");
        } else {
            brightness = ConfigManager.getInstance().getInt("default_brightness_day");
            alwaysFollowSystem = ConfigManager.getInstance().getBoolean("brightness_followsystem_day");
        }
        int min_brightness = PlatformInfoProvider.getInstance().getInt(56, 30);

        // E.g. with minimum 30: stored 80 sends 80, stored 20 or 0 sends -1, and follow-system on
        // sends -1 whatever is stored.
        brightness = alwaysFollowSystem || brightness < min_brightness || brightness <= 0 ? -1 : brightness;
        infoProvider.checkInt(30, brightness);
    }

    /**
     * Command 228. Key 259 (default false) picks the night or default theme, key 41 (default true)
     * decides whether the window also gets command 228. Brightness and theme are set before the
     * web core and window are told, and the snapshot cache is cleared last.
     */
    private void onSettingsChanged(final Message2 msg) {
        applyBrightnessSetting();
        boolean nightModeEnabled = (Boolean) Message2.getOrDefault(msg, 259, Boolean.valueOf(false));
        boolean notifyCommandProcessor = (Boolean) Message2.getOrDefault(msg, 41, Boolean.valueOf(true));
        if (nightModeEnabled) {
            ResourceHolder.getSharedInstance().applyTheme(NightTheme.instance);
        } else {
            ResourceHolder.getSharedInstance().applyTheme(DefaultTheme.INSTANCE);
        }
        if (webController != null) {
            webController.processCommand(228, msg, null);
        }
        if (notifyCommandProcessor) {
            commandProcessor.processCommand(228, null, null);
        }
        SnapshotCache.getInstance().clearCache(true);
    }

    /**
     * Used by command 689 and handleExitRequest: the tip is optional, but the activity is finished
     * at the end in every case.
     */
    private void showTrafficSavedTips() {
        float inMB = 0.0F;
        TimeStore.getInstance();
        inMB = TimeStore.getOpenTime();
        // The unit is the literal "MB", so only the MB branch runs: the TimeStore value is divided
        // by 1,048,576 and then rounded half-up to one decimal, e.g. 5,767,168 becomes 5.5.
        if ("MB".equalsIgnoreCase("GB")) {
            inMB = inMB / 1073741824.00F;
        } else if ("MB".equalsIgnoreCase("MB")) {
            inMB = inMB / 1048576.00F;
        } else if ("MB".equalsIgnoreCase("KB")) {
            inMB = inMB / 1024.00F;
        }
        final BigDecimal bigDecimal = new BigDecimal(inMB);
        inMB = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        ByteSize tmpByteSize = new ByteSize(inMB, "MB");
        int minSaveValue = ConfigManager.getInstance().getInt("min_traffic_saved_value_to_show_tips");
        // The report text is the rounded size, e.g. 5.5 rounds to "6", or "100up" for anything
        // above 100.
        int aavedTmp = Math.round(tmpByteSize.getValue());
        EventReporter.getInstance().reportActionWithText(387, ((aavedTmp > 100) ? "100up" : String.valueOf(aavedTmp)));

        // The toast appears only when the size reaches min_traffic_saved_value_to_show_tips;
        // $COUNT$ is replaced by ByteSize's text.
        if (tmpByteSize.getValue() >= minSaveValue) {
            String tips = ResourceStore.getInstance().getString("traffic_saved_for_session_tips", "saved $COUNT$ in current session");
            tips = tips.replace("$COUNT$", tmpByteSize.toString());
            UcToast.showMessage(tips, ToastDuration.Short);
        }

        this.activity.finish();
    }

    /**
     * Must run before command 14; nearly every method below calls into this window.
     */
    final public void setContentView(BaseWindow window) {
        commandProcessor = window;
    }

    /**
     * Needs the window's token and the input method manager from initComponents.
     */
    private void hideKeyboard() {
        final IBinder windowToken = this.commandProcessor.getWindowToken();
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
    }

    private void openUrlFromMessage(Message2 msg) {
        openUrl((String) msg.get(6));
    }

    private boolean openHelpPage() {
        return openUrlFromConfig("help_page_url");
    }

    private boolean openSyncHelp() {
        return openUrlFromConfig("sync_help_url");
    }

    /**
     * Returns whether a URL was configured; a non-empty value is opened in a new window through
     * openUrl.
     */
    private boolean openUrlFromConfig(final String configStringName) {
        String url = getConfigUrl(configStringName);
        if (!TextUtils.isEmpty(url)) {
            openUrl(url);
            return true;
        }

        return false;
    }

    /**
     * Returns the string of a one-condition config query on configStringName; used for the help,
     * sync help, pre-read key and sync server values.
     */
    private static String getConfigUrl(final String configStringName) {
        return QueryBuilder.of(50).from(225).whereString(224, 9, configStringName).execute()
                .getString();
    }

    /**
     * Builds the standard open-in-new-window request: key 6 URL, 82 false and 272 true. With 272
     * true, openNewWindow loads the URL into the current window when no new window may be opened,
     * instead of showing the max-windows toast.
     */
    private void openUrl(final String url) {
        final Message2 message2 = Message2.obtain().put(82, Boolean.valueOf(false))
                .put(6, url).put(272, Boolean.valueOf(true));
        openNewWindow(message2, null);
        message2.recycle();
    }

    /**
     * Command 1242 opens the configured feedback URL without checking it, unlike
     * openUrlFromConfig.
     */
    private void openFeedback() {
        ConfigManager configManager = ConfigManager.getInstance();
        openUrl(configManager.getString("menu_feedback_url"));
    }

    private void openGooglePlus() {
        ConfigManager configManager = ConfigManager.getInstance();
        openUrl(configManager.getString("menu_join_googleplus_url"));
    }

    /**
     * Routes UI events to the window and the current State of the state controller. Touch and key
     * events return what the State reports (false when there is no State); pre-IME keys go through
     * routeKeyUp; orientation and language events, and unknown types, return true.
     */
    @Override
    public final boolean onUiEvent(final UiEventType eventType, final int extra, final Object eventParameters) {
        boolean isStateConsumed = false;
        State currentState;

        switch (eventType) {
        case Touch:
            if (!inputEnabled) {
                return true;
            }
            // The window sees every touch as command 1426 before the State does, whatever the
            // State then decides.
            final MotionEvent motionEvent = (MotionEvent) eventParameters;
            final Message2 msg = Message2.obtain().put(42, motionEvent);
            commandProcessor.processCommand(1426, msg, null);
            msg.recycle();
            currentState = dataSource.getCurrentState();
            if (currentState != null) {
                isStateConsumed = currentState.routeMotionEvent(dataSource, motionEvent);
            }
            return isStateConsumed;

        case Key:
            if (!inputEnabled) {
                return true;
            }
            final KeyEvent keyEvent = (KeyEvent) eventParameters;
            currentState = dataSource.getCurrentState();
            if (currentState != null) {
                // Back-key pairing: an ACTION_DOWN (0) is recorded; any later back event passes
                // only if a down was recorded or the State is the KeyCommands singleton, and
                // ACTION_UP (1) clears the record. E.g. an up with no recorded down returns true
                // without routing, so the State never sees that release.
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    if (keyEvent.getAction() == 0) {
                        backKeyPressed = true;
                    } else {
                        if (backKeyPressed || currentState == KeyCommands.getInstance()) {
                            if (keyEvent.getAction() == 1) {
                                backKeyPressed = false;
                            }
                        } else {
                            return true;
                        }
                    }
                }
                // Both downs and ups of the Key type go to routeKeyDown.
                isStateConsumed = currentState.routeKeyDown(dataSource, keyEvent);
            }
            return isStateConsumed;

        case KeyPreIme:
            if (!inputEnabled) {
                return true;
            }
            final KeyEvent keyEvent_pre = (KeyEvent) eventParameters;
            currentState = dataSource.getCurrentState();
            if (currentState != null) {
                isStateConsumed = currentState.routeKeyUp(dataSource, keyEvent_pre);
            }
            return isStateConsumed;

        case Orientation:
            // The State gets the new orientation through onAction, the window through command 1082
            // with the value at key 215; snapshots are cleared and a FeatureCommand is posted to
            // the UI thread afterwards.
            final String logMsg = "handleOrientationChanged: " + extra;
            currentState = dataSource.getCurrentState();
            if (currentState != null) {
                currentState.onAction(dataSource, extra);
            }
            final Message2 orientationMsg = Message2.obtain();
            orientationMsg.put(215, Integer.valueOf(extra));
            commandProcessor.processCommand(1082, orientationMsg, null);
            SnapshotCache.getInstance().clearAll();
            UiHandler.post(new FeatureCommand(this));
            break;

        // An ExitGuard listener is added to the state controller when one exists.
        case PlatfromLanguageChanged:
            if (dataSource != null) {
                dataSource.addListener(new ExitGuard(this));
            }
            break;

        default: 
            break;
        }

        return true;
    }

    /**
     * Command 14, raised by event 6. AppContext and UiHandler are initialised before anything uses
     * them; the state controller starts on MainMenuHandler; the window receives the create message
     * as command 279 before the web router, lifecycle manager and weather controller exist, so
     * those fields are still null while the window handles 279.
     */
    private void onCreateActivity(Message2 msg) {
        BenchmarkLogger.getInstance().recordStart("Enter activity UCMobile's onCreate!");

        AppContext.init(this.activity);
        UiHandler.init();
        dataSource = new StateController(this, MainMenuHandler.getInstance(), new CommandDispatcher());
        LanguageManager.getInstance().setListener(this);

        commandProcessor.processCommand(279, msg, null);
        webController = new CommandRouter(this);
        webController.setFactory(new WebCoreFactory());
        lifeCycle = new LifeCycleManager(activity, this);

        menuController = new WeatherController(this);

        BenchmarkLogger.getInstance().recordEnd("Leave activity UCMobile's onCreate!");
    }

    /**
     * Command 15: brightness is reapplied on every resume, then window command 280.
     */
    private void onResume2() {
        applyBrightnessSetting();
        commandProcessor.processCommand(280, null, null);
    }

    /**
     * Command 17, reached by event 9 after prepareExit. Stops lifecycle, window and web core in
     * that order, then prepares the clipboard watcher and refreshes weather only if it is stale.
     */
    private void onStop() {
        lifeCycle.handleMessage(9, null, null);
        commandProcessor.processCommand(282, null, null);
        webController.processCommand(17, null, null);

        if (actionHandler != null) {
            actionHandler.prepare();
        }
        menuController.refreshIfStale();
    }

    /**
     * Command 18: lifecycle 8, window 283, web core 18.
     */
    private void onStart() {
        lifeCycle.handleMessage(8, null, null);
        commandProcessor.processCommand(283, null, null);
        webController.processCommand(18, null, null);
    }

    /**
     * Command 16: lifecycle 7, then window 281.
     */
    private void onPause() {
        lifeCycle.handleMessage(7, null, null);
        commandProcessor.processCommand(281, null, null);
    }

    /**
     * Command 19: lifecycle 10, then window 284.
     */
    private void onWindowFocusChanged() {
        lifeCycle.handleMessage(10, null, null);
        commandProcessor.processCommand(284, null, null);
    }

    /**
     * Command 20, raised by event 12. The helper is fetched first (created if none existed) so all
     * its queued messages, including the delayed upgrade check, are removed and its handler
     * dropped. A chooser that never captured a result is completed with code 0 and no data. The
     * destroyed flag is set last; handleMessage still passes event 12 itself to plugins, stats and
     * the state controller after this returns.
     */
    private void onDestroy() {
        MessageDispatcher helper = this.getVideoCacheHelper();

        helper.handler.removeCallbacksAndMessages(null);
        helper.handler = null;
        commandProcessor.processCommand(285, null, null);
        lifeCycle.handleMessage(12, null, null);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (activityResultHandler != null && !activityResultHandler.hasCaptured()) {
            activityResultHandler.onChooserResult(0, null);
            activityResultHandler = null;
        }
        UiHandler.destroy();
        AppContext.release();
        destroyed = true;
    }

    /**
     * Command 28: the bundle at key 48, when present, is handed to the window as command 289.
     */
    private void restoreBundle(Message2 msg) {
        final Bundle bundle = (Bundle) Message2.getOrDefault(msg, 48, null);
        if (bundle != null) {
            saveState(bundle);
        }
    }

    /**
     * Window command 294 with a request and a reply message; returns the window's answer. Used by
     * command 33 and by openDownloadedFile(Message2).
     */
    private boolean dispatchCommand(Message2 paramMessage2, Message2 paramMessage22) {
        return commandProcessor.processCommand(294, paramMessage2, paramMessage22);
    }

    /**
     * Asks the window to write its state into bundle (command 289 with the bundle at key 48).
     */
    public final void saveState(final Bundle bundle) {
        final Message2 msg = Message2.obtain().put(48, bundle);
        commandProcessor.processCommand(289, msg, null);
        msg.recycle();
    }

    /**
     * Numbered events. Each id runs at most one case of the main switch, and the default marks it
     * unhandled; then plugins (when a PluginManager exists), the usage-stats dispatcher and the
     * state controller (when created) all receive the same id and messages, and any true answer
     * makes the result true. Several cases write answers into msg1 (e.g. 882, 195, 335, 396/397)
     * or msg2 (135, 169, 898, 969). After destruction the id is ignored and true is returned.
     */
    @Override
    public final boolean handleMessage(int id, Message2 msg1, Message2 msg2) {
        boolean flag = false;
        boolean handled = true;
        if (destroyed) {
            String dbgMessage = "Controller is destoryed while handleMessage -> " + id;
        } else {
            switch (id) {
                // Event 882 gets the remote config state at key 49 before the main switch; it then
                // reaches the main switch's default, so it reports unhandled unless a listener
                // handles it.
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
                // Events 6 to 12 map to lifecycle commands: 6 create (14), 7 pause (16), 8 start
                // (18), 9 stop (17, after prepareExit), 10 focus (19), 11 resume (15), 12 destroy
                // (20).
                case 6:
                    {
                        processCommand(14, msg1, msg2);
                        break;
                    }
                case 7:
                    {
                        processCommand(16, msg1, msg2);
                        break;
                    }
                case 8:
                    {
                        processCommand(18, msg1, msg2);
                        break;
                    }
                case 9:
                    {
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
                        // msg1 is copied so the handler keeps its own data after this call
                        // returns.
                        Message msg = Message.obtain(handler, 0, Message2.copyOf(msg1));
                        handler.sendMessage(msg);
                        break;
                    }
                case 24:
                    DisplayUtil.refreshScaledDensity();
                    break;
                case 26:
                    // The theme list reload and the night-mode plugin go together.
                    ThemeManager.getInstance().loadThemes();
                    PluginManager.getInstance().enablePlugin(PluginClasses.nightModePlugin);
                    break;
                case 40:
                    // Private browsing is reapplied, without a toast, only when the setting is on.
                    if (ConfigManager.getInstance().getBool("private_browsing")) {
                        switchPrivateBrowsing(true, false);
                    }
                    break;
                case 43:
                    {
                        // Lets an event inject a native message: key 394 becomes the command, 158
                        // and 53 the two parameters, each -1 when missing.
                        int refreshCount = ((Integer) Message2.getOr(msg1, 394, Integer.valueOf(-1))).intValue();
                        int refreshRet = ((Integer) Message2.getOr(msg1, 158, Integer.valueOf(-1))).intValue();
                        int nextRefreshIndex = ((Integer) Message2.getOr(msg1, 53, Integer.valueOf(-1))).intValue();
                        dispatchNativeMessage(refreshCount, refreshRet, nextRefreshIndex);
                        break;
                    }
                case 47:
                    {
                        // Window 311, an upgrade when one is ready, and a forced weather refresh
                        // when platform flag 21 is on (the flag handleFileOpen reports as network
                        // available).
                        commandProcessor.processCommand(311, null, null);
                        UpgradeController upgrades = downloadController;
                        UpgradeController.autoUpgradeIfReady();
                        WeatherController menu = menuController;
                        if (PlatformInfoProvider.getInstance().isEnabled(21)) {
                            menu.forceRefresh();
                        }
                        break;
                    }
                case 48:
                    {
                        // Only network types 0 and 1 have extra work; every type then sends window
                        // command 312 and tries an automatic upgrade.
                        switch (NetworkMonitor.getInstance().getNetworkType()) {
                            case 0:
                                {
                                    // The bitwise | evaluates all four status queries. A matching
                                    // task or tab flag 34 reports event 389 and shows one tip;
                                    // has_changed_network_from_wifi_to_mobile is set the first
                                    // time this branch runs.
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
                                    if (hasDownloadingTask || hasStartVideoTask) {
                                        String tips = ResourceStore.getInstance().getString("switch_mobile_network_tip", "switch to mobile network");
                                        int duration = 1;
                                        UcToast.showMessageWithIcon(duration, tips, ToastDuration.Short);
                                    }
                                    break;
                                }
                            case 1:
                                {
                                    // Tasks in status 1002 of either kind raise tip 8 through
                                    // window 1420 and report event 390; VdcReporter's cache is
                                    // cleared whenever type 1 is seen.
                                    boolean hasStartDlingTask = DownloadManagerBridge.getInstance().hasTaskWithStatus(1002, 1002);
                                    hasStartDlingTask |= DownloadManagerBridge.getInstance().hasTaskWithStatus(1001, 1002);
                                    if (hasStartDlingTask) {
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
                        commandProcessor.processCommand(312, null, null);
                        UpgradeController upgrades = downloadController;
                        UpgradeController.autoUpgrade();
                        break;
                    }
                case 59:
                    {
                        // Stores the screen height (key 46) and width (key 47) in platform values
                        // 8 and 9; on a first run or upgrade with key 49 true it also sizes the
                        // speed-dial pages. Image quality is reapplied and the message forwarded
                        // to the web core as 1079 in every case.
                        int screenHeight = (Integer) msg1.fetch(46, true);
                        int screenWidth = (Integer) msg1.fetch(47, true);
                        PlatformInfoProvider.getInstance().checkInt(8, screenHeight);
                        PlatformInfoProvider.getInstance().checkInt(9, screenWidth);
                        if (VersionTracker.getInstance().isFirstOrUpgrade()
                                && (Boolean) Message2.getOr(msg1, 49, Boolean.valueOf(false))) {
                            SpeedDialLayout.getInstance();
                            if (PlatformInfoProvider.getInstance().getInt(36, 1) == 1) {
                                flag = true;
                            }
                            // Work out how many speed dial rows fit on the home page
                            int screenYcorr = DimensionUtil.getScreenHeight() - screenWidth;
                            // With platform value 36 equal to 1 the roles swap: the width key
                            // gives the vertical budget and the height key the horizontal one.
                            // E.g. flag set, width 800, height 1280, no padding,
                            // LARGE_SPACING_RATIO 0.5: speeddialWidth = 1280 / 5.5 ≈ 232.7 (four
                            // items and three gaps), and itemWidth = round(267.6) = 268.
                            int width = flag ? screenWidth : screenHeight - screenYcorr;
                            float availableWidth = (flag ? screenHeight : screenWidth + screenYcorr)
                                    - DimensionUtil.dpToPx(SpeedDialWidget.PADDING_RATIO_WIDE) * 2.0F;
                            float availableHeight = width - DefaultTopBarBehavior.expandedHeight - HomePageTopView.regularTopMargin;
                            float speeddialWidth = availableWidth / (3.0F * SpeedDialWidget.LARGE_SPACING_RATIO + 4.0F);
                            int itemWidth = Math.round(1.15F * speeddialWidth);
                            // Rows are availableHeight divided by gap plus itemWidth, truncated
                            // and capped at 5. Continuing the example with 100 px of top bar and
                            // margin and SPACING_RATIO_WIDE 0.3: (800 - 100) / (70 + 268) = 2.07,
                            // so 2 rows and 8 items go into both max-count settings; the cap
                            // limits it to 20 items.
                            int rowCount = Math.min((int) (availableHeight
                                    / (Math.round(speeddialWidth * SpeedDialWidget.SPACING_RATIO_WIDE) + itemWidth)), 5);
                            ConfigManager.getInstance().setInt("mynavi_max_speed_item_count", rowCount * 4);
                            ConfigManager.getInstance().setInt("speed_dial_page_max_item_count", rowCount * 4);
                        }
                        applyScreenImageQuality();
                        webController.processCommand(1079, msg1, msg2);
                        break;
                    }
                case 60:
                    {
                        commandProcessor.processCommand(230, msg1, msg2);
                        break;
                    }
                // Tab events 78, 82, 89 and 93 pass to TabManager commands 535, 557, 553 and 558
                // and then pause the lifecycle scene; 89 runs clearWindows first.
                case 78:
                    {
                        TabManager.getInstance().processCommand(535, msg1, msg2);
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
                        // Opens msg1 in a new window marked as coming from the current tab (key
                        // 87). With 82 and 272 false, a full window list shows the max-windows
                        // toast unless key 277 asks for a home-page window.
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
                        // For a live tab: when key 21 is set and a shortcut title exists, the
                        // shortcut URL at 365 is recorded only if the history already knows it or
                        // its alternate form. The visit is recorded with key 20 preferred over key
                        // 6, as a title update when key 23 (default true) is set, then TabManager
                        // 558 runs.
                        int tab2 = (Integer) Message2.getOr(msg1, 90, Integer.valueOf(-1));
                        if (TabManager.getInstance().hasTab(tab2)) {
                            String shortcut = (String) Message2.getOr(msg1, 32, "");
                            String url = (String) Message2.getOr(msg1, 6, "");
                            String openUrl = (String) Message2.getOr(msg1, 20, "");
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
                        // Records a full visit, not a title update, for tab key 90 when key 22
                        // (default true) is set.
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
                        // Reply key 78 gets the window count, private windows when msg1 key 52 is
                        // true.
                        msg2.put(78, Integer.valueOf(getWindowCount(((Boolean) Message2.getOr(msg1, 52, Boolean.valueOf(false)))
                                .booleanValue())));
                        break;
                    }
                case 136:
                    {
                        // A copy marked 351 goes through command 1150 (window 1155) before the
                        // original opens a new window through command 49; using the copy keeps key
                        // 351 out of msg1.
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
                    // Only type 0 at key 80 is forwarded to the web core as 1047.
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
                        // Order matters: a file-open link (handleFileOpen) and a store link
                        // (openExternalUrl) are tried first; otherwise the text loads only if key
                        // 123 is set and it is a valid URL, or key 124 is set and normalizing
                        // changes it. Reply key 43 is true whenever something was opened.
                        String urlStr = (String) Message2.getOr(msg1, 6, "");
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
                        // When the cleaned URL is valid and fixing it changes it, or the fixed
                        // form is special, key 6 is replaced and key 430 set to mark the rewrite.
                        String url = StringUtils.cleanUrl((String) Message2.getOr(msg1, 6, null));
                        if (StringUtils.isValidUrl(url)) {
                            String refinedUrl = StringUtils.fixUrl(url);
                            if (!refinedUrl.equals(url) || StringUtils.isSpecialUrl(refinedUrl)) {
                                msg1.put(6, refinedUrl);
                                msg1.put(430, Boolean.valueOf(true));
                            }
                        }
                        break;
                    }
                case 203:
                    {
                        // When the page holding item 74 is full and is the last page, the window
                        // gets command 1028 with the pending page id (74) and its index (66).
                        int itemId = (Integer) msg1.get(74);
                        SpeedDialManager speedDial = SpeedDialManager.getInstance();
                        if (speedDial.isPageFull(itemId) && speedDial.isLastPage(itemId)) {
                            int currentId = speedDial.takePendingIndex();
                            int index = speedDial.indexOfPageId(currentId);
                            Message2 msg3 = Message2.obtain().put(66, Integer.valueOf(index)).put(74, Integer.valueOf(currentId));
                            commandProcessor.processCommand(1028, msg3, null);
                            msg3.recycle();
                        }
                        break;
                    }
                case 204:
                    {
                        // Decides which empty speed-dial page, if any, to drop, for a folder page
                        // that is not the first. An empty page is dropped when it is not the last
                        // page or the page before it has room; a non-empty page that is not last
                        // drops the empty page after it; otherwise index 0 means nothing is
                        // dropped. E.g. [partly full, empty last] at index 1 drops index 1; [full,
                        // empty last] keeps it.
                        int itemId = (Integer) msg1.get(74);
                        SpeedDialManager speedDial = SpeedDialManager.getInstance();
                        if (SpeedDialManager.isFolderPage(itemId) && !speedDial.isFirstPage(itemId)) {
                            int index = speedDial.indexOfPageId(itemId);
                            boolean expanded = speedDial.isLastPage(itemId);
                            if (SpeedDialManager.isPageEmpty(itemId)) {
                                if (!expanded || index - 1 >= 0 && !speedDial.isPageFull(speedDial.getPageIdAt(index - 1))) {
                                    flag = true;
                                } else {
                                    index = 0;
                                }
                            } else if (!expanded && index + 1 < speedDial.getItemCount()
                                    && SpeedDialManager.isPageEmpty(speedDial.getPageIdAt(index + 1))) {
                                index++;
                                flag = true;
                            } else {
                                index = 0;
                            }
                            // Index 0 is never removed; flag is the method-level local, false
                            // unless set above.
                            if (flag && index > 0) {
                                Message2 msg3 = Message2.obtain().put(66, Integer.valueOf(index));
                                commandProcessor.processCommand(1029, msg3, null);
                                msg3.recycle();
                                speedDial.removeItem(index);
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
                    // Adds key 410 only when setting set_default_browser changed to 1.
                    if (((String) msg1.get(222)).equals("set_default_browser") && ((Integer) msg1.get(219)).intValue() == 1) {
                        boolean hasOtherDefaultBrowser = DefaultBrowserManager.getInstance().hasOtherDefaultBrowser();
                        msg1.put(410, Boolean.valueOf(hasOtherDefaultBrowser));
                    }
                    break;
                case 396:
                case 397:
                    {
                        // Fills three answers: 86 from tab flag 25; 397 true only when gestures
                        // are on, the tutorial has never been shown, gesture backs are below the
                        // learned threshold and button or key backs reach the trigger threshold;
                        // 396 true when unused days exceed their threshold, else flag (false
                        // here). E.g. 0 gesture backs with threshold 3 and 5 button backs with
                        // trigger 5 make 397 true.
                        msg1.put(86, Boolean.valueOf(TabManager.getInstance().isFlagSet(25)));
                        int vtipShowCount = ConfigManager.getInstance().getInt("singergesture_backforward_with_gesture_count");
                        int vtipTriggerCount = ConfigManager.getInstance().getInt("singergesture_learned_threshold");
                        boolean settingsEnabled = ConfigManager.getInstance().getBool("finger_gesture");
                        int shownCount = ConfigManager.getInstance().getInt("singergesture_tutorial_shown_count");
                        msg1.put(397,
                                Boolean.valueOf(vtipShowCount < vtipTriggerCount && settingsEnabled && shownCount == 0
                                && ConfigManager.getInstance().getInt("singergesture_backforward_with_btnorkey_count")
                                >= ConfigManager.getInstance().getInt("singergesture_trigger_threshold")));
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
                        // Only tasks at status 1003 (key 14, default 1004) use key 159 to choose
                        // an action; status 1004 goes to command 718 and other statuses do nothing
                        // here.
                        TaskMessage task = (TaskMessage) msg1.get(160);
                        if (task.getIntOr(14, 1004) == 1003) {
                            switch ((Integer) msg1.get(159)) {
                                case 1:
                                    {
                                        // Values 1 and 8 both post the upgrade version and
                                        // description to the helper, with key 75 true for 1 and
                                        // false for 8.
                                        msg1.put(75, Boolean.valueOf(true));
                                        msg1.put(248, ConfigManager.getInstance().getString("upgrade_version"));
                                        msg1.put(249, ConfigManager.getInstance().getString("upgrade_description"));
                                        getVideoCacheHelper().postResult(msg1);
                                        break;
                                    }
                                case 4:
                                    {
                                        TaskMessage taskinfo = (TaskMessage) msg1.fetch(160, true);
                                        // The path is keys 18 and 17 joined with no separator, so
                                        // key 18 must end in one, e.g. "/sdcard/dl/" + "app.apk".
                                        // 268435456 is FLAG_ACTIVITY_NEW_TASK, which Android
                                        // requires when starting an activity from the application
                                        // context.
                                        String szExecFilePath = taskinfo.getStringOr(18, null) + taskinfo.getStringOr(17, null);
                                        File execFile = new File(szExecFilePath);
                                        if (execFile.exists()) {
                                            Intent intent = new Intent();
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
                                    // Any other key-159 value shows the task-finished tip (type 7)
                                    // only if task_finish_tips is on.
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
                        // The chosen file manager root is saved to disk at once.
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
                    // The only case here whose result comes from the window.
                    handled = commandProcessor.processCommand(956, msg1, msg2);
                    break;
                case 579:
                    {
                        String url = (String) msg1.get(6);
                        launchShareChooser(activity, url);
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
                        // A tab id of -1 at key 90 means no tab, so nothing is fetched. A bitmap
                        // at key 151 is stored and speed dial notified; otherwise the cached icon
                        // is loaded. A known icon only notifies listeners; a missing one is
                        // fetched with the referer at key 150.
                        if (msg1 != null && ((Integer) Message2.getOr(msg1, 90, Integer.valueOf(-1))).intValue() == -1) {
                            break;
                        }
                        FaviconCache fetcher = FaviconCache.getInstance();
                        String url = (String) msg1.get(6);
                        String referer = (String) msg1.get(150);
                        Bitmap bitmap;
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
                case 582:
                case 603:
                case 1076:
                    break;
                case 595:
                    if (msg1 != null) {
                        String disposition = (String) msg1.get(12);
                        String mimeType = (String) msg1.get(11);
                        if (mimeType != null && (mimeType.startsWith("video/") || mimeType.startsWith("audio/")
                                || mimeType.equals("application/x-mpegurl"))
                                && (disposition == null || !disposition.regionMatches(true, 0, "attachment", 0, 10)) ? true : flag) {
                            handleMessage(925, msg1, null);
                            break;
                        }
                        // The name the confirm dialog would offer (the WebView gives none).
                        msg1.put(167, DownloadConfirmWidget.guessFileName((String) msg1.get(6), disposition, mimeType));
                        startDownload(msg1);
                    }
                    break;
                case 598:
                    // Events 598 to 600 post msg1 to the helper as JavaScript messages of types 1,
                    // 2 and 3.
                    getVideoCacheHelper().postJsMessage(msg1, 1);
                    break;
                case 599:
                    getVideoCacheHelper().postJsMessage(msg1, 2);
                    break;
                case 600:
                    getVideoCacheHelper().postJsMessage(msg1, 3);
                    break;
                case 602:
                    {
                        // A copy goes to the helper as message 2 after 50 ms, so it does not
                        // depend on msg1 after this call.
                        MessageDispatcher helper = getVideoCacheHelper();
                        Message msg = helper.handler.obtainMessage(2, Message2.copyOf(msg1));
                        helper.handler.sendMessageDelayed(msg, 50L);
                        break;
                    }
                case 607:
                    {
                        UploadRequest uploadRequest = (UploadRequest) msg1.get(316);
                        // A request without a callback is ignored; otherwise a new chooser
                        // replaces the field and its result returns with request code 4.
                        if (uploadRequest != null && uploadRequest.callback != null) {
                            activityResultHandler = new FileChooserController(this);
                            activityResultHandler.openChooser(uploadRequest.callback, uploadRequest.acceptType);
                        }
                        break;
                    }
                case 609:
                    SnapshotCache.getInstance().clearAll();
                    break;
                case 615:
                    // 615 disables the single-finger plugin unconditionally; 616 enables it again
                    // only while finger_gesture is on.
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
                        // Zoom result 0, 1 or 2 picks a tip; other values show nothing. Key 223
                        // equal to 0 gives a short toast, anything else a long one.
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
                            UcToast.showMessageWithIcon(2, tips, durationType == 0 ? ToastDuration.Short : ToastDuration.Long);
                        }
                        break;
                    }
                case 787:
                    {
                        commandProcessor.processCommand(1233, msg1, null);
                        break;
                    }
                case 799:
                    // The referrer is reported every time; statistics follow only when
                    // statsPending is set.
                    ReferrerTracker.reportReferrer(AppContext.getContext());
                    if (statsPending) {
                        reportStatistics(0, true);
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
                        HistoryStore2.getInstance();
                        // Integer division compares the thousands bucket of the two values, e.g.
                        // 1002 / 1000 = 1 and 2001 / 1000 = 2 differ. A video already in the watch history is saved
                        // only when both fall in the same bucket. 835 below reports without this
                        // check.
                        if (HistoryStore2.hasEntry(dlUrl, dlRefer) && dlTime / 1000 != dlStatus / 1000) {
                            break;
                        }
                        // reportEvent skips the write while the current tab has flag 9 set.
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
                        // Stores the web core type; unlike command 852 it does not tell the web
                        // core.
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
                    // The sync service's value 195 from action 203 becomes reply key 17; no reply
                    // is written when the service is not ready or returns nothing.
                    if (ServiceActions.prepareAction(23)) {
                        BinaryRecord result = ServiceActions.handleSyncAction(23, 203);
                        if (result != null) {
                            msg2.put(17, result.getValue(195));
                        }
                    }
                    break;
                case 899:
                    {
                        // Reply key 205 tells whether the history entry keyed by key 68 (default
                        // 0) was removed.
                        int featureId = (Integer) Message2.getOr(msg1, 68, Integer.valueOf(0));
                        Message2.putIfNotNull(msg1, 205, Boolean.valueOf(HistoryStore3.getInstance().removeByKey(featureId)));
                        break;
                    }
                case 912:
                    {
                        int channelType = (Integer) msg1.get(53);
                        // Channels 5, 52 and 56 reload their config store entry and notify all tab
                        // stores; others are ignored.
                        switch (channelType) {
                            case 5:
                            case 52:
                            case 56:
                                ConfigStore.getInstance().reload(channelType);
                                TabStore.notifyAllStores();
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                case 914:
                    DownloadRequestManager.getInstance().clear();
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
                    openUrl((String) msg1.get(334));
                    break;
                case 964:
                    // Ad-filter tip, only for pages on the current tab's host while
                    // ads_filtered_tips is on and home flag 8 is clear: the first page with any
                    // blocked ads shows it and sets ads_filtered_tips_shown; after that a page
                    // needs 20 or more. E.g. counts 3, then 7, then 25 show the tip for 3 and 25.
                    if (StringUtils.isSameHost((String) Message2.getOr(msg1, 6, ""), TabManager.getInstance().getCurrentStringProperty(1))) {
                        int aCnt = (Integer) msg1.get(50);
                        boolean bTipsShown = ConfigManager.getInstance().getBool("ads_filtered_tips");
                        boolean bFilterShown = TabManager.getInstance().isFlagSet(8);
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
                        // A screen index at key 66 is remembered before the window handles 491.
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
                        // The tab id moves from key 90 to 78 before TabManager 595 and the
                        // snapshot removal of command 1359.
                        msg1.put(78, Integer.valueOf(((Integer) msg1.fetch(90, true)).intValue()));
                        TabManager.getInstance().processCommand(595, msg1, null);
                        processCommand(1359, msg1, msg2);
                        break;
                    }
                case 998:
                    // Text the clipboard watcher accepts raises tip type 4; event 1000 raises tip
                    // type 3 unconditionally.
                    if (actionHandler.updateText(msg1)) {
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
                        // Events 1021 and 1024 both map to window 1446.
                        commandProcessor.processCommand(1446, null, null);
                        break;
                    }
                case 1049:
                    switchWindow(msg1);
                    break;
                case 1060:
                    {
                        commandProcessor.processCommand(1452, null, null);
                        break;
                    }
                case 1075:
                    {
                        ConfigStore.getInstance().onLanguagePreChange();
                        break;
                    }
                case 1087:
                    // Proxy request and disable times go to service 30 as strings only when a
                    // proxy type is set; with uc_proxy_type 0 the event does nothing here.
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
                    // Tasks in status 1002 are started before those in status 1001.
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
            // Post-switch pass for every event: plugins may also claim it, the stats dispatcher
            // only observes, and the state controller's answer is OR-ed in when it exists.
            boolean ret = handled | false;
            if (PluginManager.hasInstance()) {
                ret |= PluginManager.getInstance().broadcastCommand(id, msg1, msg2);
            }
            dispatcher.handleEvent(id, msg1);
            handled = dataSource != null ? ret | dataSource.handleMessage(id, msg1, msg2) : ret;
        }
        return handled;
    }

    /**
     * Ad-filter tip (type 2) carrying the blocked count at key 50, sent to the window and also
     * recorded as stats state event 1420.
     */
    private void sendFormCommand(int formState)
    {
        Message2 msg2 = Message2.obtain().put(420, Integer.valueOf(2)).put(50, Integer.valueOf(formState));
        commandProcessor.processCommand(1420, msg2, null);
        dispatcher.handleStateEvent(1420, msg2);
        msg2.recycle();
    }

    /**
     * Command 1513: types 0 and 1 set their speed-mode tip counter to 3; any other value,
     * including the default -1, changes nothing.
     */
    private static void showSpeedModeTips(int type)
    {
        String key;
        switch(type)
        {
        case 0:
            key = "speed_mode_tips_for_slow_page_count";
            break;

        case 1:
            key = "speed_mode_tips_for_network_change_count";
            break;

        default:
            return;
        }
        ConfigManager.getInstance().setInt(key, 3);
    }

    /**
     * Command 1311: with form_save set to "Tip Save" the window handles 683 with type 103 at key
     * 179 and reply 49 is true; any other setting tells the web core (1267) with key 157 false and
     * reply 49 false.
     */
    private void handleFormSave(Message2 msg, Message2 response)
    {
        if("Tip Save".equals(ConfigManager.getInstance().getString("form_save")))
        {
            msg.put(179, Integer.valueOf(103));
            commandProcessor.processCommand(683, msg, response);
            response.put(49, Boolean.valueOf(true));
        } else
        {
            msg.put(157, Boolean.valueOf(false));
            webController.processCommand(1267, msg, null);
            response.put(49, Boolean.valueOf(false));
        }
    }

    /**
     * Command 1359: drops the snapshot of tab key 90, passing the optional view at key 28.
     */
    private static void showFloatingView(Message2 msg)
    {
        int tabId = ((Integer)msg.get(90, true)).intValue();
        SnapshotCache.getInstance().removeSnapshot(tabId, (View)Message2.getOrDefault(msg, 28, null), true);
    }

    /**
     * Command 1472: TabManager always gets 1221 first; tips 1 and 2 each have a remaining-count
     * setting, and other ids stop there.
     */
    private void handlePreReadTips(Message2 msg)
    {
        TabManager.getInstance().processCommand(1221, msg, null);
        int tipsID = ((Integer)msg.get(85)).intValue();
        String key;
        switch(tipsID)
        {
        case 1:
            key = "pre_read_tips_leftcount";
            break;

        case 2:
            key = "pre_read_opend_tips_leftcount";
            break;

        default:
            return;
        }
        // The counter is spent on every call while positive; e.g. starting at 3, three calls show
        // tip 2 and later calls show nothing.
        int tipsCount = ConfigManager.getInstance().getInt(key);
        if(tipsCount > 0)
        {
            ConfigManager configmanager = ConfigManager.getInstance();
            tipsCount--;
            configmanager.setInt(key, tipsCount);
            // Tip 1 is skipped below tablet size. It also needs the message's tab (key 90)
            // to be the current tab, otherwise the counter is spent without showing anything.
            if(tipsID == 1 && !DisplayUtil.isBelowTabletSize())
            {
                boolean flag = false;
                if(TabManager.getInstance().getCurrentIntProperty(11) == ((Integer)msg.get(90)).intValue())
                    flag = true;
                if(flag)
                    processCommand(1264, null, null);
            } else
            if(tipsID == 2)
                UcToast.showMessageWithIcon(2, ResourceStore.getInstance().getString("pre_read_opened_tips", "pre_read_opened_tips"), ToastDuration.Short);
        }
    }

    /**
     * Command 1241. The store app is addressed by package and activity; any failure to start it
     * opens the web store page for this package through command 49, which reuses the current
     * window when the window list is full.
     */
    private void openPlayStore()
    {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
        intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        try
        {
            activity.startActivity(intent);
        }
        catch(Exception exception)
        {
            // No market app: open the store page in the browser instead
            String googlePlayUrl = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
            Message2 msg = Message2.obtain().put(82, Boolean.valueOf(false)).put(272, Boolean.valueOf(true)).put(6, googlePlayUrl);
            processCommand(49, msg, null);
            msg.recycle();
        }
    }

    /**
     * Event 580. MailTo splits the address into recipient, body, subject and CC; the recipient
     * goes in a one-element array. With no mail app a toast suggests installing one.
     */
    private void sendEmail(String url)
    {
        MailTo mailTo = MailTo.parse(url);
        Intent intent = new Intent("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.EMAIL", new String[] {
            mailTo.getTo()
        });
        intent.putExtra("android.intent.extra.TEXT", mailTo.getBody());
        intent.putExtra("android.intent.extra.SUBJECT", mailTo.getSubject());
        intent.putExtra("android.intent.extra.CC", mailTo.getCc());
        intent.setType("message/rfc822");
        try
        {
            activity.startActivity(intent);
        }
        catch(ActivityNotFoundException e)
        {
            UcToast.showMessageWithIcon(1, ResourceStore.getInstance().getString("retry_after_install_email_application", "retry_after_install_email_application"), ToastDuration.Short);
        }
    }

    /**
     * Native callbacks: 10016 sets up crash reporting and web-core settings, 10017 selects work by
     * param0, 10018 flushes events, 10020 becomes event 1080, 10022 to 10024 are service
     * callbacks, and 10026, 10028 and 10030 refresh data. Unknown commands do nothing. Event 43
     * also leads here.
     */
    @Override
    public final void dispatchNativeMessage(int command, int param0, int param1)
    {
        switch(command)
        {
        case 10016:
        {
            // Crash log address, video cache switch and a sync request with false come first; then
            // the core's effective settings go to the web core as 1522 only when non-empty, and
            // 1523 and 1524 are sent in every case.
            CrashCollector.setServerAddress(ConfigManager.getInstance().getString("CrashLogServerAddress"));
            updateVideoCacheSwitch();
            setAutoUpdate(false);
            Map<String, String> effectiveSettings = CoreConfig.getInstance().getEffectiveSettings();
            if(effectiveSettings != null && effectiveSettings.size() > 0)
            {
                Message2 m10 = Message2.obtain();
                m10.put(363, effectiveSettings);
                webController.processCommand(1522, m10, null);
                m10.recycle();
            }
            webController.processCommand(1523, null, null);
            webController.processCommand(1524, null, null);
            break;
        }

        case 10017:
            // param0 selects the job; unlisted values, e.g. 3, do nothing.
            switch(param0)
            {
            case 1:
                PageRepository.getInstance();
                // With the page feature on, the page is reported hidden and the window gets 1023;
                // otherwise it is reported closed.
                if(PageRepository.isFeatureEnabled(true))
                {
                    PageRepository.getInstance();
                    PageRepository.reportPageHidden();
                    commandProcessor.processCommand(1023, null, null);
                } else
                {
                    PageRepository.getInstance();
                    PageRepository.reportPageClosed();
                }
                break;

            case 2:
                SearchEngineStore.getInstance().reset(this);
                break;

            case 4:
                // Proxy settings are applied before command 1021 reaches the window; value 19
                // sends 1021 alone.
                applyProxySettings();
                processCommand(1021, null, null);
                break;

            case 5:
                applyAllSettings();
                break;

            case 12:
                GroupLoader.getInstance().load(this);
                break;

            case 13:
                ShortcutStore.getInstance().reloadCursor();
                break;

            case 14:
                processCommand(1020, null, null);
                break;

            case 16:
                if(ServiceActions.prepareAction(24))
                {
                    // The push state is value 202 equal to 1, passed on as event 880 at key 213.
                    BinaryRecord bundleForPush = ServiceActions.handleSyncAction(24, 209);
                    if(bundleForPush != null)
                    {
                        boolean pushState = 1 == ((Integer)bundleForPush.getValue(202)).intValue();
                        Message2 m6 = Message2.obtain();
                        m6.put(213, Boolean.valueOf(pushState));
                        handleMessage(880, m6, null);
                        m6.recycle();
                    }
                }
                break;

            case 18:
                webController.processCommand(1313, null, null);
                break;

            case 19:
                processCommand(1021, null, null);
                break;

            default:
                break;
            }
            break;

        case 10018:
            EventReporter.getInstance();
            EventReporter.flush();
            break;

        case 10020:
        {
            // param1 goes on at key 459 as event 1080.
            Message2 m9 = Message2.obtain().put(459, Integer.valueOf(param1));
            handleMessage(1080, m9, null);
            m9.recycle();
            break;
        }

        case 10022:
        case 10023:
        case 10024:
        {
            // 10022: success, 10023: failure; param1 is the service id, param0 the request
            int resultCode = ServiceActions.getServiceIntValue(param1, 6, -1, param0);
            // Every service id shares the result code read above (value 6, default -1) and the
            // closing action after this switch, including ids with no case.
            switch(param1)
            {
            case 0:
                // Service 0 success: each non-empty string, or integer-looking string for numeric
                // settings, overwrites its setting; empty or non-numeric values keep the old ones,
                // e.g. "abc" for cd_interval changes nothing. The foxy address and switch are also
                // pushed to the web core. Settings are saved once, then statistics go out with
                // flag 10000 and, when gray_package_switch is 1, the gray package step runs for
                // status 0 or 1.
                if(command == 10022)
                {
                    foxyServerSet = true;
                    ConfigManager configmanager = ConfigManager.getInstance();
                    String foxyServer = ServiceActions.getServiceStringValue(0, 9, null, param0);
                    if(!TextUtils.isEmpty(foxyServer))
                    {
                        configmanager.setString("foxy_server_address", foxyServer);
                        String foxyServerAddress = ConfigManager.getInstance().getString("foxy_server_address");
                        Message2 m1 = Message2.obtain();
                        m1.put(223, foxyServerAddress);
                        webController.processCommand(1518, m1, null);
                        m1.recycle();
                    }
                    String cdIntervalStr = ServiceActions.getServiceStringValue(0, 17, null, param0);
                    if(TextUtil.isInteger(cdIntervalStr))
                        configmanager.setInt("cd_interval", Integer.valueOf(cdIntervalStr).intValue());
                    String usServer = ServiceActions.getServiceStringValue(0, 14, null, param0);
                    if(!TextUtils.isEmpty(usServer))
                        configmanager.setString("us_server", usServer);
                    String upgradeServerUrlStr = ServiceActions.getServiceStringValue(0, 13, null, param0);
                    if(!TextUtils.isEmpty(upgradeServerUrlStr))
                        configmanager.setString("UpgradeServerUrl", upgradeServerUrlStr);
                    String upgradeMobileCycleStr = ServiceActions.getServiceStringValue(0, 11, null, param0);
                    if(TextUtil.isInteger(upgradeMobileCycleStr))
                        configmanager.setInt("UpgradeMobileCycle", Integer.valueOf(upgradeMobileCycleStr).intValue());
                    String ucProxyAddressStr = ServiceActions.getServiceStringValue(0, 15, null, param0);
                    if(!TextUtils.isEmpty(ucProxyAddressStr))
                        configmanager.setString("uc_proxy_address", ucProxyAddressStr);
                    String useFoxyServerStr = ServiceActions.getServiceStringValue(0, 18, null, param0);
                    if(TextUtil.isInteger(useFoxyServerStr))
                    {
                        configmanager.setBool("use_foxy_server", Integer.valueOf(useFoxyServerStr).intValue() != 0);
                        boolean switchState = ConfigManager.getInstance().getBool("use_foxy_server");
                        Message2 m2 = Message2.obtain();
                        m2.put(223, Boolean.valueOf(switchState));
                        webController.processCommand(1519, m2, null);
                        m2.recycle();
                    }
                    configmanager.save();
                    reportStatistics(10000, false);
                    if(ConfigManager.getInstance().getInt("gray_package_switch") == 1)
                    {
                        switch(ConfigManager.getInstance().getInt("gray_package_status"))
                        {
                        case 0:
                            processCommand(1215, null, null);
                            break;

                        case 1:
                            Message2 m3 = Message2.obtain();
                            handleMessage(770, m3, null);
                            m3.recycle();
                            break;

                        default:
                            break;
                        }
                    }
                }
                break;

            case 3:
                // Service 3 passes success and the request id to the upgrade controller.
                downloadController.handleUpgradeQuery(command == 10022, param0);
                break;

            case 4:
                // Service 4 success raises event 791.
                if(command == 10022)
                    handleMessage(791, null, null);
                break;

            case 5:
                if(command == 10022)
                {
                    SpeedDialManager.getInstance().notifyChanged();
                    FaviconCache.getInstance().notifyListeners();
                }
                break;

            case 18:
                // Sync (service 18): success shows the done toast when value 188 is 1; failure
                // code 34 restarts remote config and raises event 870, and every failure shows the
                // failed toast. SyncManager receives each outcome, 10024 included.
                switch(command)
                {
                case 10022:
                    if(1 == ServiceActions.getServiceIntValue(18, 188, 1, param0))
                        UcToast.showMessageWithIcon(2, ResourceStore.getInstance().getString("sync_bookmark_done", "Synced!"), ToastDuration.Short);
                    break;

                case 10023:
                    switch(resultCode)
                    {
                    case 34:
                        RemoteConfig.getInstance();
                        RemoteConfig.triggerStart();
                        handleMessage(870, null, null);
                        break;

                    default:
                        break;
                    }
                    UcToast.showMessageWithIcon(1, ResourceStore.getInstance().getString("sync_bookmark_failed", "Synced Failed!"), ToastDuration.Short);
                    break;

                default:
                    break;
                }
                SyncManager.getInstance().handleSyncResult(command == 10022, param0, resultCode);
                break;

            case 20:
                // Service 20 failure: code 49 reports stats event 389, starts service 24 action
                // 207 and raises event 879; otherwise value 129 equal to 1 passes the code to
                // event 878. Only non-failure callbacks reach handleLoginResult with the remote
                // config value for param0.
                if(10023 == command)
                {
                    if(49 == resultCode)
                    {
                        dispatcher.handleEvent(389, null);
                        if(ServiceActions.prepareAction(24))
                            ServiceActions.handleAsyncAction(24, 207);
                        handleMessage(879, null, null);
                        break;
                    }
                    switch(ServiceActions.getServiceIntValue(20, 129, -1, param0))
                    {
                    case 1:
                        Message2 m5 = Message2.obtain();
                        m5.put(375, Integer.valueOf(resultCode));
                        handleMessage(878, m5, null);
                        m5.recycle();
                        break;

                    default:
                        break;
                    }
                    break;
                }
                handleLoginResult(RemoteConfig.getInstance().getValueByKey(param0));
                break;

            case 27:
            {
                // Service 27's outcome goes to command 1462 as success flag (205), request id
                // (158) and result code (320).
                boolean isLocation = command == 10022;
                Message2 m8 = Message2.obtain();
                m8.put(205, Boolean.valueOf(isLocation)).put(158, Integer.valueOf(param0)).put(320, Integer.valueOf(resultCode));
                processCommand(1462, m8, null);
                m8.recycle();
                break;
            }

            case 32:
            {
                // A weather failure reports option value 221 through command 1539; weather
                // listeners are told either way.
                boolean isSuccess = command == 10022;
                if(!isSuccess)
                {
                    int weatherOptionValue = ServiceActions.getServiceIntValue(32, 221, -1, param0);
                    Message2 m4 = Message2.obtain().put(223, Integer.valueOf(weatherOptionValue));
                    processCommand(1539, m4, null);
                    m4.recycle();
                }
                WeatherInfoManager.getInstance().notifyListeners(isSuccess);
                break;
            }

            case 33:
                ReportLogger.getInstance();
                // The report logger is on only after a successful service 33 callback.
                ReportLogger.setEnabled(command == 10022);
                break;

            default:
                break;
            }
            // Closing action 5 on the same service with the request id as attribute 5, run for
            // every service id.
            if(ServiceActions.prepareAction(param1))
            {
                ServiceActions.setIntAttribute(param1, 5, param0);
                ServiceActions.handleSyncAction(param1, 5);
            }
            break;
        }

        case 10026:
        {
            Message2 m11 = Message2.obtain();
            // 10026 passes both parameters to command 1463 at keys 113 and 114.
            m11.put(113, Integer.valueOf(param0)).put(114, Integer.valueOf(param1));
            processCommand(1463, m11, null);
            m11.recycle();
            break;
        }

        case 10028:
            ImageGalleryStore.getInstance().reload();
            break;

        case 10030:
        {
            // Page param0 is reloaded, then the window redraws it (1024, key 66).
            PageRepository.getInstance().reloadPage(param0);
            Message2 m12 = Message2.obtain().put(66, Integer.valueOf(param0));
            commandProcessor.processCommand(1024, m12, null);
            m12.recycle();
            break;
        }

        default:
            break;
        }
    }

    /**
     * Built on first use with the activity, state controller and window as they are then, and
     * never rebuilt; a call before command 14 would capture a null state controller. onDestroy
     * nulls the helper's handler without clearing this field.
     */
    private MessageDispatcher getVideoCacheHelper()
    {
        if(messageRouter == null)
            messageRouter = new MessageDispatcher(activity, dataSource, commandProcessor);
        return messageRouter;
    }

    /**
     * Raw touch, key and pre-IME key events go straight to the window's dispatch methods.
     */
    @Override
    public final boolean onMotionEvent(MotionEvent e)
    {
        return commandProcessor.dispatchTouch(e);
    }

    @Override
    public final boolean onKeyEvent(KeyEvent e)
    {
        return commandProcessor.dispatchKey(e);
    }

    @Override
    public final boolean onKeyDispatch(KeyEvent e)
    {
        return commandProcessor.dispatchKeyPreIme(e);
    }

    /**
     * Command 315 uses this to put the window's view for a WidgetKind at reply key 44.
     */
    private View findViewFor(WidgetKind type)
    {
        return commandProcessor.getPartView(type);
    }

    /**
     * Null until command 14.
     */
    @Override
    public final LifeCycleManager getLifeCycleManager()
    {
        return lifeCycle;
    }

    /**
     * Context menu for a bookmark: a folder entry (isType9) gets bookmark_dir, others
     * bookmark_item; the menu is anchored at the touch point, tagged with the bookmark id and
     * shown through window 781, with the value passed as tabId both selecting the TabStore and
     * sent at key 53.
     */
    private void addBookmarkItem(TouchInfo pair, int tabId)
    {
        int bookmarkID = ((Integer)pair.data).intValue();
        ContextMenuModel menu;
        if(TabStore.getStore(tabId).isType9(bookmarkID))
        {
            MenuItemsLoader menuitemsloader = viewFactory;
            menu = MenuItemsLoader.load("bookmark_dir");
        } else
        {
            MenuItemsLoader menuitemsloader1 = viewFactory;
            menu = MenuItemsLoader.load("bookmark_item");
        }
        if(menu != null)
        {
            menu.anchor = pair.view;
            menu.posX = (int)pair.x;
            menu.posY = (int)pair.y;
            menu.tag = Integer.valueOf(bookmarkID);
            Message2 m = Message2.obtain();
            m.put(141, menu);
            m.put(53, Integer.valueOf(tabId));
            commandProcessor.processCommand(781, m, null);
            m.recycle();
        }
    }

    /**
     * File manager context menu: directories get filemgr_folder, files filemgr_file; the
     * AddressService itself becomes the tag.
     */
    private void addFileItem(TouchInfo pair)
    {
        ContextMenuModel menu;
        if(((AddressService)pair.data).isDirectory())
        {
            MenuItemsLoader menuitemsloader2 = viewFactory;
            menu = MenuItemsLoader.load("filemgr_folder");
        } else
        {
            MenuItemsLoader menuitemsloader1 = viewFactory;
            menu = MenuItemsLoader.load("filemgr_file");
        }
        menu.anchor = pair.view;
        menu.posX = (int)pair.x;
        menu.posY = (int)pair.y;
        menu.tag = pair.data;
        Message2 m = Message2.obtain();
        m.put(141, menu);
        commandProcessor.processCommand(781, m, null);
        m.recycle();
    }

    /**
     * Command 818 and history clearing: the album model is emptied and the window redrawn with
     * setOrientation(1).
     */
    private void refreshAlbumList()
    {
        ModelFacade.getInstance().clearAll();
        commandProcessor.setOrientation(1);
    }

    private static void clearSearchHistory()
    {
        PageHistoryStore.getInstance().clearAll();
    }

    /**
     * Records a visit for a valid URL. With mustAvailable, the normalized URL or its alternate
     * form must already be in the page history, otherwise nothing is stored; without it the
     * normalized URL is recorded as is. E.g. command 605 passes false, so any valid URL is
     * written.
     */
    private static void saveRecentUrl(String urlPath, String title, boolean mustAvailable)
    {
        if(StringUtils.isValidUrl(urlPath))
        {
            String paramUrl = StringUtils.normalizeUrl(urlPath);
            PageHistoryStore pagemgr = PageHistoryStore.getInstance();
            if(!pagemgr.contains(paramUrl) && mustAvailable)
            {
                paramUrl = StringUtils.toAlternateUrl(paramUrl);
                if(!pagemgr.contains(paramUrl))
                    return;
            }
            pagemgr.recordVisit(paramUrl, title, System.currentTimeMillis());
        }
    }

    /**
     * Search text is remembered only outside private tabs (flag 9).
     */
    private static void setLastUrl(String urlPath)
    {
        if(urlPath != null && !TabManager.getInstance().isFlagSet(9))
        {
            SearchHistory.getInstance();
            SearchHistory.add(urlPath);
        }
    }

    /**
     * Unlocks the local video cache once enough video searches are made. Only messages with key 87
     * equal to 2 count, and only while the local switch is off. Each search with VIDEO selected
     * adds one to video_search_number; when the new count reaches video_search_threshold, stats
     * event 813 fires and the local switch is set. E.g. threshold 3: the third such search turns
     * it on. The toast and window update follow only if the server switch is also on.
     */
    private void checkVideoCacheSwitch(Message2 msg, String searchText)
    {
        if(msg != null)
        {
            Integer userActionObj = (Integer)Message2.getOrDefault(msg, 87, Integer.valueOf(0));
            if(userActionObj.intValue() == 2 && !ConfigManager.getInstance().getBool("local_video_cache_switch"))
            {
                boolean localVideoCacheSwitch;
                if(ConfigManager.getInstance().getBool("local_video_cache_switch"))
                    localVideoCacheSwitch = true;
                else
                if(searchText != null && SearchType.VIDEO == SearchEngineStore.getInstance().getSelectedType())
                {
                    int localVideoSearchNumber = ConfigManager.getInstance().getInt("video_search_number");
                    ConfigManager configmanager = ConfigManager.getInstance();
                    int i = localVideoSearchNumber + 1;
                    configmanager.setInt("video_search_number", i);
                    if(i < ConfigManager.getInstance().getInt("video_search_threshold"))
                    {
                        localVideoCacheSwitch = false;
                    } else
                    {
                        dispatcher.handleStateEvent(813, null);
                        localVideoCacheSwitch = ConfigManager.getInstance().setBool("local_video_cache_switch", true);
                    }
                } else
                {
                    localVideoCacheSwitch = false;
                }
                // localVideoCacheSwitch holds setBool's return value when the threshold was
                // reached.
                if(localVideoCacheSwitch && ConfigManager.getInstance().getBool("server_video_cache_switch"))
                {
                    updateVideoCacheSwitch();
                    UcToast.showMessageWithIcon(2, ResourceStore.getInstance().getString("player_video_cache_switch_on_tips", "Watch It Later Unlocked"), ToastDuration.Short);
                }
            }
        }
    }

    /**
     * Window 811 gets the server switch at key 307 and the combined switch (both on) at key 308.
     */
    private void updateVideoCacheSwitch()
    {
        boolean serverVideoCacheSwitch = ConfigManager.getInstance().getBool("server_video_cache_switch");
        boolean localVideoCacheSwitch = ConfigManager.getInstance().getBool("local_video_cache_switch");
        boolean videoCacheSwitch = serverVideoCacheSwitch && localVideoCacheSwitch;
        Message2 m = Message2.obtain().put(307, Boolean.valueOf(serverVideoCacheSwitch)).put(308, Boolean.valueOf(videoCacheSwitch));
        commandProcessor.processCommand(811, m, null);
        m.recycle();
    }

    /**
     * Null text is ignored; other text becomes a search URL for engine key 355 and opens in a new
     * window.
     */
    private void dispatchUrl(Message2 msg, String url)
    {
        if(url != null)
            openUrl(getLocalizedString(msg, url));
    }

    /**
     * Command 66 switches to the next window in list order, wrapping; nothing happens with only
     * one window.
     */
    private void openBookmarkAction(Message2 msg)
    {
        int bookmarkWinIdx = nextWindowIndex();
        if(bookmarkWinIdx >= 0)
        {
            Message2 m = Message2.obtain(msg).put(78, Integer.valueOf(bookmarkWinIdx));
            processCommand(62, m, null);
            m.recycle();
        }
    }

    /**
     * Command 67 switches to the previous window, wrapping to the last; nothing happens with only
     * one window.
     */
    private void openHistoryAction(Message2 msg)
    {
        int historyWinIdx = previousWindowIndex(false);
        if(historyWinIdx >= 0)
        {
            Message2 m = Message2.obtain(msg).put(78, Integer.valueOf(historyWinIdx));
            processCommand(62, m, null);
            m.recycle();
        }
    }

    /**
     * Shows the restore-closed-tabs tip once ever, when at least two closed tabs are stored.
     */
    private void showClosedRestoreTips()
    {
        if(!ConfigManager.getInstance().getBool("closed_restore_tips_shown"))
        {
            ClosedTabStore.getInstance();
            if(ClosedTabStore.getClosedTabCount() >= 2)
            {
                commandProcessor.processCommand(1445, null, null);
                ConfigManager.getInstance().setBool("closed_restore_tips_shown", true);
            }
        }
    }

    /**
     * Commands 1085 and 1086: keyboard hidden, window commands 1088 then 1086 or 1085, navigation
     * and suggestion state cleared, and the current tab announced.
     */
    private void refreshUi(boolean viewMode)
    {
        hideKeyboard();
        commandProcessor.processCommand(1088, null, null);
        commandProcessor.processCommand(viewMode ? 1086 : 1085, null, null);
        clearNavigationState();
        SuggestManager.getInstance().reset();
        notifyCurrentTab();
    }

    /**
     * Window 1016 gets the current tab id unless it is negative or home flag 8 is on.
     */
    private void notifyCurrentTab()
    {
        TabManager tabmgr = TabManager.getInstance();
        int tabId = tabmgr.getCurrentIntProperty(11);
        Boolean hasBmWin = tabmgr.isFlagSet(8);
        if(tabId >= 0 && !hasBmWin.booleanValue())
        {
            Message2 m = Message2.obtain();
            m.put(90, Integer.valueOf(tabId));
            commandProcessor.processCommand(1016, m, null);
            m.recycle();
        }
    }

    /**
     * state.height carries a task status: 1000 to 1002, 1004 and 1005 get the unfinished menu,
     * 1003 the finished one, anything else no menu.
     */
    private void updateDownloadItem(ViewState state)
    {
        ContextMenuModel menu;
        switch(state.height)
        {
        case 1000:
        case 1001:
        case 1002:
        case 1004:
        case 1005:
            MenuItemsLoader menuitemsloader = viewFactory;
            menu = MenuItemsLoader.load("downloadmgr_unfinished");
            break;

        case 1003:
            MenuItemsLoader menuitemsloader1 = viewFactory;
            menu = MenuItemsLoader.load("downloadmgr_finished");
            break;

        default:
            menu = null;
            break;
        }
        if(menu != null)
        {
            Point originPoint = state.offset;
            menu.posX = originPoint.x;
            menu.posY = originPoint.y;
            menu.anchor = state.anchorView;
            menu.tag = state;
            Message2 m = Message2.obtain();
            m.put(141, menu);
            commandProcessor.processCommand(781, m, null);
            m.recycle();
        }
    }

    private void addTabItem(TouchInfo pair)
    {
        MenuItemsLoader menuitemsloader = viewFactory;
        ContextMenuModel menu = MenuItemsLoader.load("tab");
        if(menu != null)
        {
            menu.anchor = pair.view;
            menu.posX = (int)pair.x;
            menu.posY = (int)pair.y;
            menu.tag = pair.data;
            Message2 m = Message2.obtain().put(141, menu);
            commandProcessor.processCommand(781, m, null);
            m.recycle();
        }
    }

    private void updateHistoryItem(Message2 msg)
    {
        TouchInfo pair = (TouchInfo)msg.get(171);
        Integer tabIdObj = (Integer)msg.get(53);
        MenuItemsLoader menuitemsloader = viewFactory;
        ContextMenuModel menu = MenuItemsLoader.load("history");
        if(menu != null)
        {
            menu.anchor = pair.view;
            menu.posX = (int)pair.x;
            menu.posY = (int)pair.y;
            menu.tag = pair.data;
            Message2 m = Message2.obtain();
            m.put(141, menu);
            m.put(53, tabIdObj);
            commandProcessor.processCommand(781, m, null);
            m.recycle();
        }
    }

    private static void clearAlbumData()
    {
        ModelFacade.getInstance().reset();
    }

    /**
     * Command 780. The element type at key 24 picks the menu, with private variants while tab flag
     * 9 is set: 0 plain area, 1 link, 2 image link (without save when key 6 is blank), 3 image, 6
     * link on a non-home host, 7 editable text. Type 4, -1 and unknown types show nothing. A menu
     * is shown only if it has items, and then reply key 405 is true.
     */
    private void showContextMenu(Message2 msg, Message2 reply) {
        boolean show = false;
        int elementType = (Integer) Message2.getOrDefault(msg, 24, Integer.valueOf(-1));
        if (elementType == -1) return;
        ContextMenuModel menuConfig = null;
        boolean isPrivate = TabManager.getInstance().isFlagSet(9);
        switch (elementType) {
            case 0:
                menuConfig = MenuItemsLoader.load("webview_plain_area");
                break;
            case 1:
                menuConfig = MenuItemsLoader.load(isPrivate ? "private_webview_link" : "normal_webview_link");
                break;
            case 2:
                String link = (String) msg.get(6);
                if (!StringUtils.isBlank(link)) {
                    menuConfig = MenuItemsLoader.load(isPrivate ? "private_webview_image_link" : "normal_webview_image_link");
                } else {
                    menuConfig = MenuItemsLoader.load(isPrivate ? "private_webview_image_link_without_save" : "normal_webview_image_link_without_save");
                }
                break;
            case 6:
                String url = (String) Message2.getOrDefault(msg, 6, null);
                if (!StringUtils.isHomeHost(StringUtils.extractHost(StringUtils.normalizeUrl(url)))) {
                    menuConfig = MenuItemsLoader.load(isPrivate ? "private_homewebview_link" : "normal_homewebview_link");
                }
                break;
            case 7:
                menuConfig = MenuItemsLoader.load("edit_text");
                // Paste is removed when the clipboard has no text, select and select-all when key
                // 58 holds no selection.
                ClipboardManager clipboardManager = (ClipboardManager) AppContext.getService("clipboard");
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
                menuConfig = MenuItemsLoader.load(isPrivate ? "private_webview_image" : "normal_webview_image");
                break;
            case 4:
                break;
        }

        if (menuConfig != null) {
            show |= menuConfig.getSize() > 0;
        } else {
            show = false;
        }
        if (show) {
            // The ViewState tag carries the element type (gravity), the position at key 25, keys
            // 6, 26 and 8, and the web view's content view as anchor.
            ViewState state = new ViewState();
            state.gravity = elementType;
            state.offset = (Point) msg.get(25);
            state.title = (String) msg.get(6);
            state.url = (String) msg.get(26);
            state.label = (String) msg.get(8);
            state.anchorView = ((BrowserView) msg.get(28)).getContentView();
            Point off = state.offset;
            menuConfig.anchor = state.anchorView;
            menuConfig.posX = off.x;
            menuConfig.posY = off.y;
            menuConfig.tag = state;
            msg.put(141, menuConfig);
            commandProcessor.processCommand(781, msg, null);
            reply.put(405, Boolean.valueOf(true));
        }
    }


    private void showMenu(ContextMenuModel menuConfig) {
        Message2 message2 = Message2.obtain();
        message2.put(141, menuConfig);
        commandProcessor.processCommand(781, message2, null);
        message2.recycle();
    }

    private void requestReload() {
        commandProcessor.processCommand(782, null, null);
    }

    /**
     * Empty text does nothing, not even the toast.
     */
    private static void copyToClipboard(String content) {
        if (!TextUtils.isEmpty(content)) {
            if (!TextUtils.isEmpty(content)) {
                ClipClient.getInstance();
                ClipClient.setClipText(content);
            }
            UcToast.showMessageWithIcon(2, ResourceStore.getInstance().getString("copy_success", "copysuccess"), ToastDuration.Short);
        }
    }

    /**
     * Command 829: the ViewState at key 195 supplies the point at key 145; a missing message or
     * state does nothing.
     */
    private void prepareShare(Message2 msg) {
        if (msg == null) return;
        ViewState state = (ViewState) msg.get(195);
        if (state == null) return;
        msg.put(145, state.offset);
        sendShareIntent(msg);
    }

    /**
     * Adds the download directory at key 166 and raises event 1089.
     */
    private void sendShareIntent(Message2 msg) {
        msg.put(166, getDownloadDir());
        handleMessage(1089, msg, null);
    }

    /**
     * Used by command 1494, event 595 and downloadFileAs. The folder comes from getDownloadDir; a
     * missing referer at key 8 falls back to the URL, and key 468 is copied when present. Without
     * storage a toast is shown and no task made; otherwise the task limit is enforced, the task
     * submitted, key 159 set to 2 for a local file (after the offline tip) or 0, and window 972
     * runs only when key 145 is present.
     */
    private void startDownload(Message2 msg) {
        String url = (String) msg.get(6);
        String fileName = (String) msg.get(167);
        String destPath = getDownloadDir();
        File destFile = new File(destPath);
        if (!destFile.exists()) {
            destFile.mkdirs();
        }
        String refurl = (String) msg.get(8);
        String cookie = (String) msg.get(13);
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
        if (Message2.contains(msg, 468)) {
            request.putString(36, (String) msg.get(468));
        }

        if (checkSdCardAvailable()) {
            limitDownloadTasks();
            DownloadManagerBridge.getInstance().submitTask(request);
            if (request.isLocalFile()) {
                showOfflineVideoTips(msg);
                msg.put(159, Integer.valueOf(2));
            } else {
                msg.put(159, Integer.valueOf(0));
            }
            if (Message2.contains(msg, 145)) {
                commandProcessor.processCommand(972, msg, null);
            }
        }
    }

    /**
     * False, with a toast, when shared storage is unavailable.
     */
    private static boolean checkSdCardAvailable() {
        boolean sdAvail = true;
        if (!StorageVolumes.isStorageAvailable()) {
            sdAvail = false;
            UcToast.showMessageWithIcon(1, ResourceStore.getInstance().getString("download_need_sdcard", "nosdcard"), ToastDuration.Short);
        }
        return sdAvail;
    }

    /**
     * Command 788: back handling gets the first chance; when nothing consumed it, show_exit_hint 0
     * exits at once through showTrafficSavedTips, and any other value sets reply key 406 to true
     * instead.
     */
    private void handleExitRequest(Message2 msg, Message2 reply) {
        if (!handleBackKey(msg, null)) {
            int show_exit_hint = ConfigManager.getInstance().getInt("show_exit_hint");
            if (0 == show_exit_hint) {
                showTrafficSavedTips();
            } else {
                reply.put(406, Boolean.valueOf(true));
            }
        }
    }

    private static void showToast(String msg, ToastDuration duration) {
        UcToast.showMessageWithIcon(1, msg, duration);
    }

    private static void showToastWithType(int type, String msg, ToastDuration duration) {
        UcToast.showMessageWithIcon(type, msg, duration);
    }

    /**
     * Command 791: removes the entry from the model and has the window refresh through command
     * 1094.
     */
    private void saveFavoriteNode(HistorySource node) {
        ModelFacade.getInstance().removeEntry(node);
        processCommand(1094, null, null);
    }

    /**
     * Null messages are ignored; key 125 carries the refresh flag to window 1087.
     */
    private void sendCommandWithFlag(Message2 message2, boolean refresh) {
        if (message2 == null) return;

        message2.put(125, Boolean.valueOf(refresh));
        commandProcessor.processCommand(1087, message2, null);
    }

    private void sendPageRefresh() {
        Message2 message2 = Message2.obtain();
        message2.put(469, Boolean.valueOf(true));
        sendCommandWithFlag(message2, false);
        message2.recycle();
    }

    /**
     * Named command at key 118 with its argument at key 6, sent with refresh true; sendPageRefresh
     * sends key 469 with refresh false.
     */
    private void sendNamedCommand(String cmd, String extraParam) {
        Message2 message2 = Message2.obtain();
        message2.put(118, cmd).put(6, extraParam);
        sendCommandWithFlag(message2, true);
        message2.recycle();
    }

    /**
     * Deletes item -1 of config store entry 49 after fetching the BookmarkManager instance.
     */
    private static void clearNavigationState() {
        BookmarkManager.getInstance();
        ConfigStore store = ConfigStore.getInstance();
        store.deleteItem(49, -1);
    }

    private static void setBrowserOption(int index, int value) {
        SearchEngineStore store = SearchEngineStore.getInstance();
        store.setSelectedItem(index, value);
    }

    /**
     * Data-change callback that redraws the window with setOrientation(1).
     */
    @Override
    public final void onDataChanged() {
        commandProcessor.setOrientation(1);
    }

    /**
     * Adds a bookmark from keys 6 (URL), 32 (title) and 53 (store type) in folder 193 or the
     * type's default folder. A duplicate in that folder raises command 1279 and a toast and
     * changes nothing; otherwise the entry is saved, command 1278 raised, an optional toast shown
     * and a sync requested with false.
     */
    private void addBookmark(Message2 msg, boolean notify) {
        String history = (String) msg.get(6);
        String title = (String) msg.get(32);
        int node_type = (Integer) msg.get(53);
        int historyType = (Integer) Message2.getOrDefault(msg, 193, Integer.valueOf(DBBridge
                .getDefaultFolderId(node_type)));
        TabStore store = TabStore.getStore(node_type);
        if (store.hasEntry(history, historyType, false)) {
            processCommand(1279, null, null);
            UcToast.showMessageWithIcon(1, ResourceStore.getInstance().getString("bookmark_exist", "bookmarkexist"), ToastDuration.Short);
        } else {
            store.addEntry(historyType, title, history);
            store.save();
            processCommand(1278, null, null);
            if (notify) {
                UcToast.showMessageWithIcon(2, ResourceStore.getInstance().getString("add_bookmark_succeed",
                        "addbookmarksucceed"), ToastDuration.Short);
            }
            setAutoUpdate(false);
        }
    }

    /**
     * Command 908: key 228 picks operation 0, 1 or 2, each gated by a ServiceGate check on the
     * AddressService at key 198; success tells the window (973) and shows the matching toast,
     * failure only the toast.
     */
    private void handleFolderOperation(Message2 msg) {
        switch (((Integer) msg.get(228))) {
            case 0:
                ServiceGate.getInstance();
                if (ServiceGate.canPlay((AddressService) msg.get(198))) {
                    commandProcessor.processCommand(973, msg, null);
                    UcToast.showMessageWithIcon(2, ResourceStore.getInstance().getString("addfolder_success", "add folder success"), ToastDuration.Short);
                } else {
                    UcToast.showMessageWithIcon(1, ResourceStore.getInstance().getString("addfolder_fail", "add folder fail"), ToastDuration.Short);
                }
                break;
            case 1:
                ServiceGate.getInstance();
                if (ServiceGate.canDownload((AddressService) msg.get(198))) {
                    commandProcessor.processCommand(973, msg, null);
                    UcToast.showMessageWithIcon(2, ResourceStore.getInstance().getString("deletefile_success", "delete file success"), ToastDuration.Short);
                } else {
                    UcToast.showMessageWithIcon(1, ResourceStore.getInstance().getString("deletefile_fail", "delete file fail"), ToastDuration.Short);
                }
                break;
            case 2:
                AddressService service = (AddressService) msg.get(198);
                ServiceGate.getInstance();
                if (ServiceGate.canDelete(service)) {
                    commandProcessor.processCommand(973, msg, null);
                    UcToast.showMessageWithIcon(2, ResourceStore.getInstance().getString("renamefile_success", "rename file success"), ToastDuration.Short);
                } else {
                    UcToast.showMessageWithIcon(1, ResourceStore.getInstance().getString("renamefile_fail", "rename file fail"), ToastDuration.Short);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Command 702 and helpers. Actions: 1 and 2 add a bookmark (2 with toast), 3 add a folder, 4
     * move, 5 edit, 6 delete an entry, 7 delete a folder, 8 delete every entry with the current
     * tab's URL. The window gets 974 after every action, unknown ones included.
     */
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
                if (store.hasFolder(title, id)) {
                    UcToast.showMessageWithIcon(1, ResourceStore.getInstance().getString("bookmark_dir_exist", "bookmarkexist"), ToastDuration.Short);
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
                // Moving within the same parent is just an edit. A move elsewhere re-enters
                // command 702 twice on the same message: action 6 deletes id 191, then action 1
                // adds keys 6 and 32 under folder 193; key 192 is left at 1 afterwards.
                if (dest == store.getParent(id)) {
                    updateBookmark(msg);
                } else {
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
        commandProcessor.processCommand(974, null, null);
    }

    /**
     * An edit goes ahead when the entry has no URL yet, keeps its URL, or the new URL is not
     * already in the same folder; otherwise a toast. A null title or URL becomes empty only when
     * the other is present; both null change nothing.
     */
    private static void updateBookmark(Message2 msg) {
        String url = (String) msg.get(6);
        String title = (String) msg.get(32);
        int type = (Integer) msg.get(53);
        TabStore store = TabStore.getStore(type);
        int id = (Integer) msg.get(191);
        String oldUrl = store.getUrl(id);
        if (oldUrl == null
                || oldUrl.equals(url)
                || !store.hasEntry(url, store.getParent(id), false)) {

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
            UcToast.showMessageWithIcon(1, ResourceStore.getInstance().getString("bookmark_exist", "bookmarkexist"), ToastDuration.Short);
        }
    }

    /**
     * Command 940: prefills an add-bookmark request for the current page with id -1, store type 5
     * and action 2.
     */
    private static void fillBookmarkDefaults(Message2 msg) {
        TabManager manager = TabManager.getInstance();
        String url = manager.getCurrentStringProperty(1);
        String title = manager.getCurrentStringProperty(2);
        msg.put(6, url);
        msg.put(191, Integer.valueOf(-1));
        msg.put(53, Integer.valueOf(5));
        msg.put(32, title);
        msg.put(192, Integer.valueOf(2));
    }

    /**
     * Commands 815 and 1227. Home pages and special URLs get a toast; an empty URL returns
     * silently; a missing title is made from the URL before action 2 adds it with a toast.
     */
    private void addCurrentPageBookmark() {
        TabManager manager = TabManager.getInstance();
        String url = manager.getCurrentStringProperty(1);
        boolean canAdd = !manager.isFlagSet(8) && !StringUtils.isSpecialUrl(url);
        if (!canAdd) {
            UcToast.showMessageWithIcon(1, ResourceStore.getInstance().getString("can_not_add_bookmark", "can't add this page to bookmark"), ToastDuration.Short);
        } else {
            String title = manager.getCurrentStringProperty(2);
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (TextUtils.isEmpty(title)) {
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

    /**
     * Command 1492 mask: values 4 and 1 each start downloads and 8 pauses them, in that order, so
     * mask 9 starts and then pauses.
     */
    private static void applySettingsChange(int flags) {
        String changeMsg = "onSettingChanged type = " + Integer.toString(flags);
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

    /**
     * Command 625: the home page (flag 8) cannot be shared; otherwise the current title and URL go
     * to the share sheet.
     */
    private boolean shareHomePage() {
        boolean home = Boolean.valueOf(TabManager.getInstance().isFlagSet(8));
        if (home) {
            UcToast.showMessageWithIcon(1,
                    ResourceStore.getInstance().getString("can_not_share_home_page", "nosharehomepage"), ToastDuration.Short);
            return false;
        }
        String url = TabManager.getInstance().getCurrentStringProperty(1);
        String title = TabManager.getInstance().getCurrentStringProperty(2);
        shareText(activity, title, url);
        return true;
    }

    /**
     * Command 1467: $TITLE$ and $URL$ in the localized template are replaced before sharing.
     */
    private void shareVideo(String title, String url) {
        String string = ResourceStore.getInstance().getString("favorite_video_share_content", "share video");
        string = string.replace("$TITLE$", title);
        string = string.replace("$URL$", url);
        ShareUtil.shareText(ResourceStore.getInstance().getString("share_via", "share"), title, string, activity);
    }

    /**
     * Command 1393: %t and %u in the template become the current title and URL; the window shows
     * the share UI through 1392.
     */
    private void shareVideoLink() {
        String url = TabManager.getInstance().getCurrentStringProperty(1);
        String title = TabManager.getInstance().getCurrentStringProperty(2);
        String shareTitle = ResourceStore.getInstance().getString("share_video", "share video");
        String shareContent = ResourceStore.getInstance()
                .getString("share_video_content_template",
                        "&quot;%t&quot;looks interesting. Check it out %u" + " via Example Viewer(http://short.example/app)");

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

    /**
     * Plain-text share chooser; with no app to take it nothing happens.
     */
    private static void launchShareChooser(Context context, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, title);
        try {
            context.startActivity(Intent.createChooser(intent, ResourceStore.getInstance().getString("share_via", "share")));
        } catch (ActivityNotFoundException ex) {
        }
    }

    /**
     * Commands 665 and 869 clear what the clear_data mask (set by command 664) selects, each
     * FlagSet bit driving its own group of stores or web-core commands; clear_data_flag is set
     * afterwards in every case.
     */
    private void clearBrowsingData() {
        ConfigManager store = ConfigManager.getInstance();
        int value = store.getInt("clear_data");
        FlagSet flagSet = FlagSet.fromBits(value);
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
        store.setBool("clear_data_flag", true);
    }

    /**
     * Command 1347 stores whether this app is the default browser before the window handles 1347.
     */
    private static void setDefaultBrowser() {
        ConfigManager.getInstance().setBool("set_default_browser", DefaultBrowserManager.getInstance().isDefaultBrowser());
    }

    /**
     * Command 1447: the first row of the closed-tab query supplies the URL (130) and updates the
     * closed count (3); no row or an empty URL opens nothing.
     */
    private void openSavedPage() {
        String url = null;
        ClosedTabStore.getInstance();
        RowSet savedPage = QueryBuilder.of(21).limit(3, 4).execute();
        if (savedPage.size() > 0) {
            url = savedPage.getRow(0).getString(130);
            ClosedTabStore.setClosedTabCount(savedPage.getRow(0).getInt(3));
        }

        if (!TextUtils.isEmpty(url)) {
            Message2 msg = Message2.obtain().put(6, url);
            openNewWindow(msg, null);
            msg.recycle();
        }
    }

    private boolean forwardToCore(Message2 msg) {
        return commandProcessor.processCommand(416, msg, null);
    }

    /**
     * Command 146: special URLs are not opened; returns whether a load was requested.
     */
    private boolean openUrl2(String content) {
        boolean load = false;
        if (!StringUtils.isSpecialUrl(content)) {
            load = true;
            Message2 msg = Message2.obtain().put(82, Boolean.valueOf(false)).put(272, Boolean.valueOf(true)).put(6, content).put(87,
                    Integer.valueOf(TabManager.getInstance().getCurrentIntProperty(11)));
            openNewWindow(msg, null);
            msg.recycle();
        }
        return load;
    }


    /**
     * The appliers below read one setting and send it to the web core at key 223; applyNoImageMode
     * also picks command 611 or 612 by the value.
     */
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

    /**
     * The argument is a key for the locale mapper, not a config value; "currentUA" and "desktop"
     * are the ones used.
     */
    private void applyUserAgent(String parameter) {
        ConfigCenter config = ConfigCenter.getInstance();
        String ua = config.getLocaleMapper().mapLanguage(parameter);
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


    /**
     * Image quality by screen size in inches: under 5.2 gives 120, 5.2 to under 6.9 gives 100, 7
     * to 9 gives 90 (80 on tablets), anything else 80 (70 on tablets). A size from 6.9 up to 7.0
     * reaches the last branch, e.g. 6.95 on a phone gives 80. Tablet means platform value 36 is 1,
     * with default 2.
     */
    private void applyScreenImageQuality() {
        int imgQuality = 1;
        float size = DisplayUtil.getScreenInches();
        boolean isTabletDevice = PlatformInfoProvider.getInstance().getInt(36, 2) == 1;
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

    /**
     * Proxy type is 0 whenever middleware_switch is 0. Type 0 sends simple UA off, layout 1 and
     * image quality 3; other types send the stored preferences. The type itself goes last as 1515.
     */
    private void applyProxySettings() {
        ConfigManager configManager = ConfigManager.getInstance();
        int type;
        if (configManager.getInt("middleware_switch") == 0) {
            type = 0;
        } else {
            type = configManager.getInt("uc_proxy_type");
        }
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

    /**
     * Simple UA is sent only when tab flag 30 is clear, uc_proxy_type is not 0 and
     * prefer_simple_ua is on; e.g. flag 30 set sends false whatever the preference.
     */
    final void applyPreferSimpleUA() {
        boolean isPrivate = TabManager.getInstance().isFlagSet(30);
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

    /**
     * Pushes every web-core setting in turn; used by native 10017/5, reset (670), 1384 and
     * refreshWebView. restorePreReadKey runs in the middle, so an exception from it would skip the
     * font-size step that follows.
     */
    private void applyAllSettings() {
        applyLinkOpenMode();
        applyFormSave();
        applyNoImageMode();
        applyUserAgent("currentUA");
        applyFlashPlugin();
        applyScreenImageQuality();
        restorePreReadKey();
        Message2 fontMsg = Message2.obtain().put(223, ConfigManager.getInstance().getBool("auto_font_size"));
        webController.processCommand(853, fontMsg, null);
        fontMsg.recycle();
    }

    private void requestClearCache() {
        webController.processCommand(1140, null, null);
    }

    /**
     * Command 918: the object must be a Runnable; a failed cast or post is swallowed.
     */
    private static void postRunnable(Object object) {
        try {
            UiHandler.post((Runnable)object);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Records each command id with LaunchTimer; called for every command processCommand accepts.
     */
    private static void applyUiTheme(int theme) {
        LaunchTimer.getInstance().recordEvent(theme);
    }

    /**
     * Numbered commands. After destruction nothing runs and true is returned. Otherwise every id
     * is recorded with LaunchTimer and the stats dispatcher, then handled; ids that return from
     * inside the switch (mostly plain forwards to the window) give that answer and skip the plugin
     * query, while ids that break, and unknown ids (handled false), are also offered to plugins
     * with the answers OR-ed.
     */
    @Override
    public final boolean processCommand(int command, Message2 paramSet, Message2 resultSet)
    {
        boolean handled = true;
        if (this.destroyed)
        {
            String str = "Controller is destoryed while processCommand -> " + command;
        }
        else
        {
            applyUiTheme(command);
            this.dispatcher.notifyCommand(command, paramSet);
            
            switch (command)
            {
            // 8 hides the keyboard; 14 to 20 are the activity lifecycle steps raised by events 6
            // to 12.
            case 8:
                hideKeyboard();
                break;
            case 14:
                onCreateActivity(paramSet);
                break;
            case 15:
                onResume2();
                break;
            case 16:
                onPause();
                break;
            case 17:
                onStop();
                break;
            case 18:
                onStart();
                break;
            case 19:
                onWindowFocusChanged();
                break;
            case 20:
                onDestroy();
                break;
            case 24:
                reloadContent();
                break;
            case 28:
                restoreBundle(paramSet);
                break;
            case 33:
                handled = dispatchCommand(paramSet, resultSet);
                break;
            case 40:
                resultSet.put(205, Boolean.valueOf(canOpenNewWindow()));
                break;
            case 49:
                openNewWindow(paramSet, resultSet);
                break;
            case 54:
                switchWindow(paramSet);
                this.lifeCycle.pauseScene();
                break;
            case 58:
            {
                // Unless key 261 is set, the tabs' titles and URLs are saved to the closed-tab
                // store first (key 38 leaves out the current one), then TabManager 548 and
                // pauseScene run.
                boolean skip = ((Boolean)Message2.getOrDefault(paramSet, 261, Boolean.valueOf(false))).booleanValue();
                if (!skip) {
                	restoreRecords(((Boolean)Message2.getOrDefault(paramSet, 38, Boolean.valueOf(false))).booleanValue());
                }
                TabManager.getInstance().processCommand(548, paramSet, resultSet);
                this.lifeCycle.pauseScene();
                break;
            }
            case 62:
                TabManager.getInstance().processCommand(552, paramSet, resultSet);
                this.lifeCycle.pauseScene();
                break;
            case 66:
                openBookmarkAction(paramSet);
                break;
            case 67:
                openHistoryAction(paramSet);
                break;
            case 71:
            {
                // Reply key 78: next window id, or -1 with one window; command 75 gives the
                // previous one, looping to the second window when key 52 is set.
                int i1 = nextWindowIndex();
                resultSet.put(78, Integer.valueOf(i1));
                break;
            }
            case 75:
            {
            	boolean closeMode = ((Boolean)Message2.getOrDefault(paramSet, 52, Boolean.valueOf(false))).booleanValue();
                int i2 = previousWindowIndex(closeMode);
                resultSet.put(78, Integer.valueOf(i2));
                break;
            }
            case 79:
                // These forwards map this class's ids to window ids and return the window's answer
                // directly.
                return this.commandProcessor.processCommand(445, paramSet, resultSet);
            case 83:
                return this.commandProcessor.processCommand(454, paramSet, resultSet);
            case 87:
                return this.commandProcessor.processCommand(462, paramSet, resultSet);
            case 91:
                return this.commandProcessor.processCommand(298, paramSet, resultSet);
            case 95:
                return this.commandProcessor.processCommand(302, paramSet, resultSet);
            case 99:
                return this.commandProcessor.processCommand(306, paramSet, resultSet);
            case 103:
                return this.commandProcessor.processCommand(310, paramSet, resultSet);
            case 107:
                return this.commandProcessor.processCommand(467, paramSet, resultSet);
            case 111:
                return this.commandProcessor.processCommand(472, paramSet, resultSet);
            case 115:
            {
                // Loads a URL or text. A file-open link, a store link or an internal scheme (reply
                // key 430) are handled by their helpers; otherwise, without key 19, non-URL text
                // becomes a web search (command 720 with the "web" group index at 355 and the text
                // at 58), and everything else goes to window 386.
                String urlString = (String)paramSet.get(6);
                if ((!handleFileOpen(paramSet)) && (!openExternalUrl(urlString)) && (!handleDownloadUrl(paramSet, resultSet)))
                {
                    if (!paramSet.has(19) && !StringUtils.isUrl(urlString))
                    {
                        paramSet.put(355, Integer.valueOf(SearchEngineStore.getInstance().findGroupIndex("web")));
                        paramSet.put(58, urlString);
                        processCommand(720, paramSet, null);
                    }
                    else
                    {
                        this.commandProcessor.processCommand(386, paramSet, resultSet);
                    }
                }
                break;
            }
            case 119:
                return this.commandProcessor.processCommand(391, paramSet, resultSet);
            case 123:
                return handleBackKey(paramSet, resultSet);
            case 127:
                return handleGestureBack(paramSet, resultSet);
            case 131:
                return this.commandProcessor.processCommand(406, paramSet, resultSet);
            case 136:
                return handleWindowCommand(paramSet);
            case 141:
                return forwardToCore(paramSet);
            case 146:
                return openUrl2(getLocalizedString(paramSet, (String)paramSet.get(58)));
            case 147:
            {
                // Command 147 shares text from key 58 through the chooser and returns at once.
                String weiboContent = (String)paramSet.get(58);
                launchShareChooser(this.activity, weiboContent);
                return handled;
            }
            case 153:
                resultSet.put(223, Boolean.valueOf(this.exitHintShown));
                break;
            case 154:
                initComponents();
                break;
            case 159:
                return this.commandProcessor.processCommand(421, paramSet, resultSet);
            case 163:
                return this.commandProcessor.processCommand(426, paramSet, resultSet);
            case 167:
                return this.commandProcessor.processCommand(431, paramSet, resultSet);
            case 171:
                return this.commandProcessor.processCommand(436, paramSet, resultSet);
            case 175:
                this.inputEnabled = true;
                break;
            case 179:
                this.inputEnabled = false;
                break;
            case 189:
                return this.commandProcessor.processCommand(514, paramSet, resultSet);
            case 193:
                return this.commandProcessor.processCommand(518, paramSet, resultSet);
            case 203:
                return this.commandProcessor.processCommand(525, paramSet, resultSet);
            case 207:
                return this.commandProcessor.processCommand(529, paramSet, resultSet);
            // Same id forwarded to the window, with break, so plugins are still asked.
            case 213:
            case 217:
            case 221:
            case 222:
            case 1457:
            case 1458:
                this.commandProcessor.processCommand(command, paramSet, resultSet);
                break;
            case 228:
                onSettingsChanged(paramSet);
                // After applying the change, a ChoiceHandler built from the same message joins the
                // state controller.
                this.dataSource.addListener(new ChoiceHandler(paramSet));
                break;
            case 231:
                handleTabRequest(paramSet);
                break;
            // All of these go to the window unchanged, and the window's answer is returned without
            // the plugin query.
            case 233:
            case 234:
            case 235:
            case 483:
            case 487:
            case 615:
            case 659:
            case 660:
            case 661:
            case 679:
            case 683:
            case 693:
            case 707:
            case 708:
            case 713:
            case 716:
            case 797:
            case 803:
            case 804:
            case 805:
            case 808:
            case 817:
            case 823:
            case 824:
            case 827:
            case 834:
            case 938:
            case 1020:
            case 1021:
            case 1023:
            case 1024:
            case 1031:
            case 1036:
            case 1040:
            case 1054:
            case 1055:
            case 1069:
            case 1074:
            case 1087:
            case 1088:
            case 1090:
            case 1091:
            case 1092:
            case 1093:
            case 1094:
            case 1096:
            case 1097:
            case 1098:
            case 1099:
            case 1100:
            case 1101:
            case 1102:
            case 1104:
            case 1110:
            case 1123:
            case 1129:
            case 1193:
            case 1201:
            case 1207:
            case 1211:
            case 1224:
            case 1232:
            case 1275:
            case 1306:
            case 1351:
            case 1362:
            case 1366:
            case 1367:
            case 1372:
            case 1373:
            case 1374:
            case 1398:
            case 1400:
            case 1420:
            case 1450:
            case 1486:
            case 1487:
            case 1500:
            case 1501:
            case 1502:
            case 1503:
            case 1505:
            case 1506:
            case 1541:
            case 1546:
            case 1550:
            case 1551:
            case 1554:
            case 1555:
            	return this.commandProcessor.processCommand(command, paramSet, resultSet);
            case 242:
                return this.commandProcessor.processCommand(479, paramSet, resultSet);
            case 244:
                this.commandProcessor.processCommand(313, paramSet, resultSet);
            	break;
            case 245:
                this.commandProcessor.processCommand(314, paramSet, resultSet);
            	break;
            case 250:
                this.commandProcessor.processCommand(326, paramSet, resultSet);
            	break;
            case 254:
                this.commandProcessor.processCommand(331, paramSet, resultSet);
            	break;
            case 258:
                this.commandProcessor.processCommand(337, paramSet, resultSet);
            	break;
            case 265:
                this.commandProcessor.processCommand(352, paramSet, resultSet);
            	break;
            case 266:
                this.commandProcessor.processCommand(266, paramSet, resultSet);
            	break;
            case 271:
                this.commandProcessor.processCommand(357, paramSet, resultSet);
            	break;
            case 273: 
                playVideo(paramSet);
                break;
            case 274:
            {
                // Command 274 stores keys 304 and 306 against key 302, as player result 813 does,
                // and reports the int array at key 314 as video statistics.
                int srcGroup = ((Integer)paramSet.get(304)).intValue();
                int dstGroup = ((Integer)paramSet.get(306)).intValue();
                String motion = (String)paramSet.get(302);
                int[] keys = (int[])paramSet.get(314);
                KeyedSettingStore.getInstance();
                KeyedSettingStore.putSetting(motion, srcGroup, dstGroup);
                UsageStatsController actions = this.dispatcher;
                UsageStatsController.reportVideoStatistics(keys);
                break;
            }
            case 275:
                playVideo(paramSet);
                break;
            case 315:
            {
                WidgetKind retrieved = (WidgetKind)paramSet.get(344);
                resultSet.put(44, findViewFor(retrieved));
                break;
            }
            case 601:
                // 601 and 602 enter or leave private mode, with a toast when key 49 is true.
                enterPrivateMode(Message2.getOrDefault(paramSet, 49, false));
                break;
            case 602:
                exitPrivateMode(Message2.getOrDefault(paramSet, 49, false));
                break;
            case 605:
                // Recorded without requiring an existing history entry; skipped in private tabs.
                if (!TabManager.getInstance().isFlagSet(9))
                	saveRecentUrl((String)paramSet.get(6), null, false);
                break;
            case 608:
            case 609:
            case 692:
            case 982:
            case 1136:
            case 1137:
            	return this.commandProcessor.processCommand(command, null, null);
            case 611:
                ConfigManager.getInstance().setBool("no_image", true);
                applyNoImageMode();
                break;
            case 612:
                ConfigManager.getInstance().setBool("no_image", false);
                applyNoImageMode();
                break;
            case 617:
                ConfigManager.getInstance().setBool("finger_gesture", true);
                PluginManager.getInstance().enablePlugin(PluginClasses.pagePlugin);
                PluginManager.getInstance().enablePlugin(PluginClasses.singleFingerPlugin);
                break;
            case 618:
                ConfigManager.getInstance().setBool("finger_gesture", false);
                PluginManager.getInstance().disablePlugin(PluginClasses.pagePlugin);
                PluginManager.getInstance().disablePlugin(PluginClasses.singleFingerPlugin);
                break;
            case 620:
            	// 1024 is FLAG_FULLSCREEN; setFlags(-1025, 1024) clears just that bit because only
            	// masked bits change. The setting is saved and the window also gets the command.
            	this.activity.getWindow().setFlags(1024, 1024);
                ConfigManager.getInstance().setBool("auto_fullscreen", true);
                this.commandProcessor.processCommand(command, paramSet, resultSet);
            	break;
            case 621:
            	this.activity.getWindow().setFlags(-1025, 1024);
                ConfigManager.getInstance().setBool("auto_fullscreen", false);
                this.commandProcessor.processCommand(command, paramSet, resultSet);
            	break;
            case 622:
            	clearAlbumData();
                break;
            case 623:
            	clearSearchHistory();
                break;
            case 625:
            	shareHomePage();
            	break;
            case 626:
            	openGooglePlus();
            	break;
            case 627:
            	openHelpPage();
            	break;
            case 628:
            	this.downloadController.checkUpgrade(false);
            	break;
            case 636:
                this.downloadController.checkUpgrade(true);
                break;
            case 638:
            {
                // A missing name and folder default to "unknow" and "/sdcard/" before openApk
                // checks that the file exists.
                TaskMessage downloadTaskMessage = (TaskMessage)paramSet.get(160);
                String msgToShow = downloadTaskMessage.getStringOr(17, "unknow");
                String folderPath = downloadTaskMessage.getStringOr(18, "/sdcard/");
                openApk(folderPath, msgToShow);
                break;
            }
            case 663:
                return this.commandProcessor.processCommand(663, null, null);
            case 664:
                ConfigManager.getInstance().setInt("clear_data", ((Integer)paramSet.get(224)).intValue());
                break;
            case 665:
            case 869:
            	clearBrowsingData();
            	break;
            case 669:
            {
                // Key 49 is read with its second argument true; the choice is stored as 1 or 0 and
                // saved.
                boolean bShow = ((Boolean)paramSet.get(49, true)).booleanValue();
                ConfigManager.getInstance().setInt("show_exit_hint", bShow ? 1 : 0);
                ConfigManager.getInstance().save();
                break;
            }
            case 670:
            {
                // Reset to defaults. Private mode is left and remote config reported before
                // settings are wiped, gesture plugins are enabled when finger_gesture is off, and
                // language and skin go back to 0 (reloading if they changed). After resetToDefault
                // the layout is set for the screen, the web core gets all settings, two
                // drag-button values are written, and the window hears 670 last.
                boolean privateMode = ConfigManager.getInstance().getBool("private_browsing");
                if (privateMode)
                {
                    exitPrivateMode(true);
                }
                RemoteConfig.getInstance();
                if (RemoteConfig.isEnabled())
                {
                	RemoteConfig.getInstance();
                	RemoteConfig.reportCurrentValue();
                	RemoteConfig.getInstance();
                	RemoteConfig.triggerStart();
                	
                    String tipString = ResourceStore.getInstance().getString("sync_logout_succeed", "Sync logout succeed");
                    showToastWithType(2, tipString, ToastDuration.Short);
                }                    
                
                if (!ConfigManager.getInstance().getBool("finger_gesture"))
                {
                    PluginManager.getInstance().enablePlugin(PluginClasses.pagePlugin);
                    PluginManager.getInstance().enablePlugin(PluginClasses.singleFingerPlugin);
                }
                applyState(0);
                applySkin(0);
                // The layout is read before resetToDefault so the old value can still be compared.
                // The new layout is 1 below tablet size and 2 otherwise. setBrowserLayout
                // runs only on a real change; otherwise the value is just written back.
                int layout = ConfigManager.getInstance().getInt("browser_layout");
                ConfigManager.getInstance().resetToDefault();
                int newLayout = DisplayUtil.isBelowTabletSize() ? 1 : 2;
                if (newLayout != layout)
                {
                    setBrowserLayout(newLayout);
                }
                else
                {
                    ConfigManager.getInstance().setInt("browser_layout", newLayout);
                }
                initViews();
                applyAllSettings();
                ConfigManager.getInstance().setInt("fs_drag_button_left", 870);
                ConfigManager.getInstance().setInt("fs_drag_button_bottom", 20);
                this.commandProcessor.processCommand(670, paramSet, null);
            	break;
            }
            case 672:
                showToastWithType(((Integer)paramSet.get(216)).intValue(), (String)paramSet.get(217), ToastDuration.Short);
                break;
            case 673:
            {
                String copySuccessStr = ResourceStore.getInstance().getString("copy_success", "copy_success");
                showToastWithType(2, copySuccessStr, ToastDuration.Short);
                break;
            }
            case 674:
            	showM10KeySuccessTip();
            	break;
            case 689:
            	showTrafficSavedTips();
            	break;
            case 690:
            {
                String sourceId = (String)paramSet.get(6);
                // Sends the named command at key 118 with key 6 as its argument.
                String cmd = (String)Message2.getOrDefault(paramSet, 118, null);
                sendNamedCommand(cmd, sourceId);
            	break;
            }
            case 697:
                updateHistoryItem(paramSet);
            	break;
            case 700:
            {
                TouchInfo item = (TouchInfo)paramSet.get(171);
                int count = ((Integer)paramSet.get(53)).intValue();
                addBookmarkItem(item, count);
            	break;
            }
            case 702:
            {
                // The action number comes from key 192.
                int target = ((Integer)paramSet.get(192)).intValue();
                handleBookmarkAction(target, paramSet);
            	break;
            }
            case 704:
            {
                boolean successFlag = ((Boolean)paramSet.get(291)).booleanValue();
                DownloadManagerBridge.getInstance().removeFinishedTasks(successFlag, 1002);
            	break;
            }
            case 705:
            	handleServiceResult(paramSet, true);
            	break;
            case 706:
            {
                ViewState entry = (ViewState)paramSet.get(195);
                updateDownloadItem(entry);
            	break;
            }
            case 709:
            {
                String title = (String)paramSet.get(6);
                int flag = ((Integer)paramSet.get(264)).intValue();
                boolean isSilentInstall = ((Boolean)paramSet.get(75)).booleanValue();
                String fileId = (String)paramSet.get(248);
                String path = (String)paramSet.get(249);
                // An upgrade package is tried first; otherwise handleDownloadAction gets keys 248,
                // 6, 249, 264 and 75 in its parameter order, so key 6 is the URL it downloads or
                // opens and key 264 the strategy.
                if (!this.downloadController.tryUpgradeTo(fileId, path))
                {
                	handleDownloadAction(fileId, title, path, flag, isSilentInstall);
                }
            	break;
            }
            case 710:
            {
            	// Download task operations keyed by task id 252: 710 pause, 711 start, 712 rename
            	// to key 253, 714 remove, 715 set the checked mark from key 291, and 717 resumes
            	// id 158 (default 0).
            	int pid = ((Integer)paramSet.get(252)).intValue();
                DownloadManagerBridge.getInstance().pauseTask(pid);
            	break;
            }
            case 711:
            {
                int pid_2 = ((Integer)paramSet.get(252)).intValue();
                DownloadManagerBridge.getInstance().startTask(pid_2);
            	break;
            }
            case 712:
            {
                int pid_3 = ((Integer)paramSet.get(252)).intValue();
                String newName_3 = (String)paramSet.get(253);
                DownloadManagerBridge.getInstance().renameTask(pid_3, newName_3);
            	break;
            }
            case 714:
            {
                int newName_4 = ((Integer)paramSet.get(252)).intValue();
                DownloadManagerBridge.getInstance().removeTask(newName_4);
            	break;
            }
            case 715:
            {
                int pid_5 = ((Integer)paramSet.get(252)).intValue();
                boolean checked = ((Boolean)paramSet.get(291)).booleanValue();
                DownloadManagerBridge.getInstance().setTaskChecked(pid_5, checked);
            	break;
            }
            case 717:
            {
                int pid_6 = ((Integer)Message2.getOrDefault(paramSet, 158, Integer.valueOf(0))).intValue();
                DownloadManagerBridge.getInstance().resumeTask(pid_6);
            	break;
            }
            case 720:
            {
                // Command 720: search text from key 58 may unlock the video cache, opens as a
                // search URL, and is kept in search history outside private tabs.
                String url = (String)paramSet.get(58);
                checkVideoCacheSwitch(paramSet, url);
                dispatchUrl(paramSet, url);
                setLastUrl(url);
            	break;
            }
            case 722:
            	reportDefaultStatistics();
            	break;
            case 731:
            {
                // The window removes the speed-dial cell (344) before the model deletes it, then
                // redraws with setOrientation(2).
                this.commandProcessor.processCommand(344, paramSet, null);
                int targetPage = ((Integer)paramSet.get(37)).intValue();
                int slotId_2 = ((Integer)paramSet.get(25)).intValue();
                SpeedDialManager.getInstance().deleteItem(targetPage, slotId_2);
                this.commandProcessor.setOrientation(2);
            	break;
            }
            case 736:
            {
            	int linkId = ((Integer)paramSet.get(74, true)).intValue();
                String innerTitle = (String)paramSet.get(32, true);
                SpeedDialManager.getInstance().setPageTitle(linkId, innerTitle);
            	break;
            }
            case 740:
            {
            	String naviTitle = (String)paramSet.get(32);
                String naviUrl = (String)paramSet.get(6);
                // With no page at key 37 the link goes to the first page with room.
                int targetPage_3 = ((Integer)Message2.getOrDefault(paramSet, 37, Integer.valueOf(SpeedDialManager.getInstance().findFirstNonFullPage()))).intValue();
                
                addNaviLink(targetPage_3, naviTitle, naviUrl);
            	break;
            }
            case 751:
            {
            	int srcPage = ((Integer)paramSet.get(72, true)).intValue();
                int srcSlot = ((Integer)paramSet.get(64, true)).intValue();
                int targetPage_4 = ((Integer)paramSet.get(73, true)).intValue();
                int targetSlot = ((Integer)paramSet.get(65, true)).intValue();
                // Moving between pages first asks the window to drop the source cell; the model's
                // move result goes to reply key 351.
                if (srcPage != targetPage_4)
                {
                    Message2 deleteParam = Message2.obtain().put(37, Integer.valueOf(srcPage)).put(25, Integer.valueOf(srcSlot));
                    this.commandProcessor.processCommand(344, deleteParam, null);
                    deleteParam.recycle();
                }
                boolean res = SpeedDialManager.getInstance().moveItem(srcPage, srcSlot, targetPage_4, targetSlot);
                Message2.putIfNotNull(resultSet, 351, Boolean.valueOf(res));
            	break;
            }
            case 761:
            {
                int srcPage_2 = ((Integer)paramSet.get(72, true)).intValue();
                int srcSlot_2 = ((Integer)paramSet.get(64, true)).intValue();
                int targetPage_5 = ((Integer)paramSet.get(73, true)).intValue();
                int targetSlot_2 = ((Integer)paramSet.get(65, true)).intValue();
                // Dropping one item on another: the source cell is removed in the window, then the
                // model combines both with replaceItem under the localized default folder name;
                // reply key 351 holds the result.
                Message2 deleteParam_2 = Message2.obtain().put(37, Integer.valueOf(srcPage_2)).put(25, Integer.valueOf(srcSlot_2));
                this.commandProcessor.processCommand(344, deleteParam_2, null);
                deleteParam_2.recycle();
                String folderName_2 = ResourceStore.getInstance().getString("speeddial_default_folder_name", "untitled");
                boolean res_2 = SpeedDialManager.getInstance().replaceItem(srcPage_2, srcSlot_2, targetPage_5, targetSlot_2, folderName_2);
                Message2.putIfNotNull(resultSet, 351, Boolean.valueOf(res_2));
            	break;
            }
            case 770:
            {
                int srcPage_3 = ((Integer)paramSet.get(72, true)).intValue();
                int srcSlot_3 = ((Integer)paramSet.get(64, true)).intValue();
                int targetPage_6 = ((Integer)paramSet.get(73, true)).intValue();
                int targetSlot_3 = ((Integer)paramSet.get(65, true)).intValue();
                
                SpeedDialManager.getInstance();
                // Command 770 decides by the target: on a group the item moves into that group's
                // page at the end (slot = its item count, e.g. 5 items gives slot 5) through 751;
                // on a plain item the two combine through 761. The same reply receives key 351.
                DialItem item_3 = SpeedDialManager.loadItem(targetPage_6, targetSlot_3);
                Message2 param_3 = Message2.obtain();
                if (item_3.isGroup())
                {
                    int i_3 = SpeedDialManager.getPageItemCount(item_3.itemId);
                    param_3.put(72, Integer.valueOf(srcPage_3));
                    param_3.put(64, Integer.valueOf(srcSlot_3));
                    param_3.put(73, Integer.valueOf(item_3.itemId));
                    param_3.put(65, Integer.valueOf(i_3));
                    processCommand(751, param_3, resultSet);
                }
                else
                {
                    param_3.put(72, Integer.valueOf(srcPage_3));
                    param_3.put(64, Integer.valueOf(srcSlot_3));
                    param_3.put(73, Integer.valueOf(targetPage_6));
                    param_3.put(65, Integer.valueOf(targetSlot_3));
                    processCommand(761, param_3, resultSet);
                }
                param_3.recycle();
            	break;
            }
            case 777:
            {
                TouchInfo item_4 = (TouchInfo)paramSet.get(171);
                addTabItem(item_4);
            	break;
            }
            case 780:
            	showContextMenu(paramSet, resultSet);
            	break;
            case 781:
            {
                ContextMenuModel config = (ContextMenuModel)paramSet.get(141);
                showMenu(config);
            	break;
            }
            case 782:
            	requestReload();
            	break;
            case 784:
            case 785:
                copyToClipboard((String)paramSet.get(169));
                break;
            case 786:
            	break;
            case 787:
            	// Find in page: refused with a toast on the home page and skipped while tab flag
            	// 31 is set; otherwise the window gets 787, TabManager 1455 with true, and event
            	// 341 is reported for find mode 1 or 342 for any other.
            	if (TabManager.getInstance().isFlagSet(8))
                {
                    String msg = ResourceStore.getInstance().getString("can_not_find_in_home_page", "homepage dosen't support text find");
                    UcToast.showMessageWithIcon(1, msg, ToastDuration.Short);
                    break;
                }
                if (!TabManager.getInstance().isFlagSet(31))
                {
                	this.commandProcessor.processCommand(787, null, null);
                    Message2 param_4 = Message2.obtain().put(223, Boolean.valueOf(true));
                    TabManager.getInstance().processCommand(1455, param_4, null);
                    param_4.recycle();
                    int findMode_1 = ((Integer)paramSet.get(70)).intValue();
                    int event_1 = (findMode_1 == 1) ? 341 : 342;
                    EventReporter.getInstance();
                    EventReporter.reportAction(event_1);
                }
            	break;
            case 788:
            	handleExitRequest(paramSet, resultSet);
            	break;
            case 789:
            {
                String hintStrHolder = (String)paramSet.get(6);
                addNaviLinkFromUrl(hintStrHolder);
                break;
            }
            case 791:
            {
                HistorySource hItem = (HistorySource)paramSet.get(230);
                saveFavoriteNode(hItem);
            	break;
            }
            case 794:
            {
                int bar_bottom_2 = ((Integer)paramSet.get(355)).intValue();
                int varTop_2 = ((Integer)paramSet.get(207)).intValue();
                setBrowserOption(bar_bottom_2, varTop_2);
            	break;
            }
            case 795:
            	return this.commandProcessor.processCommand(command, paramSet, null);
            case 801:
                return this.commandProcessor.processCommand(990, paramSet, null);
            case 802:
            	this.commandProcessor.processCommand(802, null, null);
            	break;
            case 809:
            case 1394:
            	handleVideoDownload(paramSet);
            	break;
            case 811:
            	updateVideoCacheSwitch();
            	break;
            case 815:
            case 1227:
            	addCurrentPageBookmark();
            	break;
            case 818:
            	refreshAlbumList();
            	break;
            case 820:
            {
            	// 820 hides the status bar and shows the view at key 239 full screen (mode at 240,
            	// default 6, callback at 241); 821 restores both.
            	ActivityTheme.setStatusBarVisible((Activity)AppContext.getCurrentContext(), false);
                View v = (View)Message2.getOrDefault(paramSet, 239, null);
                int i8 = ((Integer)Message2.getOrDefault(paramSet, 240, Integer.valueOf(6))).intValue();
                Task localTask = (Task)Message2.getOrDefault(paramSet, 241, null);
                this.commandProcessor.showFullscreen(v, i8, localTask);
            	break;
            }
            case 821:
            	ActivityTheme.setStatusBarVisible((Activity)AppContext.getCurrentContext(), true);
                this.commandProcessor.hideFullscreen();
            	break;
            case 825:
            	showGestureTutorial();
            	break;
            case 826:
            	showSingleFingerTips();
            	break;
            case 828:
            {
            	String innerTitle_3 = ResourceStore.getInstance().getString("share_hyperlink", "sharelink");
                String link_3 = (String)paramSet.get(6);
                shareText(this.activity, innerTitle_3, link_3);
                break;
            }
            case 829:
                prepareShare(paramSet);
                break;
            case 830:
            	this.commandProcessor.processCommand(997, paramSet, null);
                break;
            case 831:
            {
                TouchInfo item_2 = (TouchInfo)paramSet.get(171);
                addFileItem(item_2);
            	break;
            }
            case 832:
                ClosedTabStore.getInstance();
                ClosedTabStore.setClosedTabCount(((Integer)paramSet.get(290)).intValue());
            	break;
            case 833:
            	handleServiceResult(paramSet, false);
            	break;
            case 841:
            {
                // Changing the user agent first turns simple UA off, with an event and a toast, if
                // it was on; the new agent is stored and applied, and a tab with flag 30 also gets
                // TabManager 579 false.
                if (ConfigManager.getInstance().getBool("prefer_simple_ua"))
                {
                    ConfigManager.getInstance().setBool("prefer_simple_ua", false);
                    EventReporter.getInstance();
                    EventReporter.reportActionWithText(386, "liteoff2");
                    applyPreferSimpleUA();
                    String disabledTips = ResourceStore.getInstance().getString("speed_mode_simple_ua_tips", "simple ua mode is off");
                    UcToast.showMessageWithIcon(1, disabledTips, ToastDuration.Short);
                }
                String user_agent = (String)paramSet.get(223);
                ConfigManager.getInstance().setString("ua", user_agent);
                applyCurrentUA();
                if (TabManager.getInstance().isFlagSet(30))
                {
                    Message2 p = Message2.obtain().put(223, Boolean.valueOf(false));
                    TabManager.getInstance().processCommand(579, p, null);
                    p.recycle();
                }
            	break;
            }
            case 842:
            {
            	// Commands from here to 866 mostly store key 223 in a setting; several also push
            	// it to the web core or window, and 848 and 849 switch language and skin instead.
            	int capacity = ((Integer)paramSet.get(223)).intValue();
                ConfigManager.getInstance().setInt("video_capacity_restrict", capacity);
            	break;
            }
            case 843:
            {
                int time = ((Integer)paramSet.get(223)).intValue();
                ConfigManager.getInstance().setInt("video_time_restrict", time);
            	break;
            }
            case 844:
            {
                int i17 = ((Integer)paramSet.get(223)).intValue();
                ConfigManager.getInstance().setInt("max_simultaneous_tasks", i17);
            	break;
            }
            case 846:
            {
                boolean task_finish_tips = ((Boolean)paramSet.get(223)).booleanValue();
                ConfigManager.getInstance().setBool("task_finish_tips", task_finish_tips);
            	break;
            }
            case 847:
            {
                String flash_plugin = (String)paramSet.get(223);
                ConfigManager.getInstance().setString("flash_plugin", flash_plugin);
                applyFlashPlugin();
            	break;
            }
            case 848:
            {
                int i19 = ((Integer)paramSet.get(223)).intValue();
                applyState(i19);
            	break;
            }
            case 849:
            {
                int i20_1 = ((Integer)paramSet.get(223)).intValue();
                applySkin(i20_1);
                this.commandProcessor.processCommand(1031, paramSet, resultSet);
            	break;
            }
            case 850:
            {
                String i21 = (String)paramSet.get(223);
                ConfigManager.getInstance().setString("link_openmode", i21);
                applyLinkOpenMode();
            	break;
            }
            case 851:
            {
                String save_form = ((String)paramSet.get(223));
                ConfigManager.getInstance().setString("form_save", save_form);
                applyFormSave();
                break;
            }
            case 852:
            {
            	// The web core hears the stored type together with whether the night theme is
            	// active.
            	int web_core_type = ((Integer)paramSet.get(223)).intValue();
                ConfigManager.getInstance().setInt("web_core_type", web_core_type);
                Message2 processParam0 = Message2.obtain().put(27, Integer.valueOf(ConfigManager.getInstance().getInt("web_core_type")))
                        .put(259, Boolean.valueOf(ResourceHolder.getSharedInstance().getTheme() == NightTheme.instance));
                
                this.webController.processCommand(1145, processParam0, null);
                processParam0.recycle();
            	break;
            }
            case 853:
            {
            	boolean auto_font_size = ((Boolean)paramSet.get(223)).booleanValue();
                ConfigManager.getInstance().setBool("auto_font_size", auto_font_size);
                this.webController.processCommand(command, paramSet, resultSet);
            	break;
            }
            case 856:
            {
            	boolean open_last_page = ((Boolean)paramSet.get(223)).booleanValue();
                ConfigManager.getInstance().setBool("last_unclose_page", open_last_page);
            	break;
            }
            case 857:
            {
            	boolean retry_if_download_fail = ((Boolean)paramSet.get(223)).booleanValue();
                ConfigManager.getInstance().setBool("retry_if_download_fail", retry_if_download_fail);
            	break;
            }
            case 858:
            {
            	boolean ux_enable = ((Boolean)paramSet.get(223)).booleanValue();
                ConfigManager.getInstance().setBool("join_ux_plan", ux_enable);
            	break;
            }
            case 859:
            {
            	boolean adblock = ((Boolean)paramSet.get(223)).booleanValue();
                ConfigManager.getInstance().setBool("adblock_option", adblock);
                // The adblock toast is type 0 with the opened or closed text for the new value;
                // the web core also gets 859.
                int tipsDy = 0;
                String adblock_opened = ResourceStore.getInstance().getString("ad_filter_opened", "ad_filter_opened");
                if (!adblock) {
                	tipsDy = 1;
                }
                String adblock_closed = tipsDy != 0 ? ResourceStore.getInstance().getString("ad_filter_closed", "ad_filter_closed") : adblock_opened;
                
                showToastWithType(0, adblock_closed, ToastDuration.Short);
                this.webController.processCommand(command, paramSet, resultSet);
            	break;
            }
            case 860:
            {
            	boolean disk_cache = ((Boolean)paramSet.get(223)).booleanValue();
                ConfigManager.getInstance().setBool("disk_cache", disk_cache);
                this.webController.processCommand(command, paramSet, resultSet);
            	break;
            }
            case 865:
            {
            	boolean pre_read = ((Boolean)paramSet.get(223)).booleanValue();
                ConfigManager.getInstance().setBool("pre_read_option", pre_read);
                this.webController.processCommand(command, paramSet, resultSet);
            	break;
            }
            case 866:
            {
            	boolean showIcon = ((Boolean)paramSet.get(223)).booleanValue();
                ConfigManager.getInstance().setBool("quick_menu", showIcon);
                this.commandProcessor.processCommand(command, paramSet, resultSet);
            	break;
            }
            case 868:
            {
            	String tipStringForUnrecogFile = ResourceStore.getInstance().getString("unrecognition_file", "unrecognition file");
                showToast(tipStringForUnrecogFile, ToastDuration.Short);
            	break;
            }
            case 874:
            {
                // With the UX plan on, the window handles 977 and its answer is returned;
                // otherwise event 538 is raised with key 155 true.
                if (ConfigManager.getInstance().getBool("ux_plan_switch"))
                {
                    return this.commandProcessor.processCommand(977, null, null);
                }
                Message2 processParam5 = Message2.obtain();
                processParam5.put(155, Boolean.valueOf(true));
                handled = handleMessage(538, processParam5, null);
                processParam5.recycle();
                return handled;
            }
            case 879:
                return this.commandProcessor.processCommand(978, null, null);
            case 891:
                return this.commandProcessor.processCommand(976, null, null);
            case 898:
            	addAppShortcut();
            	break;
            case 899:
            	recordFirstRunTime();
                break;
            case 901:
            	syncStatisticConfig();
            	break;
            case 903:
                return this.commandProcessor.processCommand(999, null, null);
            case 904:
                return this.commandProcessor.processCommand(1000, null, null);
            case 906:
            	startCamera();
            	break;
            case 907:
            {
                // The caller's intent is redirected to CameraActivity and started for request code
                // 6; launch failures are ignored.
                Intent cameraIntent = (Intent)paramSet.get(321);
                cameraIntent.setClass(this.activity, CameraActivity.class);
                try
                {
                    this.activity.startActivityForResult(cameraIntent, 6);
                }
                catch (Exception e)
                {
                }
            	break;
            }
            case 908:
            	handleFolderOperation(paramSet);
            	break;
            case 910:
            {
                String tips = (String)paramSet.get(152);
                showToast(tips, ToastDuration.Short);
            	break;
            }
            case 918:
                postRunnable(paramSet.get(233));
            	break;
            case 920:
            {
                // The URL at key 6 is copied to key 302, where playVideo reads it.
                String url_2 = (String)paramSet.get(6);
                paramSet.put(302, url_2);
                // The video is named as its download would be.
                paramSet.put(32, URLUtil.guessFileName(url_2, (String) paramSet.get(12), (String) paramSet.get(11)));
                playVideo(paramSet);
            	break;
            }
            case 921:
            	sendShareIntent(paramSet);
            	break;
            case 926:
                return this.commandProcessor.processCommand(926, paramSet, null);
            case 927:
            	addBarcodeShortcut();
            	break;
            case 928:
                return this.commandProcessor.processCommand(928, paramSet, null);
            case 930:
            	this.commandProcessor.processCommand(953, null, null);
                updateVideoCacheSwitch();
            	break;
            case 931:
            {
                ViewState entry_4 = (ViewState)paramSet.get(195);
                openVideoDownloadWindow(entry_4);
            	break;
            }
            case 932:
            {
                int pid_7 = ((Integer)paramSet.get(252)).intValue();
                DownloadManagerBridge.getInstance().setTaskChecked(pid_7, true);
            	break;
            }
            case 933:
                DownloadManagerBridge.getInstance().removeFinishedTasks(true, 1001);
            	break;
            case 934:
            {
                TaskMessage message_8 = (TaskMessage)paramSet.get(160);
                openDownloadedFile(message_8);
            	break;
            }
            case 935:
            	DownloadManagerBridge.getInstance().cleanExpiredVideos();
            	break;
            case 936:
            {
                // Key 237 true shows only the toast; false also pauses video downloads.
                boolean isGlobal = ((Boolean)paramSet.get(237)).booleanValue();
                if (isGlobal)
                {
                    String str = ResourceStore.getInstance().getString("video_download_lack_freespace", "lack free space");
                    showToast(str, ToastDuration.Short);
                }
                else
                {
                    showLackSpaceTip();
                }
            	break;
            }
            case 940:
            	fillBookmarkDefaults(paramSet);
            	break;
            case 965:
                return this.commandProcessor.processCommand(command, paramSet, resultSet);
            case 1022:
            	showHomepageBanner((ViewState)paramSet.get(195));
            	break;
            case 1046:
            	this.webController.processCommand(1046, paramSet, resultSet);
            	break;
            case 1053:
            	// Command 1053 writes the download directory back into the request at key 163.
            	paramSet.put(163, getDownloadDir());
            	break;
            case 1056:
                ConfigManager.getInstance().setString("feedback_user_phone", (String)paramSet.get(332));
                ConfigManager.getInstance().setString("feedback_user_email", (String)paramSet.get(333));
            	break;
            case 1061:
            {
                int slotToShow = ((Integer)paramSet.get(53)).intValue();
                String strToShow = (String)paramSet.get(122);
                UcToast.showMessageWithIcon(slotToShow, strToShow, ToastDuration.Short);
            	break;
            }
            case 1081:
            	startOfflineTask(paramSet);
            	break;
            case 1085:
            	refreshUi(false);
            	break;
            case 1086:
            	refreshUi(true);
            	break;
            case 1107:
            {
                // Copies bookmark 191 of store 53 to the first speed-dial page with room.
                int num = ((Integer)paramSet.get(191)).intValue();
                int macType_2 = ((Integer)paramSet.get(53)).intValue();
                TabStore tStore_2 = TabStore.forType(macType_2);
                String naviTitle_2 = tStore_2.getTitle(num);
                String naviUrl_2 = tStore_2.getUrl(num);
                int targetPage_2 = SpeedDialManager.getInstance().findFirstNonFullPage();
                addNaviLink(targetPage_2, naviTitle_2, naviUrl_2);
            	break;
            }
            case 1115:
            	// 1115 and 1247 request a sync with false before the window handles the command.
            	setAutoUpdate(false);
                this.commandProcessor.processCommand(command, paramSet, resultSet);
            	break;
            case 1134:
            	this.commandProcessor.processCommand(1134, null, null);
            	break;
            case 1135:
            	this.commandProcessor.processCommand(1135, null, null);
            	break;
            case 1147:
            	this.commandProcessor.processCommand(1152, paramSet, resultSet);
            	break;
            case 1148:
            	this.commandProcessor.processCommand(1153, paramSet, resultSet);
            	break;
            case 1149:
            	this.commandProcessor.processCommand(1154, paramSet, resultSet);
            	break;
            case 1150:
            	this.commandProcessor.processCommand(1155, paramSet, resultSet);
            	break;
            case 1157:
            	return this.commandProcessor.processCommand(1167, paramSet, resultSet);
            case 1158:
            	this.commandProcessor.processCommand(1168, paramSet, resultSet);
            	break;
            case 1159:
            	this.commandProcessor.processCommand(1169, paramSet, resultSet);
                clearNavigationState();
                updateVideoCacheSwitch();
            	break;
            case 1161:
            	this.commandProcessor.processCommand(1161, paramSet, null);
            	break;
            case 1162:
            case 1163:
            	return this.commandProcessor.processCommand(command, paramSet, resultSet);
            case 1165:
            	return this.commandProcessor.processCommand(1171, paramSet, resultSet);
            case 1178:
            	this.commandProcessor.processCommand(1177, paramSet, null);
            	break;
            case 1180:
            	this.commandProcessor.processCommand(1179, paramSet, null);
            	break;
            case 1182:
            	this.commandProcessor.processCommand(1181, paramSet, null);
            	break;
            case 1184:
            	this.commandProcessor.processCommand(1183, paramSet, null);
            	break;
            case 1216:
            	// Marks the gray package step and sends helper message 5 at once, the message
            	// initComponents posts after delay_checkupgrade.
            	ConfigManager.getInstance().setInt("gray_package_status", 1);
                getVideoCacheHelper().handler.sendEmptyMessage(5);
            	break;
            case 1223:
            	sendPageRefresh();
            	break;
            case 1225:
            	this.commandProcessor.processCommand(1226, paramSet, resultSet);
            	break;
            case 1228:
            {
            	// Removes all bookmarks for the current URL (action 8) and confirms with a toast.
            	handleBookmarkAction(8, paramSet);
                String str = ResourceStore.getInstance().getString("remove_bookmark_done", "remove_bookmark_done");
                showToastWithType(2, str, ToastDuration.Short);
            	break;
            }
            case 1229:
            {
                int slotToShow_2 = ((Integer)paramSet.get(53)).intValue();
                TabStore tStore_3 = TabStore.forType(slotToShow_2);
                String url_4;
                String curTitle;
                int number_4;
                if (!paramSet.has(191))
                {
                    TabManager tManager_4 = TabManager.getInstance();
                    url_4 = tManager_4.getCurrentStringProperty(1);
                    curTitle = tManager_4.getCurrentStringProperty(2);
                    List<Integer> list = tStore_3.findIndices(url_4);
                    if (list == null || list.isEmpty())
                    {
                        break;
                    }
                    number_4 = ((Integer)list.get(0)).intValue();
                }
                else
                {
                    url_4 = (String)paramSet.get(6);
                    curTitle = (String)paramSet.get(32);
                    number_4 = ((Integer)paramSet.get(191)).intValue();
                    if ((number_4 != -1) && (TextUtils.isEmpty(url_4) || TextUtils.isEmpty(curTitle)))
                    {
                        TabRecord curTabRecord = tStore_3.getRecord(number_4);
                        curTitle = curTabRecord.title;
                        url_4 = curTabRecord.url;
                    }
                }
                paramSet.put(191, Integer.valueOf(number_4));
                paramSet.put(151, null);
                paramSet.put(32, curTitle);
                paramSet.put(6, url_4);
                paramSet.put(53, Integer.valueOf(slotToShow_2));
                return this.commandProcessor.processCommand(command, paramSet, null);
            }
            case 1230:
            	addCurrentPageShortcut();
            	break;
            case 1231:
            {
                String myUrl = TabManager.getInstance().getCurrentStringProperty(1);
                restoreTasks(myUrl);
                String str2 = ResourceStore.getInstance().getString("remove_my_navi_done", "remove_my_navi_done");
                showToastWithType(2, str2, ToastDuration.Short);
            	break;
            }
            case 1234:
            {
                SearchHistory.getInstance();
                SearchHistory.clear();
                Message2 param_8 = Message2.obtain(paramSet).put(224, Boolean.valueOf(true));
                this.commandProcessor.processCommand(692, param_8, null);
                param_8.recycle();
            	break;
            }
            case 1235:
            	this.commandProcessor.processCommand(1236, null, null);
            	break;
            case 1239:
            	this.commandProcessor.processCommand(command, paramSet, resultSet);
            	break;
            case 1240:
            	this.commandProcessor.processCommand(command, paramSet, resultSet);
            	break;
            case 1241:
            	openPlayStore();
            	break;
            case 1242:
            	openFeedback();
            	break;
            case 1245:
            	this.commandProcessor.processCommand(1246, null, null);
            	break;
            case 1247:
            	setAutoUpdate(false);
                this.commandProcessor.processCommand(1248, null, null);
            	break;
            case 1249:
            	this.commandProcessor.processCommand(1250, null, null);
            	break;
            case 1251:
            	this.commandProcessor.processCommand(1252, null, null);
            	break;
            case 1253:
            	this.commandProcessor.processCommand(1254, null, null);
            	break;
            case 1255:
            	this.commandProcessor.processCommand(1256, null, null);
            	break;
            case 1257:
            	this.commandProcessor.processCommand(1258, null, null);
            	break;
            case 1317:
            {
                // The page's view keeps its new scale (WebViewImpl, 325); the zoom tips say so
                // (result 0, short).
                Message2 zoomTips = Message2.obtain().put(366, Integer.valueOf(0)).put(223, Integer.valueOf(0));
                handleMessage(777, zoomTips, null);
                zoomTips.recycle();
                break;
            }
            case 1261:
            case 1262:
                return this.commandProcessor.processCommand(command, paramSet, resultSet);
            case 1267:
            	this.webController.processCommand(command, paramSet, null);
            	break;
            case 1269:
            	this.commandProcessor.processCommand(1270, null, null);
            	break;
            case 1277:
            {
                boolean bol = ((Boolean)paramSet.get(187, true)).booleanValue();
                processCommand(bol ? 740 : 702, paramSet, null);
            	break;
            }
            case 1283:
            	setAutoUpdate(true);
            	break;
            case 1284:
            {
                boolean active = ((Boolean)paramSet.get(382)).booleanValue();
                RemoteConfig.getInstance();
                RemoteConfig.setActive(active);
            	break;
            }
            case 1285:
            {
                String eventCategory = (String)paramSet.get(373);
                String eventAction = (String)paramSet.get(374);
                Boolean isBlock = (Boolean)paramSet.get(377);
                RemoteConfig.getInstance().setConfig(eventCategory, eventAction, isBlock.booleanValue());
            	break;
            }
            case 1286:
                RemoteConfig.getInstance();
                if (RemoteConfig.isEnabled())
                {
                    setAutoUpdate(true);
                    break;
                }
                handleMessage(870, paramSet, resultSet);
            	break;
            case 1287:
                RemoteConfig.getInstance();
            	RemoteConfig.reportCurrentValue();
            	break;
            case 1289:
            	this.commandProcessor.processCommand(1290, paramSet, null);
            	break;
            case 1291:
            	this.commandProcessor.processCommand(1292, paramSet, null);
            	break;
            case 1295:
            	this.commandProcessor.processCommand(1300, paramSet, resultSet);
            	break;
            case 1296:
            	this.commandProcessor.processCommand(1301, paramSet, resultSet);
            	break;
            case 1297:
            	this.commandProcessor.processCommand(1302, paramSet, resultSet);
            	break;
            case 1298:
            	this.commandProcessor.processCommand(1303, paramSet, resultSet);
            	break;
            case 1307:
            	openSyncHelp();
            	break;
            case 1309:
            {
            	int selectedIndex_4 = ((Integer)paramSet.get(355)).intValue();
            	SearchEngineStore.getInstance().setSelectedIndex(selectedIndex_4);
            	this.commandProcessor.processCommand(1310, paramSet, resultSet);
            	break;
            }
            case 1311:
            	handleFormSave(paramSet, resultSet);
            	break;
            case 1314:
            {
                int x = ((Integer)paramSet.get(34)).intValue();
                int y = ((Integer)paramSet.get(35)).intValue();
                ConfigManager localConfigManager = ConfigManager.getInstance();
                localConfigManager.setInt("web_video_download_bar_left", x);
                localConfigManager.setInt("web_video_download_bar_bottom", y);
            	break;
            }
            case 1319:
            {
                boolean badUrlNotice_1 = TabManager.getInstance().isFlagSet(6);
                resultSet.put(127, Boolean.valueOf(badUrlNotice_1));
            	break;
            }
            case 1320:
            {
                boolean badUrlNotice_2 = TabManager.getInstance().isFlagSet(7);
                resultSet.put(128, Boolean.valueOf(badUrlNotice_2));
            	break;
            }
            case 1321:
            case 1322:
            	this.commandProcessor.processCommand(command, paramSet, resultSet);
            	break;
            case 1324:
            	this.commandProcessor.processCommand(1329, paramSet, resultSet);
            	break;
            case 1325:
            	this.commandProcessor.processCommand(1330, paramSet, resultSet);
            	break;
            case 1326:
            	this.commandProcessor.processCommand(1331, paramSet, resultSet);
            	break;
            case 1327:
            	this.commandProcessor.processCommand(1332, paramSet, resultSet);
            	break;
            case 1334:
            	moveToBackground();
            	break;
            case 1340:
            {
            	int i5 = ((Integer)paramSet.get(33, true)).intValue();
                switch (i5) {
                    case 905:
                        boolean bFocused = TabManager.getInstance().isFlagSet(25);
                        paramSet.put(86, Boolean.valueOf(bFocused));
                        break;
                    default:
                        break;
            		}
                this.dispatcher.dispatch(i5, paramSet);
            	break;
            }
            case 1344:
            	DefaultBrowserManager.getInstance().openDefaultBrowserChooser();
            	break;
            case 1345:
            	DefaultBrowserManager.getInstance().openAppSettings();
            	break;
            case 1346:
            	DefaultBrowserManager.getInstance().clearDefaultBrowser();
            	break;
            case 1347:
            	setDefaultBrowser();
                this.commandProcessor.processCommand(1347, paramSet, null);
            	break;
            case 1350:
            {
                int browser_layout = ((Integer)paramSet.get(223)).intValue();
                setBrowserLayout(browser_layout);
            	break;
            }
            case 1352:
            {
                int currentWindowIndex_3 = TabManager.getInstance().getCurrentIntProperty(11);
                Message2 param7_6 = Message2.obtain();
                int contentView = TabManager.getInstance().getBoolProperty(8, currentWindowIndex_3) ? 1329 : 1330;
                this.commandProcessor.processCommand(contentView, null, param7_6);
                View v1 = (View)param7_6.get(44);
                param7_6.recycle();
                SnapshotCache.getInstance().captureSnapshot(currentWindowIndex_3, v1);
                return this.commandProcessor.processCommand(command, paramSet, resultSet);
            }
            case 1359:
            	showFloatingView(paramSet);
            	break;
            case 1371:
            {
            	ResolveInfo targetApp = (ResolveInfo)paramSet.get(399);
                ShareUtil.shareToApp((String)paramSet.get(32), (String)paramSet.get(334), this.activity, targetApp);
            	break;
            }
            case 1376:
            	this.commandProcessor.processCommand(1377, null, null);
            	break;
            case 1378:
            	this.commandProcessor.processCommand(1379, null, null);
            	break;
            case 1381:
            {
                int orientationMode = ThumbnailCache.getInstance().getOrientationMask();
                if (orientationMode != 3)
                {
                    AppContext.getActivity().setRequestedOrientation(orientationMode != 2 ? 1 : 0);
                }
                if (PlatformInfoProvider.getInstance().isEnabled(29))
                {
                    PlatformInfoProvider.getInstance().checkInt(29, 193);
                }
                this.commandProcessor.processCommand(command, paramSet, null);
            	break;
            }
            case 1382:
            	this.commandProcessor.processCommand(command, paramSet, null);
                AppContext.getActivity().setRequestedOrientation(-1);
            	break;
            case 1384:
            	this.webController.processCommand(1144, null, null);
                applyAllSettings();
            	break;
            case 1388:
            	this.dataSource.addListener(new ChoiceHandler(paramSet));
            	break;
            case 1389:
            	this.commandProcessor.processCommand(1390, paramSet, resultSet);
            	break;
            case 1391:
            	this.commandProcessor.processCommand(1392, paramSet, resultSet);
            	break;
            case 1393:
            	shareVideoLink();
            	break;
            case 1395:
            	this.commandProcessor.processCommand(1395, paramSet, resultSet);
            	break;
            case 1396:
            	this.commandProcessor.processCommand(1397, paramSet, resultSet);
            	break;
            case 1402:
            	this.commandProcessor.processCommand(1403, paramSet, resultSet);
            	break;
            case 1404:
            {
            	int drawable2 = ((Integer)paramSet.get(355)).intValue();
            	SearchEngineStore.getInstance().setSelectedIndex(drawable2);
            	break;
            }
            case 1411:
            	applyBrightnessSetting();
            	break;
            case 1413:
            {
            	Message2 param_9 = Message2.obtain().put(223, Boolean.valueOf(true));
                TabManager.getInstance().processCommand(579, param_9, null);
                param_9.recycle();
                applyPreferSimpleUA();
                if (ConfigManager.getInstance().getBool("prefer_simple_ua") || !isDesktopMode()) {
                    applyUserAgent("desktop");
                    this.commandProcessor.processCommand(1413, paramSet, resultSet);
                }
            	break;
            }
            case 1414:
            {
                Message2 param_10 = Message2.obtain().put(223, Boolean.valueOf(false));
                TabManager.getInstance().processCommand(579, param_10, null);
                param_10.recycle();
                applyPreferSimpleUA();
                if (ConfigManager.getInstance().getBool("prefer_simple_ua") || !isDesktopMode()) {
                    applyCurrentUA();
                    this.commandProcessor.processCommand(1414, paramSet, resultSet);
                }
            	break;
            }
            case 1418:
            	addFavoriteVideo(paramSet);
            	break;
            case 1424:
            {
                String url_5 = (String)Message2.getOrDefault(paramSet, 8, "");
                boolean isFav = isFavoriteVideo(url_5);
                resultSet.put(422, Boolean.valueOf(isFav));
            	break;
            }
            case 1431:
            {
                ArrayList list_6 = (ArrayList) Message2.getOrDefault(paramSet, 223, null);
                if (list_6 != null && list_6.size() != 0)
                {
                    DownloadManagerBridge.getInstance().removeTasks(list_6);
                }
            	break;
            }
            case 1435:
            {
            	ArrayList list_7 = (ArrayList) Message2.getOrDefault(paramSet, 223, null);
                if (list_7 != null && list_7.size() != 0)
                {
                    SearchSuggestionStore.getInstance().removeAll(list_7);
                }
            	break;
            }
            case 1442:
            {
            	List paths = (List) Message2.getOrDefault(paramSet, 223, null);
                if (paths != null && paths.size() > 0)
                {
                    for (String path_9 : (List<String>) paths)
                    	FileTypeUtil.deleteFile(path_9);
                    CacheCleaner.getInstance();
                    CacheCleaner.refreshStorage();
                }
            	break;
            }
            case 1445:
            	showClosedRestoreTips();
            	break;
            case 1447:
            	openSavedPage();
            	break;
            case 1451:
            	this.commandProcessor.processCommand(1452, null, null);
            	this.commandProcessor.processCommand(1451, paramSet, resultSet);
            	TabManager.getInstance().processCommand(1454, paramSet, null);
            	break;
            case 1453:
            case 1473:
            	clearWindows();
            	break;
            case 1459:
            case 1460:
            	this.dataSource.addListener(new PlainHandler(paramSet));
            	break;
            case 1464:
            	SpeedDialManager.getInstance().addNovelEntry();
            	break;
            case 1466:
            {
            	ViewState entry_11 = (ViewState) paramSet.get(195);
                openFavoriteVideoWindow(entry_11);
            	break;
            }
            case 1467:
            {
                String videoId = (String) Message2.getOrDefault(paramSet, 6, "");
                String videoTitle = (String) Message2.getOrDefault(paramSet, 32, "");

                shareVideo(videoTitle, videoId);
                this.dispatcher.dispatch(1031, null);
            	break;
            }
            case 1468:
            {
                String videoId_2 = (String) Message2.getOrDefault(paramSet, 6, "");
                if (!TextUtils.isEmpty(videoId_2))
                {
                    SearchSuggestionStore.getInstance().remove(videoId_2);
                    this.dispatcher.dispatch(1032, null);
                }
            	break;
            }
            case 1469:
            	addMyVideoShortcut();
            	break;
            case 1472:
            	handlePreReadTips(paramSet);
            	break;
            case 1474:
            	this.commandProcessor.processCommand(command, paramSet, resultSet);
            	break;
            case 1476:
            {
            	String url_6 = (String) paramSet.get(256);
                openLocalFile(url_6);
            	break;
            }
            case 1477:
            {
            	String url_7 = (String) Message2.getOrDefault(paramSet, 256, "");
                String fileName = (String) Message2.getOrDefault(paramSet, 32, "");
                String fileType = (String) Message2.getOrDefault(paramSet, 223, "");
                downloadFileAs(url_7, fileName, fileType);
            	break;
            }
            case 1482:
                playVideo(paramSet);
                break;
            case 1483:
            	HistoryStore2.getInstance().clearHistory();
            	break;
            case 1489:
            	startVideoTask(paramSet);
            	break;
            case 1490:
            	addDownloadTask(paramSet);
            	break;
            case 1492:
            {
                int mask = ((Integer)paramSet.get(459)).intValue();
                applySettingsChange(mask);
            	break;
            }
            case 1494:
            	startDownload(paramSet);
            	break;
            case 1511:
            {
                String title_3 = (String) Message2.getOrDefault(paramSet, 32, "");
                String url_8 = (String) Message2.getOrDefault(paramSet, 334, "");
                String shareTips = ResourceStore.getInstance().getString("share_via", "share");
                ShareUtil.shareText(shareTips, title_3, url_8, this.activity);
            	break;
            }
            case 1512:
                TimeStore.getInstance();
                TimeStore.clearTimes();
            	break;
            case 1513:
            {
                int size = ((Integer) Message2.getOrDefault(paramSet, 223, Integer.valueOf(-1))).intValue();
                showSpeedModeTips(size);
            	break;
            }
            case 1515:
            	if (!ConfigManager.getInstance().getBool("has_used_speed_mode_once"))
                    ConfigManager.getInstance().setBool("has_used_speed_mode_once", true);

                applyProxySettings(); 
            	break;
            case 1516:
            {
                boolean isOn = ConfigManager.getInstance().getBool("no_image");
                if (isOn)
                {
                    String curTips = ResourceStore.getInstance().getString("speed_mode_no_image_tips", "this doesn't work util NO IMAGE MODE is closed");
                    UcToast.showMessageWithIcon(1, curTips, ToastDuration.Short);
                }
                
                int flag_2 = ((Integer) Message2.getOrDefault(paramSet, 223, Integer.valueOf(0))).intValue();
                ConfigManager.getInstance().setInt("image_quality", flag_2);
                applyImageQualityPref();
            	break;
            }
            case 1517:
            {
                int style = ((Integer) Message2.getOrDefault(paramSet, 223, Integer.valueOf(0))).intValue();
                ConfigManager.getInstance().setInt("page_layout_style", style);
                applyPageLayout();
            	break;
            }
            case 1520:
            {
            	boolean flag = ((Boolean) Message2.getOrDefault(paramSet, 223, Boolean.valueOf(false))).booleanValue();
                ConfigManager.getInstance().setBool("prefer_simple_ua", flag);
                applyPreferSimpleUA();
            	break;
            }
            case 1526:
            {
            	boolean state = ((Boolean)paramSet.get(223)).booleanValue();
                ConfigManager.getInstance().setBool("auto_upgrade_only_wifi", state);
            	break;
            }
            case 1528:
            	PlatformInfoProvider.getInstance().checkInt(30, ((Integer)paramSet.get(439)).intValue());
            	break;
            case 1529:
            	applyBrightnessSettings(paramSet);
            	break;
            case 1532:
            	this.menuController.forceRefresh();
            	break;
            case 1533:
                openUrlFromMessage(paramSet);
            	break;
            case 1534:
            {
                boolean auto = ((Boolean) Message2.getOrDefault(paramSet, 49, Boolean.valueOf(false)));
                LocationModel.getInstance().setLocationType(auto ? 0 : 1);
            	break;
            }
            case 1535:
            {
                int section_token = ((Integer) Message2.getOrDefault(paramSet, 112, Integer.valueOf(-1))).intValue();
                if (-1 != section_token) {
                    LocationModel.getInstance().selectRegion(section_token);
                }
                break;
            }
            case 1536:
            	LocationModel.getInstance().loadLocation();
            	break;
            case 1537:
            {
                boolean needRefresh = LocationModel.getInstance().isLocationTypeChanged() || LocationModel.getInstance().hasLocationChanged();
                LocationModel.getInstance().saveLocation();
                if (needRefresh)
                {
                    this.menuController.forceRefresh();
                }
            	break;
            }
            case 1549:
            {
                GeolocationPermissions.Callback callback = (GeolocationPermissions.Callback)paramSet.get(200);
                String origin = (String)paramSet.get(201);
                this.commandBuffer.setOrigin(origin);
                this.commandBuffer.setCallback(callback);
                if (!((Boolean)Message2.getOrDefault(paramSet, 49, Boolean.valueOf(false))).booleanValue())
                {
                    this.commandBuffer.resolvePermission(false);
                    break;
                }
                if (isLocationEnabled())
                {
                    this.commandBuffer.resolvePermission(true);
                    break;
                }
                // Let the user turn on location services first
                try
                {
                    this.activity.startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 10);
                }
                catch (Exception e)
                {
                }
                break;
            }
            default:
                handled = false;
                break;
            }
            
            if (PluginManager.hasInstance())
            {
                handled |= PluginManager.getInstance().broadcastQuery(command, paramSet, resultSet);
            }
        }
        
        return handled;
    }

	
	final boolean isLocationEnabled() {
		LocationManager localLocationManager = (LocationManager) this.activity.getSystemService("location");
		return localLocationManager.isProviderEnabled("gps") || localLocationManager.isProviderEnabled("network");
	}

	
	private void initViews() {
		applyProxySettings();
		applyImageQualityPref();
		applyPageLayout();
		applyPreferSimpleUA();
	}

	//////////////////////////////////////////////////////////////
	// 亮度设置
	private static void applyBrightnessSettings(Message2 message) {
		int val = (Integer)message.get(441);
		boolean defval = (Boolean)message.get(440);
		if(ConfigManager.getInstance() != null) {
			boolean nightMode = ConfigManager.getInstance().getBool("night_mode");
			if(nightMode) {
				ConfigManager.getInstance().setInt("default_brightness_night", val);
				ConfigManager.getInstance().setBool("brightness_followsystem_night", defval);
			}else {
				ConfigManager.getInstance().setInt("default_brightness_day", val);
				ConfigManager.getInstance().setBool("brightness_followsystem_day", defval);
			}
		}
	}

	
	private void showHomepageBanner(ViewState paramKey)
	{
	  ContextMenuModel localMenu = MenuItemsLoader.load("homepage_banner");
	  
	  localMenu.posX = paramKey.offset.x;
	  localMenu.posY = paramKey.offset.y;
	  localMenu.tag = paramKey;
	  
	  Message2 localMessage = Message2.obtain();
	  localMessage.put(141, localMenu);
	   this.commandProcessor.processCommand(781, localMessage, null);
	  localMessage.recycle();
	}

	
	private void setBrowserLayout(int state) {
		int i = ConfigManager.getInstance().getInt("browser_layout");
		if(state != i) {
			ConfigManager.getInstance().setInt("browser_layout", state);
			Message2 message = Message2.obtain()
					.put(118, Integer.valueOf(i))
					.put(223, Integer.valueOf(state));
			this.commandProcessor.processCommand(1350, message, null);
			message.recycle();
		}
	}

	
	/**
	 * 下载版本检测结果 
	 */
	private void handleDownloadAction(String upgradeInfo_, String url_, String clsName_, int strategy_, boolean isFullVersion_) {
		switch (strategy_) {
		case 0:{
			TaskMessage localTaskMessage = buildDownloadTask(url_, url_, isFullVersion_ ? 1 : 8);
			if (localTaskMessage != null) {
				String dlPath = localTaskMessage.getStringOr(17, "unknown");
				if (DownloadManagerBridge.getInstance().hasDuplicateName(dlPath)) {
					if (isFullVersion_) {
						UcToast.showMessageWithIcon(1, ResourceStore.getInstance().getString("download_repeat", "downloadrepeat"), ToastDuration.Short);
					}
				} else {
					if (isFullVersion_) {
						limitDownloadTasks();
					}
					
					if (PlatformInfoProvider.getInstance().isEnabled(71)) {
						localTaskMessage.putString(18, PlatformInfoProvider.getInstance().getString(26, "/mnt/sdcard") + "/UCDownloadsHD");
					}
					
					DownloadManagerBridge.getInstance().submitTask(localTaskMessage);
					
					this.downloadController.setUpgradeInfo(upgradeInfo_, clsName_);
					
					if (isFullVersion_) {
						UcToast.showMessageWithIcon(2, ResourceStore.getInstance().getString("checkupdate_downloading", "downloading"), ToastDuration.Short);
					}
				}
			}
			break;
			}
		case 1:{
			Message2 localMessage = Message2.obtain().put(6, url_);
			if (!openExternalUrl(url_)) {
				processCommand(386, localMessage, null);
			}
			localMessage.recycle();
			break;
			}
		default:
			break;
		}
	}

	
	/**
	 * 添加下载任务
	 * @param msg
	 */
	private static void addDownloadTask(Message2 msg) {
		String str1 = (String) Message2.getOrDefault(msg, 6, "");
		String str2 = (String) Message2.getOrDefault(msg, 7, "");
		TaskMessage localTaskMessage1 = new TaskMessage();
		localTaskMessage1.putString(17, StringUtils.extractFileName(str1));
		localTaskMessage1.putString(18, str2);
		localTaskMessage1.putString(19, str1);
		localTaskMessage1.putString(20, str1);
		localTaskMessage1.putInt(24, 7);
		DownloadManagerBridge.getInstance().submitTask(localTaskMessage1);
	}

	
	private void clearWindows() {
		this.commandProcessor.processCommand(1453, null, null);
		Message2 msg = Message2.obtain();
		msg.put(223, Boolean.valueOf(false));
		msg.put(58, "");
		TabManager.getInstance().processCommand(1455, msg, null);
		TabManager.getInstance().processCommand(1454, msg, null);
		msg.recycle();
	}

	
	private void addFavoriteVideo(Message2 msg) {
		String videoUrl = (String)Message2.getOrDefault(msg, 6, "");
		if(TextUtils.isEmpty(videoUrl))	return;
		//get name
		String videoName = (String)Message2.getOrDefault(msg, 32, "");
		String thumUrl = (String)Message2.getOrDefault(msg, 8, "");
		if(!isFavoriteVideo(thumUrl)) {
			VideoItem video = new VideoItem(videoName, videoUrl, thumUrl);
			SearchSuggestionStore.getInstance().add(video);
			boolean isLongTap = (Boolean)Message2.getOrDefault(msg, 401, Boolean.valueOf(false));
			incrementTipCount("favorite_video_tips_show_count", 6, isLongTap);
		}else {
			SearchSuggestionStore.getInstance().remove(thumUrl);
		}
		this.dispatcher.handleEvent(1036, null);
		
	}

	private static boolean isFavoriteVideo(String thumbnail) {
		int index = SearchSuggestionStore.getInstance().findIndex(thumbnail);
		return index != -1;
	}

	
	private void openDownloadedFile(TaskMessage msg) {
		String localPath = msg.getStringOr(18, "") + "/" + msg.getStringOr(17, "");
		downloadFile(localPath, msg.getStringOr(17, ""), msg.getStringOr(28, ""));
	}

	
	private void downloadFile(String headerName, String title, String url) {
		if(TextUtils.isEmpty(headerName))	return;
		File dlFile = new File(headerName);
		if(!dlFile.exists()) {
			UcToast.showMessage(ResourceStore.getInstance().getString("file_notexist", "file_notexist"), ToastDuration.Short);
			return;
		}
		
		final String fileName = dlFile.getName();
		if(!FileTypeUtil.isVideoFile(fileName) && TextUtils.isEmpty(url)) {
			try{
				String mimeType = FileSaver.getMimeType(fileName);
				this.fileSaver.open(dlFile, mimeType);
			}catch(Exception e) {
				
			}
		}else {
			startLocalHttpServer(dlFile.getParent(), url);
			playVideo(dlFile.getName(), title);
		}
		
	}

	
	private static void setAutoUpdate(boolean paramBoolean) {
		SyncManager.getInstance();
		SyncManager.trySync(paramBoolean, 0);
	}

	
	private void playVideo(Message2 msg) {
		if (msg == null){
			return;
		}
		//1.check video url
		String videoUrl = (String) Message2.getOrDefault(msg, 302, "");
		if(TextUtils.isEmpty(videoUrl))
			return;
		//2.get video params
		String videoTitle = (String) Message2.getOrDefault(msg, 32, "");
		String videoIndex = (String) Message2.getOrDefault(msg, 8, "");
		int videoDuration = ((Integer) Message2.getOrDefault(msg, 306, Integer.valueOf(0))).intValue();
		int lastSeek = ((Integer) Message2.getOrDefault(msg, 304, Integer.valueOf(0))).intValue();
		int videoSource = ((Integer) Message2.getOrDefault(msg, 87, Integer.valueOf(0))).intValue();
		//3.launch media activity
		Intent intent = new Intent(this.activity, UcMediaPlayerActivity.class);
		intent.setFlags(131072);
		intent.putExtra("video_play_title", videoTitle);
		intent.putExtra("video_play_url", videoUrl);
		intent.putExtra("video_page_url", videoIndex);
		intent.putExtra("video_play_position", lastSeek);
		intent.putExtra("video_play_duration", videoDuration);
		intent.putExtra("video_play_origin", videoSource);
		intent.putExtra("classname_android_surfaceview", ConfigManager
				.getInstance().getString("classname_android_surfaceview"));
		intent.putExtra("classname_vitamio_surfaceview", ConfigManager
				.getInstance().getString("classname_vitamio_surfaceview"));
		try {
			this.activity.startActivityForResult(intent, 7);
		} catch (Exception e) {
			
		}
	}

	
	private void handleVideoDownload(Message2 msg) {
		VolumeState state = (VolumeState) Message2.getOrDefault(msg, 17, null);
		if (state != null) {
		    boolean b;
			int sniffFlag = ((Integer) Message2.getOrDefault(msg, 223, Integer.valueOf(0))).intValue();
			if ((sniffFlag & 4) == 4) {
				b = true;
			} else {
				b = false;
			}
			if (b) {
				UcToast.showMessageWithIcon(1, ResourceStore.getInstance().getString(
						"video_copyright_warning_tips",
						"download fobbiden,no copyright"), ToastDuration.Short);
			} else {
				String videoUrl = state.getUrl();
				String videoIndex = TabManager.getInstance().getCurrentStringProperty(1);
				TaskMessage info = DownloadManagerBridge.getInstance()
						.findVideoByName(videoUrl);
				Message2 message = Message2.obtain();
				message.put(310, Boolean.valueOf(true));
				if (info == null) {
					message.put(6, videoUrl);
					message.put(8, videoIndex);
					processCommand(231, message, null);
					message.recycle();
					showOfflineVideoTips(msg);
				} else {
					int state2 = info.getIntOr(14, -1);
					message.put(252, Integer.valueOf(info.getIntOr(13, -1)));
					boolean flag3 = ((Boolean) Message2.getOrDefault(msg, 303, Boolean.valueOf(false))).booleanValue();
					switch (state2) {
					case 1001:
						if (flag3) {
							break;
						}
						processCommand(710, message, null);
						break;

					case 1002:
						processCommand(711, message, null);
						break;

					case 1003:
						UcToast.showMessageWithIcon(1, ResourceStore.getInstance().getString(
								"video_download_task_repeat",
								"video task existed"), ToastDuration.Short);
						break;

					case 1004:
						processCommand(714, message, null);
						break;
					}
					message.recycle();
				}
			}
		}
	}

	
	private void showOfflineVideoTips(Message2 message) {
		boolean isFullVersion = ((Boolean) Message2.getOrDefault(message, 401, Boolean.valueOf(false))).booleanValue();
		incrementTipCount("offline_video_tips_show_count", 5, isFullVersion);
	}

	
	private void incrementTipCount(String name, int tipID, boolean isFullVersion) {
		if (isFullVersion) {
			return;
		}
		
		int tipInt = ConfigManager.getInstance().getInt(name);
		if(tipInt < 3) {
			ConfigManager.getInstance().setInt(name, (tipInt + 1));
			Message2 message = Message2.obtain().put(420, Integer.valueOf(tipID));
			this.commandProcessor.processCommand(1420, message, null);
			message.recycle();
		}
	}

	/**
	 * 将窗口的网址和标题记入浏览记录
	 */
	private static void openRecentSite(int windowID, String webAddr, String webTitle, boolean hasGoHome) {
		if(!TabManager.getInstance().hasTab(windowID))	return;
		//获取当前窗口的状态
		boolean hasReport = TabManager.getInstance().getBoolProperty(9, windowID);
		boolean isMainWindow = TabManager.getInstance().getBoolProperty(8, windowID);
		boolean hasImgLoaded = TabManager.getInstance().getBoolProperty(22, windowID);
		if(!hasReport && !isMainWindow && hasImgLoaded) {
			if(TextUtils.isEmpty(webAddr)) {
				//获取原窗口地址和标题
				webAddr = TabManager.getInstance().getStringProperty(1, windowID);
			}
			if(TextUtils.isEmpty(webTitle)) {
				webTitle = TabManager.getInstance().getStringProperty(2, windowID);
			}
			if(!TextUtils.isEmpty(webAddr) && !StringUtils.isInternalUrl(webAddr) && !StringUtils.isExcludedUrl(webAddr)) {
				UcMobile.onUrlVisited(webAddr);
				if(hasGoHome) {
					ModelFacade.getInstance().updateTitle(webAddr, webTitle);
				}else {
					ModelFacade.getInstance().recordVisit(webAddr, webTitle, System.currentTimeMillis());
				}
			}
		}
	}

	
	private void enterPrivateMode(boolean needNotify) {
		this.switchPrivateBrowsing(true, needNotify);
	}

	private void exitPrivateMode(boolean needNotify) {
		this.switchPrivateBrowsing(false, needNotify);
	}

	private void switchPrivateBrowsing(boolean enterOrExit, boolean needNotify) {
		int localSign = (enterOrExit ? 601 : 602);
		TabManager.getInstance().processCommand(localSign, null, null);
		this.webController.processCommand(localSign, null, null);
		if (!enterOrExit) {
			requestClearCache();
		}
		if (needNotify) {
			String tips = null;
			ResourceStore resourceStore = ResourceStore.getInstance();
			if (enterOrExit) {
				tips = resourceStore.getString("private_browsing_enter_tips",
						"private_browsing_enter_tips");
			} else {
				tips = resourceStore.getString("private_browsing_exit_tips",
						"private_browsing_exit_tips");
			}
			UcToast.showMessageWithIcon(2, tips, ToastDuration.Short);
		}
	}

	private boolean handleWindowCommand(Message2 message) {
		boolean flag = this.commandProcessor.processCommand(411, message, null);
		if (flag) {
			int currWindowIndex = TabManager.getInstance().getCurrentIntProperty(11);
			openRecentSite(currWindowIndex, null, null, true);
		}
		return flag;
	}

	private static boolean canOpenNewWindow() {
		TabManager tabManager = TabManager.getInstance();
		return tabManager.getCurrentIntProperty(12) < tabManager.getCurrentIntProperty(21);
	}

	private void openNewWindow(Message2 message, Message2 target) {
		int currentWindowId = -1;
		TabManager tabManager = TabManager.getInstance();

		int command = ((Integer) Message2.getOrDefault(message, 87, Integer.valueOf(-1)))
				.intValue();
		if (command == -2) {
			int closedWindowId = tabManager.getPendingTabId();
			if (closedWindowId != -1) {
				message.put(78, Integer.valueOf(closedWindowId));
				tabManager.processCommand(552, message, target);
				processCommand(115, message, target);
				return;
			}
		}

		boolean hasHomePage = tabManager.isFlagSet(8);
		boolean hasMenu = ((Boolean) Message2.getOrDefault(message, 276, Boolean.valueOf(false))).booleanValue();
		if ((hasHomePage) && (hasMenu)) {
			int i = tabManager.getCurrentIntProperty(11);
			message.put(78, Integer.valueOf(i));
			tabManager.processCommand(566, message, null);
			processCommand(115, message, target);
		} else {
			if (canOpenNewWindow()) {
				boolean isPrivate = ((Boolean) Message2.getOrDefault(message, 261, Boolean.valueOf(false))).booleanValue();
				if ((isPrivate) && (!ConfigManager.getInstance().getBool("private_browsing"))) {
					int j = ConfigManager.getInstance().getInt("enter_private_mode_value");
					if (j > 0) {
						UcToast.showMessageWithIcon(2, ResourceStore.getInstance().getString("enter_private_mode_success",
										"Enter private mode success"), ToastDuration.Short);
						j--;
						ConfigManager.getInstance().setInt("enter_private_mode_value", j);
					}
				}
				this.commandProcessor.processCommand(373, message, target);
				if ((Message2.contains(message, 6)) || (Message2.contains(message, 19))) {
					processCommand(115, message, target);
				}
			} else {
				int k;
				boolean hasBlank = ((Boolean) Message2.getOrDefault(message, 272, Boolean.valueOf(false))).booleanValue();
				if (hasBlank) {
					currentWindowId = tabManager.getCurrentIntProperty(11);
					message.put(78, Integer.valueOf(currentWindowId));
					k = 1;
				} else {
					k = 0;
				}
				if (k == 0 && ((Boolean) Message2.getOrDefault(message, 277, Boolean.valueOf(false))).booleanValue()) {
					boolean isPrivate = ((Boolean) Message2.getOrDefault(message, 261, Boolean.valueOf(tabManager.isFlagSet(9)))).booleanValue();
					int count = isPrivate ? tabManager.getCurrentIntProperty(18) : tabManager.getCurrentIntProperty(17);
					int type = isPrivate ? 20 : 19;
					for (int m = 0; m < count; m++) {
						currentWindowId = tabManager.getIntProperty(type, m);
						if (tabManager.getBoolProperty(8, currentWindowId)) {
							message.put(78, Integer.valueOf(currentWindowId));
							break;
						}
					}
					if (!message.has(78)) {
						message.put(78, Integer.valueOf(currentWindowId));
					}
					k = 1;
				}

				if (k != 0) {
					tabManager.processCommand(566, message, null);
					processCommand(115, message, target);
				} else {
					UcToast.showMessageWithIcon(1, ResourceStore.getInstance().getString("max_window_hint",
									"maxwindows"), ToastDuration.Short);
				}
				if (target != null)
					target.put(78, Integer.valueOf(currentWindowId));
			}
		}
	}

	private void switchWindow(Message2 message) {
		TabManager tabManager = TabManager.getInstance();
		int old = ((Integer) Message2.getOrDefault(message, 78, Integer.valueOf(tabManager.getCurrentIntProperty(11)))).intValue();
		int next = ((Integer) Message2.getOrDefault(message, 79, Integer.valueOf(-1))).intValue();
		TabManager windowTabManager = TabManager.getInstance();

		if (!windowTabManager.getBoolProperty(8, old)) {
			String url = windowTabManager.getStringProperty(1, old);
			boolean isPrivate = windowTabManager.getBoolProperty(9, old);
			if ((!StringUtils.isInternalUrl(url)) && (!isPrivate)) {
				String title = windowTabManager.getStringProperty(2, old).trim();
				if (title.isEmpty()) {
					title = StringUtils.urlToTitle(url);
				}
				ClosedTabStore.getInstance().saveClosedTab(url, title);
			}
		}

		if (tabManager.getBoolProperty(13, old)) {
			if (!tabManager.getBoolProperty(22, next)) {
				next = previousWindowIndex(true);
			}
		} else {
			next = tabManager.getCurrentIntProperty(11);
		}

		if (next == -1) {
			next = tabManager.getCurrentIntProperty(11);
			showClosedRestoreTips();
		}

		message = Message2.copyOf(message).put(79, Integer.valueOf(next));
		tabManager.processCommand(541, message, null);
		message.recycle();
	}

	private static int nextWindowIndex() {
		TabManager tabManager = TabManager.getInstance();
		int currentWindowId = tabManager.getCurrentIntProperty(11);
		boolean isPrivate = tabManager.isFlagSet(9);
		int windowCount = tabManager.getCurrentIntProperty(isPrivate ? 18 : 17);
		int index = tabManager.getIntProperty(23, currentWindowId);
		if (windowCount > 1)
			return tabManager.getIntProperty(isPrivate ? 20 : 19,
						++index == windowCount ? 0 : index);
		else {
			return -1;
		}
	}

	private static int previousWindowIndex(boolean loopback) {
		TabManager tabManager = TabManager.getInstance();
		int currentWindowId = tabManager.getCurrentIntProperty(11);
		boolean isPrivate = tabManager.isFlagSet(9);
		int windowCount = tabManager.getCurrentIntProperty(isPrivate ? 18 : 17);
		int index = tabManager.getIntProperty(23, currentWindowId);
		if (windowCount > 1)
			return tabManager.getIntProperty(isPrivate ? 20 : 19,
						--index == -1 ? (loopback ? 1 : windowCount - 1) : index);
		else
			return -1;
	}

	
	private void openFavoriteVideoWindow(ViewState paramInputEvent) {
		ContextMenuModel localContextMenuModel = MenuItemsLoader.load("favorite_video");
		localContextMenuModel.posX = paramInputEvent.offset.x;
		localContextMenuModel.posY = paramInputEvent.offset.y;
		localContextMenuModel.anchor = paramInputEvent.anchorView;
		localContextMenuModel.tag = paramInputEvent;
		// 创建消息对象
		Message2 message = Message2.obtain();
		message.put(141, localContextMenuModel);
		this.commandProcessor.processCommand(781, message, null);
		message.recycle();
	}

	
	private void openVideoDownloadWindow(ViewState paramInputEvent) {
		ContextMenuModel localContextMenuModel = MenuItemsLoader.load("video_download_mgr");
		localContextMenuModel.posX = paramInputEvent.offset.x;
		localContextMenuModel.posY = paramInputEvent.offset.y;
		localContextMenuModel.anchor = paramInputEvent.anchorView;
		localContextMenuModel.tag = paramInputEvent;
		// 创建消息对象
		Message2 message = Message2.obtain();
		message.put(141, localContextMenuModel);
		this.commandProcessor.processCommand(781, message, null);
		message.recycle();
	}

	
	/**
	 * 照相
	 */
	private void startCamera() {
		Intent paramLabel = new Intent();
		ResourceStore resourceStore = ResourceStore.getInstance();
		paramLabel.putExtra("ok", resourceStore.getString("ok", "ok"));
		paramLabel.putExtra("uc_browser", resourceStore.getString("uc_browser", "uc_browser"));
		paramLabel.putExtra("connect_camera_error", resourceStore.getString("connect_camera_error", "connect_camera_error"));
		paramLabel.setClass(this.activity, CameraActivity.class);
		try {
			this.activity.startActivityForResult(paramLabel, 6);
		} catch (Exception e) {

		}
	}

	
	/**
	 * barcode
	 */
	private void addBarcodeShortcut() {
		String label = ResourceStore.getInstance().getString("barcode_shortcut", "UC Barcode");
		String tips = ResourceStore.getInstance().getString("barcode_shortcut_tip", "barcode tip");
		Intent intent = new Intent("com.ucweb.intent.action.BARCODE");
		createHomeShortcut(label, R.drawable.barcode_shortcut_image, intent);
		UcToast.showMessageWithIcon(2, tips, ToastDuration.Short);
	}

	
	/**
	 * my video
	 */
	private void addMyVideoShortcut() {
		boolean hasSet = ConfigManager.getInstance().getBool("first_open_my_video_menu");
		if(hasSet) {
			String label = ResourceStore.getInstance().getString("my_videos", "My Videos");
			Intent intent = new Intent(AppContext.getContext(), MainActivity.class);
			intent.setAction("com.ucweb.intent.action.OPEN_MY_VIDEO");
			createHomeShortcut(label, R.drawable.my_videos_shortcut, intent);
			ConfigManager.getInstance().setBool("first_open_my_video_menu", false);
		}
	}

	
	/**
	 * main menu
	 */
	private void addAppShortcut() {
		String label = ResourceStore.getInstance().getString("app_name", "UC Browser");
		Intent intent = new Intent(AppContext.getContext(), MainActivity.class);
		createHomeShortcut(label, R.drawable.ic_app_logo, intent);
	}

	
	private void createHomeShortcut(String label, int iconResId, Intent intent) {
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra("android.intent.extra.shortcut.NAME", label);
		shortcut.putExtra("duplicate", false);
		Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(this.activity, iconResId);
		shortcut.putExtra("android.intent.extra.shortcut.INTENT", intent);
		shortcut.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", iconRes);
		this.activity.sendBroadcast(shortcut);
	}

	
	private static void recordFirstRunTime() {
		int time = (int)(System.currentTimeMillis()/1000);
		ConfigManager.getInstance().setInt("first_run_time", time);
	}

	
	private void addNaviLinkFromUrl(String url) {
		String title = StringUtils.getTitleFromUrl(url);
		String[] item = new String[] {title, url};
		if(checkNaviUrl(item[0], item[1])) {
			int pageId = SpeedDialManager.getInstance().findFirstNonFullPage();
			addNavi(pageId, item);
		}
	}

	
	private void addNaviLink(int pageId, String title, String url) {
		String[] item = new String[] {title, url};
		if(checkNaviUrl(item[0], item[1])) {
			addNavi(pageId, item);
		}
	}

	
	private void addCurrentPageShortcut() {
		TabManager tabManager = TabManager.getInstance();
		if(tabManager.isFlagSet(8))	return;
		String title = tabManager.getCurrentStringProperty(2); String url = tabManager.getCurrentStringProperty(1);
		String[] item = new String[] {title, url};
		if(TextUtils.isEmpty(item[0])) {
			boolean isLoading = tabManager.isFlagSet(4);
			if(isLoading) {
				UcToast.showMessageWithIcon(1, ResourceStore.getInstance().getString("web_loading", "page loading..., please wait"), ToastDuration.Short);
				return;
			}else {
				item[0] = StringUtils.getTitleFromUrl(item[1]);
			}
		}
		if(checkNaviUrl(item[0], item[1])) {
			int pageId = SpeedDialManager.getInstance().findFirstNonFullPage();
			addNavi(pageId, item);
		}
	}

	
	private static boolean checkNaviUrl(String title, String url) {
		String preUrl = StringUtils.normalizeUrl(url);
		boolean isValid = true;
		if (!TextUtils.isEmpty(title) && StringUtils.isValidUrl(preUrl)) {
			SpeedDialManager speedDialManager = SpeedDialManager.getInstance();
			if (speedDialManager.containsUrl(url)) {
				UcToast.showMessageWithIcon(1, ResourceStore.getInstance().getString("add_my_navi_exist_already", "addRepeat"), ToastDuration.Short);
				isValid = false;
			}
		} else {
			UcToast.showMessageWithIcon(1, ResourceStore.getInstance().getString("url_invalid", "invalid"), ToastDuration.Short);
			isValid = false;
		}
		return isValid;
	}

    private void addNavi(int pageId, String[] navi) {
        SpeedDialManager sdm = SpeedDialManager.getInstance();
        if (sdm.isPageFull(pageId)) {
            ResourceStore store = ResourceStore.getInstance();
            String msg = store.getString("add_my_navi_full", "lastaddmynavisucceed");
            UcToast.showMessageWithIcon(1, msg, ToastDuration.Long);
            return;
        }
        DialItem item = new DialItem();
        item.itemType = 35;
        item.title = navi[0];
        item.url = navi[1];
        sdm.setItem(pageId, -1, item);
        FaviconCache fc = FaviconCache.getInstance();
        fc.fetchFavicon(item.url);
        this.commandProcessor.setOrientation(2);
        processCommand(1280, null, null);
        ResourceStore store2 = ResourceStore.getInstance();
        String msg2 = store2.getString("add_my_navi_succeed", "addmynavisucceed");
        UcToast.showMessageWithIcon(2, msg2, ToastDuration.Short);
    }

    final void reloadAllSettings() {
        if (ServiceActions.prepareAction(1)) {
            ServiceActions.handleSyncAction(1, 21);
        }
        String oldSyncUrl = getConfigUrl("sync_server_url");
        ConfigManager.getInstance().reload();
        ResourceStore.getInstance().reloadResources(2);
        ResourceStore.getInstance().reloadResources(1);
        ConfigStore.getInstance().reload(68);
        ConfigStore.getInstance().reload(28);
        ConfigStore.getInstance().reload(29);
        ConfigStore.getInstance().reload(50);
        ConfigStore.getInstance().reload(64);
        ConfigStore.getInstance().reload(7);
        ConfigStore.getInstance().reload(11);
        ConfigStore.getInstance().reload(9);
        ConfigStore.getInstance().reload(17);
        ConfigStore.getInstance().reload(41);
        reportStatistics(2000, false);
        SearchEngineStore.getInstance().reset(this);
        GroupLoader.getInstance().load(this);
        ConfigStore.getInstance().reload(18);
        if (!TextUtils.equals(getConfigUrl("sync_server_url"), oldSyncUrl)) {
            // the sync server changed
            TabStore.getStore(52).clearRecords(DBBridge.getRootId(52));
            TabStore.getStore(56).clearRecords(DBBridge.getRootId(56));
            SyncManager.getInstance();
            SyncManager.cancelSync();
            setAutoUpdate(true);
        }
        this.webController.processCommand(218, null, null);
        refreshWebView();
        DownloadManagerBridge.getInstance().initAll();
        this.commandProcessor.processCommand(218, null, null);
    }

    private void applyState(int id) {
        if (LanguageManager.getInstance().setLanguageId(id)) {
            reloadAllSettings();
        }
    }

    private void applySkin(int id) {
        if (ThemeManager.getInstance().setCurrentTheme(id)) {
            this.commandProcessor.processCommand(229, null, null);
            SnapshotCache.getInstance().clearCache(true);
        }
    }

    private void handleServiceResult(Message2 msg, boolean isLoginResult) {
        if (isLoginResult) {
            openDownloadedFile((TaskMessage) msg.get(160));
        } else {
            openLocalFile(((AddressService) msg.get(198)).getPath());
        }
    }

    /**
     * An empty path does nothing. A missing file shows a toast. Other files are opened with the
     * MIME type derived from their name; with no app for that type, nothing opens.
     */
    private void openLocalFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            String name = file.getName();
            if (!file.exists()) {
                UcToast.showMessage(ResourceStore.getInstance().getString("file_notexist", "file_notexist"), ToastDuration.Short);
            } else if (FileTypeUtil.isVideoFile(name)) {
                // videos are played through the local http service
                startLocalHttpServer(file.getParent(), "");
                playVideo(name, name);
            } else {
                String mimeType = FileSaver.getMimeType(name);
                try {
                    this.fileSaver.open(file, mimeType);
                } catch (ActivityNotFoundException e) {
                }
            }
        }
    }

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
            file.mkdirs();
        }
        return downloadDir;
    }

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
            this.commandProcessor.setOrientation(2);
        }
    }

    private static void reportEvent(String cat, String act, String lab, int id, int num) {
        if (!TabManager.getInstance().isFlagSet(9)) {
            HistoryStore2.getInstance().saveEntry(cat, act, lab, id, num);
        }
    }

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
                UcToast.showMessageWithIcon(1, msg, ToastDuration.Short);
                return;
            }
            Intent intent = new Intent("android.intent.action.VIEW");
            Uri data = Uri.fromFile(file);
            intent.setDataAndType(data, "application/vnd.android.package-archive");
            this.activity.startActivity(intent);
        }
    }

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
        String nameFromUrl = StringUtils.nameFromUrl(url);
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
                task.putString(18, sDCardPath + offlineVideoDir);
                break;
            default:
                task.putString(18, getDownloadDir());
                break;
        }
        return task;
    }

    private void startVideoTask(Message2 msg) {
        String url = (String) msg.get(6);
        boolean alreadyExist = DownloadManagerBridge.getInstance().containsName(url);
        if (alreadyExist) {
            ResourceStore store = ResourceStore.getInstance();
            String msgtip = store.getString("video_download_task_repeat", "video task existed");
            UcToast.showMessageWithIcon(1, msgtip, ToastDuration.Short);
            return;
        }
        createDownloadTask(msg, 2);
    }

    private void startOfflineTask(Message2 msg) {
        createDownloadTask(msg, 1);
    }

    private void createDownloadTask(Message2 msg, int taskType) {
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
        String fileName = (String) Message2.getOrDefault(msg, 8, url);
        TaskMessage task = buildDownloadTask(url, fileName, taskType);
        DownloadManagerBridge dm = DownloadManagerBridge.getInstance();
        dm.trimVideoCapacity();
        DownloadManagerBridge dm2 = DownloadManagerBridge.getInstance();
        dm2.submitTask(task);
    }

    private void startLocalHttpServer(String docRoot, String decodeKey) {
        int serverPort = ConfigManager.getInstance().getInt("httpservice_port");
        Intent serviceIntent = new Intent(this.activity, RemoteHttpService.class);
        serviceIntent.putExtra("docroot", docRoot);
        serviceIntent.putExtra("port", serverPort);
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
        if (fileName.endsWith(".m3u8")) {
            ResourceStore store = ResourceStore.getInstance();
            String message = store.getString("video_play_alert", "video_play_alert");
            UcToast.showMessageWithIcon(1, message, ToastDuration.Long);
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

    private static void showLackSpaceTip() {
        ResourceStore store = ResourceStore.getInstance();
        String msg = store.getString("video_download_lack_freespace", "lack free space");
        UcToast.showMessageWithIcon(1, msg, ToastDuration.Short);
        DownloadManagerBridge dm = DownloadManagerBridge.getInstance();
        dm.pauseVideos();
    }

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
                boolean isValid = !TextUtils.isEmpty(title) && !TextUtils.isEmpty(url);
                if (isValid) {
                    ClosedTabStore cts = ClosedTabStore.getInstance();
                    cts.saveClosedTab(title, url);
                }
            }
        }
    }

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
            String webPlayUrl = UrlUtil.toWebPlayUrl(url);
            Message2 params = Message2.obtain();
            params.put(6, webPlayUrl);
            this.commandProcessor.processCommand(386, params, null);
        } catch (Exception e2) {
        }
        this.dispatcher.handleStateEvent(1342, null);
        return true;
    }

    private static boolean handleDownloadUrl(Message2 msg, Message2 outParams) {
        String url = (String) msg.get(6);
        boolean isInnerSchemeUrl = !TextUtils.isEmpty(url) && UrlUtil.isInnerFuncScheme(url) && outParams != null;
        if (isInnerSchemeUrl) {
            Boolean bool = Boolean.TRUE;
            outParams.put(430, bool);
            return true;
        }
        return false;
    }

    /** True when path names a file inside folder once ".", ".." and links are resolved. */
    private static boolean isInside(String path, String folder) {
        try {
            return new File(path).getCanonicalPath().startsWith(new File(folder).getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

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
        // The file the link names (its path) opens as a downloaded file does, if it lies on the
        // shared storage; no path, or a path outside it, opens nothing.
        String file = taskinfo.getPath();
        if (file != null && !isInside(file, PlatformInfoProvider.getInstance().getString(26, "/mnt/sdcard"))) {
            file = null;
        }
        processCommand(1476, wrapper.put(256, file), null);
        wrapper.recycle();
        taskinfo.getType();
        boolean isOpenSkin = taskinfo.hasFlag8();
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
                Context appContext = AppContext.get();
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
                UcToast.showMessageWithIcon(4, msgId, ToastDuration.Short);
            } else {
                ResourceStore store2 = ResourceStore.getInstance();
                String msgId2 = store2.getString("network_is_invailable", "networkinvailable");
                UcToast.showMessageWithIcon(1, msgId2, ToastDuration.Short);
            }
        }
        taskinfo.hasFlag32768();
        boolean isDownLoadResource = taskinfo.hasFlag65536();
        if (isDownLoadResource) {
            String dpath = getDownloadDir();
            File dfile = new File(dpath);
            boolean exists = dfile.exists();
            if (!exists) {
                dfile.mkdirs();
            }
            String dUrl = taskinfo.getMimeType();
            String dName = taskinfo.getReferrer();
            String dCookie = taskinfo.getCookie();
            String dHash = taskinfo.getHash();
            boolean hasUrl = !TextUtils.isEmpty(dUrl);
            if (hasUrl) {
                boolean hasNoFileName = TextUtils.isEmpty(dName);
                String urlName = hasNoFileName ? StringUtils.nameFromUrl(dUrl) : dName;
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
            msg.put(6, str7);
            processCommand(115, msg, null);
        }
        return true;
    }

    private void handleLoginResult(BinaryRecord props) {
        if (props != null) {
            RemoteConfig.getInstance();
            int fluxStatus = ((Integer) RemoteConfig.getConfigValue(props, 134, Integer.valueOf(1))).intValue();
            boolean isNetworkFlowLimitEvent = fluxStatus == 2;
            if (isNetworkFlowLimitEvent) {
                TabStore.invalidateAll();
                return;
            }
            RemoteConfig.getInstance();
            int eventId = ((Integer) RemoteConfig.getConfigValue(props, 135, Integer.valueOf(39))).intValue();
            switch (eventId) {
                case 40:
                    ResourceStore store = ResourceStore.getInstance();
                    String msgtip = store.getString("login_success", "Login Successfully");
                    UcToast.showMessageWithIcon(2, msgtip, ToastDuration.Short);
                    handleMessage(877, null, null);
                    RemoteConfig.getInstance();
                    Boolean isFirstLoginSynced = Boolean.FALSE;
                    Boolean okLogin = (Boolean) RemoteConfig.getConfigValue(props, 145, isFirstLoginSynced);
                    if (okLogin.booleanValue()) {
                        TabStore store2 = TabStore.getStore(5);
                        int recordNum = store2.countRecords(DBBridge.getRootId(5));
                        boolean hasRecord = recordNum > 0;
                        if (hasRecord) {
                            handleMessage(465, null, null);
                            return;
                        }
                    }
                    RemoteConfig.getInstance();
                    RemoteConfig.setActive(false);
                    setAutoUpdate(true);
                    handleMessage(858, null, null);
                    return;
                case 41:
                case 42:
                case 43:
                case 44:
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
            msg.put(78, Integer.valueOf(currentTabId)).put(79, Integer.valueOf(prevId));
            switchWindow(msg);
            return true;
        }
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
        UcToast.showMessageWithIcon(1, tip, ToastDuration.Short);
        ConfigManager.getInstance().setInt("singergesture_unused_interval_days", 0);
    }

    private static String getLocalizedString(Message2 msg, String key) {
        int searchEngineId = ((Integer) Message2.getOrDefault(msg, 355, Integer.valueOf(0))).intValue();
        SearchEngineStore store = SearchEngineStore.getInstance();
        String localized = store.buildSearchUrl(searchEngineId, key);
        return localized;
    }

    private void refreshWebView() {
        this.webController.processCommand(1144, null, null);
        applyAllSettings();
    }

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
                    coreConfig.setSettings(downloads);
                }
            }
        }
    }

    private void prepareExit() {
        // A back press that went down before the activity left the foreground must not count as
        // the press that the release is checked against.
        backKeyPressed = false;
    }

    private static int getWindowCount(boolean isPrivate) {
        // Private and normal windows are counted separately.
        return TabManager.getInstance().getCurrentIntProperty(isPrivate ? 18 : 17);
    }

    private void downloadFileAs(String url, String fileName, String fileType) {
        // Without a name the file is named after the URL; the type is added as the extension when
        // the name lacks it.
        String name = TextUtils.isEmpty(fileName) ? StringUtils.nameFromUrl(url) : fileName;
        if (!TextUtils.isEmpty(fileType) && !name.endsWith("." + fileType)) {
            name = name + "." + fileType;
        }
        Message2 msg = Message2.obtain().put(6, url).put(167, name);
        startDownload(msg);
        msg.recycle();
    }

    private void handleTabRequest(Message2 msg) {
        // A request for a tab opens its address (key 6) in a new window.
        if (msg != null && !TextUtils.isEmpty((String) msg.get(6))) {
            openNewWindow(msg, null);
        }
    }
}

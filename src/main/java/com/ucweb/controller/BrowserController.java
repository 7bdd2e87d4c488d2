package com.ucweb.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebIconDatabase;
import com.ucweb.Barcode.client.result.BarcodeResult;
import com.ucweb.base.AppContext;
import com.ucweb.base.Message2;
import com.ucweb.bridge.BridgeListener;
import com.ucweb.clipboard.ClipboardWatcher;
import com.ucweb.controller.handler2.KeyCommands;
import com.ucweb.controller.handler2.MainMenuHandler;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.CommandDispatcher;
import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateController;
import com.ucweb.feature.FeatureSwitch;
import com.ucweb.locale.LanguageManager;
import com.ucweb.model.FilterListStore;
import com.ucweb.model.QueryBuilder;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.TabManager;
import com.ucweb.model.TabObserver;
import com.ucweb.model.TabSessionState;
import com.ucweb.model.VideoHistory;
import com.ucweb.plugin.CommandHandler;
import com.ucweb.plugin.PluginClasses;
import com.ucweb.plugin.PluginManager;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.scan.ScanResultHandler;
import com.ucweb.service.EventReporter;
import com.ucweb.service.ServiceActions;
import com.ucweb.service.TimeStore;
import com.ucweb.service.clipboard.ClipClient;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.sysinfo.VersionTracker;
import com.ucweb.theme.DefaultTheme;
import com.ucweb.theme.NightTheme;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.BaseWindow;
import com.ucweb.ui.SnapshotCache;
import com.ucweb.ui.task.UiHandler;
import com.ucweb.ui.view.ToastDuration;
import com.ucweb.ui.view.UcToast;
import com.ucweb.util.BenchmarkLogger;
import com.ucweb.util.ByteSize;
import com.ucweb.util.DailyTaskRunner;
import com.ucweb.util.DisplayUtil;
import com.ucweb.util.FileSaver;
import com.ucweb.util.GeolocationRequest;
import com.ucweb.util.StringUtil;
import com.ucweb.web.CommandRouter;
import java.math.BigDecimal;

public final class BrowserController extends BaseInputController implements BridgeListener, EventListener, LifecycleListener, CommandHandler {

    private AbstractController dataSource;
    private MenuItemsLoader viewFactory;
    private InputMethodManager inputMethodManager;
    private ClipboardWatcher actionHandler;
    private CommandRouter webController;
    private UpgradeController downloadController;
    private WeatherController menuController;
    private Bundle savedState;
    private LifeCycleManager lifeCycle;
    private int crashState = 0;
    BaseWindow commandProcessor = null;
    BaseDialog activityResultHandler = null;
    private FileSaver fileSaver = null;
    GeolocationRequest commandBuffer = new GeolocationRequest();
    private boolean foxyServerSet = false;
    boolean exitHintShown = false;
    private final long delayMillis;
    private boolean inputEnabled;
    private boolean destroyed;
    private final TabObserver browserModel;
    private boolean backKeyPressed;
    private MessageDispatcher videoCacheHelper;
    Handler handler;
    final Activity activity;
    final UsageStatsController dispatcher;

    static void handleActivityResult(BrowserController controller, int requestCode, int resultCode, Intent intent) {
        // Refreshed for every request code, before any result handling.
        DisplayUtil.refreshScaledDensity();
        switch (requestCode) {
        case 4:
            if (controller.activityResultHandler != null) {
                controller.activityResultHandler.deliverResult(resultCode, intent);
            }
            break;
        case 6:
            if (-1 == resultCode) {
                EventReporter.getInstance().reportAction(127);
                // Only read on RESULT_OK. The intent and its extras must be present here.
                BarcodeResult barcodeResult = (BarcodeResult) intent.getExtras()
                        .getSerializable("barcode_result");
                ScanResultHandler.init(controller.activity, controller);
                ScanResultHandler.handle(barcodeResult);
            }
            break;
        case 7:
            // Only custom result codes reach this block. 0 and -1 (canceled and OK) are skipped.
            // Codes other than 811, 813 and 846 still report statistics.
            if (resultCode != 0 && -1 != resultCode) {
                int position = intent.getExtras().getInt("video_play_position", 0);
                int duration = intent.getExtras().getInt("video_play_duration", 0);
                String title = StringUtil.emptyIfNull(intent.getExtras().getString("video_play_title"));
                String videoUrl = StringUtil.emptyIfNull(intent.getExtras().getString("video_play_url"));
                String pageUrl = StringUtil.emptyIfNull(intent.getExtras().getString("video_page_url"));
                int[] statistics = intent.getIntArrayExtra("video_play_statistics");
                switch (resultCode) {
                case 811:
                    VideoHistory.getInstance().markPlayed(videoUrl);
                    VideoHistory.getInstance().save();
                    // Played to the end: the duration is stored as the position too.
                    saveVideoHistory(videoUrl, title, pageUrl, duration, duration);
                    break;
                case 813:
                    VideoHistory.getInstance().savePosition(videoUrl, position, duration);
                    VideoHistory.getInstance().save();
                    saveVideoHistory(videoUrl, title, pageUrl, position, duration);
                    break;
                case 846:
                    // Only non-local page URLs are reopened.
                    if (!TextUtils.isEmpty(pageUrl) && !pageUrl.startsWith(getLocalUrlPrefix())) {
                        controller.openUrl(pageUrl);
                        UcToast.show2(1, ResourceStore.getInstance().getString("video_url_error_tips", "video url is valid"),
                                ToastDuration.Short);
                    }
                    break;
                default:
                    break;
                }
                UsageStatsController.reportVideoStatistics(statistics);
            }
            break;
        case 8: {
            boolean ready = FeatureSwitch.getInstance().isReady();
            if (ready) {
                controller.handleMessage(919, null, null);
            }
            Message2 msg = Message2.obtain();
            // 916 always gets the ready flag. 919 is sent first, and only when ready.
            msg.put(351, Boolean.valueOf(ready));
            controller.handleMessage(916, msg, null);
            msg.recycle();
            break;
        }
        case 9: {
            Message2 msg = Message2.obtain();
            // The flag sent is the inverse of isPending.
            msg.put(351, Boolean.valueOf(!FeatureSwitch.getInstance().isPending()));
            controller.handleMessage(917, msg, null);
            msg.recycle();
            break;
        }
        case 10:
            controller.commandBuffer.onResult(controller.isLocationEnabled());
            break;
        default:
            break;
        }
    }

    static void applyCurrentUserAgent(BrowserController controller) {
        controller.applyUserAgent("currentUA");
    }

    public BrowserController(final Activity activity) {
        delayMillis = 150L;
        inputEnabled = true;
        destroyed = false;
        browserModel = new TabModelObserver(this);
        backKeyPressed = false;
        videoCacheHelper = null;
        handler = new ControllerHandler(this);
        this.activity = activity;
        this.dispatcher = new UsageStatsController();
    }

    static boolean isDesktopMode() {
        // Only the exact value "desktop" counts. Null or any other value means not desktop.
        return "desktop".equals(ConfigManager.getInstance().getString("ua"));
    }

    final Activity getActivity() {
        return activity;
    }

    private static void reportDefaultStatistics() {
        reportStatistics(0, false);
    }

    private static void reportStatistics(final int startUpFlag, final boolean updateIP) {
        // Attributes must be set before the async action is started, and only after prepareAction
        // succeeds.
        if (ServiceActions.prepareAction(1)) {
            ServiceActions.setIntAttribute(1, 12, updateIP ? 1 : 0);
            ServiceActions.setIntAttribute(1, 11, startUpFlag);
            ServiceActions.handleAsyncAction(1, 19);
        }
    }

    private static void showM10KeySuccessTip() {
        UcToast.show2(2, ResourceStore.getInstance().getString("M10_get_key_success", "get m10 key success"), ToastDuration.Short);
    }

    private void restorePreReadKey() {
        String preReadTmpKeyStr = getConfigUrl("pre_read_key");

        // A null or empty value sends nothing.
        if (!TextUtils.isEmpty(preReadTmpKeyStr)) {
            // The config value is Base64. The decoded bytes are turned into text with the platform
            // default charset.
            byte[] res = Base64.decode(preReadTmpKeyStr, Base64.DEFAULT);
            String icBill = new String(res);

            Message2 msg = Message2.obtain().put(223, icBill);
            webController.processCommand(1312, msg, null);
            msg.recycle();
        }
    }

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

    private void initComponents() {
        fileSaver = new FileSaver(activity);

        this.viewFactory = new MenuItemsLoader();

        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        TabManager.getInstance().addListener(browserModel);
        final ClipClient clipClient = ClipClient.getInstance();
        this.actionHandler = new ClipboardWatcher(clipClient);
        this.downloadController = new UpgradeController(this);
        WebIconDatabase.getInstance().open(activity.getDir("icons", Context.MODE_PRIVATE).getPath());
        DisplayUtil.refreshScaledDensity();
        applyBrightnessSetting();
        // count the days on which the single finger gesture was not used
        final int lastIUDay = ConfigManager.getInstance().getInt("singergesture_last_update_unused_day");
        // Whole days since the epoch, counted in UTC. For example, 1,700,000,000,000 ms /
        // 86,400,000 = 19675. The counter below grows at most once per such day.
        final int currentDay = (int) (System.currentTimeMillis() / (24 * 60 * 60 * 1000));
        if (currentDay != lastIUDay) {
            int interval = ConfigManager.getInstance().getInt("singergesture_unused_interval_days");
            ConfigManager.getInstance().setInt("singergesture_last_update_unused_day", currentDay);
            ConfigManager.getInstance().setInt("singergesture_unused_interval_days", ++interval);
        }

        if (VersionTracker.getInstance().isFirstRun()) {
            // On first run the UA preference is reset to "default" before the current UA is
            // applied.
            ConfigManager.getInstance().setString("ua", "default");
            applyUserAgent("currentUA");
        }

        exitHintShown = true;
        PluginManager pluginManager = PluginManager.getInstance();
        ConfigManager configManager = ConfigManager.getInstance();
        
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
        Message msg = helper.handler.obtainMessage(5);
        int delayInSeconds = ConfigManager.getInstance().getInt("delay_checkupgrade");
        if (delayInSeconds < 0) {
            delayInSeconds = 5 * 60;
        }
        // The seconds are multiplied as an int before widening. Values above 2,147,483 seconds
        // overflow the product. A negative config value falls back to 300 s (300,000 ms). 0 fires
        // at once.
        helper.handler.sendMessageDelayed(msg, delayInSeconds * 1000);

        if (VersionTracker.getInstance().isFirstOrUpgrade()) {
            UpgradeController.cancelUpgrade();
        }

        if (ServiceActions.prepareAction(0)) {
            ServiceActions.handleAsyncAction(0, 9);
        }

        // menuController is created in onCreateActivity, so that must run before initComponents.
        menuController.start();
        FilterListStore.getInstance().ensureLoaded();

        DailyTaskRunner.runOncePerDay(new DelayedCommand(this));

        // Both branches pass false as the second argument. Only the on/off state differs.
        if (ConfigManager.getInstance().getBoolean("private_browsing")) {
            switchPrivateBrowsing(true, false);
        } else {
            switchPrivateBrowsing(false, false);
        }
    }

    private void reloadContent() {
        openNewWindow((Message2) null, (Message2) null);
    }

    public final void recoverPreviousPages(final Bundle savedState, final Intent intent) {
        final boolean isFromCrash = crashState == 1;
        final String logMsg = "recoverPreviousPages: state: " + savedState + " intent: " + intent + " isFromCrash: " + isFromCrash;

        this.savedState = savedState;
        // Session cookies survive only when recovering from a crash (crashState 1).
        if (!isFromCrash) {
            CookieManager.getInstance().removeSessionCookie();
        }

        TabSessionState sessionState;

        // Tabs are restored only if the bundle yields a state with at least one tab.
        if ((sessionState = TabSessionState.fromBundle(this.savedState)) != null && sessionState.getTabCount() > 0) {
            Message2 msg = Message2.obtain().put(450, sessionState);
            this.openDownloadedFile(msg);
            msg.recycle();
        }
    }

    private void openDownloadedFile(Message2 paramMessage2) {
        // Nothing happens without a session state under 450.
        if ((paramMessage2 == null) || (!paramMessage2.has(450)))
            return;
        Message2 msg = Message2.obtain();
        if (this.dispatchCommand(paramMessage2, msg)) {
            // When dispatchCommand returns true, the reply must hold an Integer under 149, or
            // unboxing throws. Negative values are clamped to 0 before being passed on under 78.
            int incognitoVal = ((Integer) msg.get(149)).intValue();
            if (incognitoVal < 0) {
                incognitoVal = 0;
            }
        	paramMessage2.put(78, Integer.valueOf(incognitoVal));
        	this.processCommand(62, paramMessage2, null);
        }
        msg.recycle();
    }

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

        // -1 is passed when following the system, or when the level is at or below 0 or under the
        // platform minimum. For example, with a minimum of 30, a value of 20 becomes -1 and 80
        // stays 80.
        brightness = alwaysFollowSystem || brightness < min_brightness || brightness <= 0 ? -1 : brightness;
        infoProvider.checkInt(30, brightness);
    }

    private void onSettingsChanged(final Message2 msg) {
        applyBrightnessSetting();
        // Without a flag under 259, the day theme is applied.
        boolean nightModeEnabled = (Boolean) Message2.getOrDefault(msg, 259, Boolean.valueOf(false));
        // The default is to notify, unless the message carries false under 41.
        boolean notifyCommandProcessor = (Boolean) Message2.getOrDefault(msg, 41, Boolean.valueOf(true));
        if (nightModeEnabled) {
            ResourceHolder.getSharedInstance().applyTheme(NightTheme.instance);
        } else {
            ResourceHolder.getSharedInstance().applyTheme(DefaultTheme.INSTANCE);
        }
        // webController exists only after onCreateActivity. commandProcessor is used unchecked and
        // must already be set.
        if (webController != null) {
            webController.processCommand(228, msg, null);
        }
        if (notifyCommandProcessor) {
            commandProcessor.processCommand(228, null, null);
        }
        // Cached snapshots are dropped so they are redrawn with the new theme and brightness.
        SnapshotCache.getInstance().clearCache(true);
    }

    private void showTrafficSavedTips() {
        float inMB = 0.0F;
        TimeStore.getInstance();
        inMB = TimeStore.getOpenTime();
        // Only the "MB" branch can match, so the value is always divided by 1,048,576. For
        // example, 3,670,016 becomes 3.5.
        if ("MB".equalsIgnoreCase("GB")) {
            inMB = inMB / 1073741824.00F;
        } else if ("MB".equalsIgnoreCase("MB")) {
            inMB = inMB / 1048576.00F;
        } else if ("MB".equalsIgnoreCase("KB")) {
            inMB = inMB / 1024.00F;
        }
        final BigDecimal bigDecimal = new BigDecimal(inMB);
        // The value is rounded to one decimal, half up, so 3.46 becomes 3.5.
        inMB = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        ByteSize tmpByteSize = new ByteSize(inMB, "MB");
        int minSaveValue = ConfigManager.getInstance().getInt("min_traffic_saved_value_to_show_tips");
        int aavedTmp = Math.round(tmpByteSize.getValue());
        // Whole-number bucket for the report: 3.5 rounds to 4, and anything above 100 is sent as
        // "100up".
        EventReporter.getInstance().reportActionWithText(387, ((aavedTmp > 100) ? "100up" : String.valueOf(aavedTmp)));

        if (tmpByteSize.getValue() >= minSaveValue) {
            String tips = ResourceStore.getInstance().getString("traffic_saved_for_session_tips", "saved $COUNT$ in current session");
            tips = tips.replace("$COUNT$", tmpByteSize.toString());
            UcToast.show3(tips, ToastDuration.Short);
        }

        // The activity finishes whether or not the toast was shown.
        this.activity.finish();
    }

    final public void setContentView(BaseWindow window) {
        commandProcessor = window;
    }

    private void hideKeyboard() {
        // Requires a window set through setContentView.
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

    private boolean openUrlFromConfig(final String configStringName) {
        String url = getConfigUrl(configStringName);
        // A null or empty URL opens nothing and returns false.
        if (!TextUtils.isEmpty(url)) {
            openUrl(url);
            return true;
        }

        return false;
    }

    private static String getConfigUrl(final String configStringName) {
        return QueryBuilder.of(50).from(225).whereString(224, 9, configStringName).execute()
                .getString();
    }

    private void openUrl(final String url) {
        // The message is recycled right after openNewWindow returns, so the callee must not keep
        // it.
        final Message2 message2 = Message2.obtain().put(82, Boolean.valueOf(false))
                .put(6, url).put(272, Boolean.valueOf(true));
        openNewWindow(message2, null);
        message2.recycle();
    }

    private void openFeedback() {
        ConfigManager configManager = ConfigManager.getInstance();
        openUrl(configManager.getString("menu_feedback_url"));
    }

    private void openGooglePlus() {
        ConfigManager configManager = ConfigManager.getInstance();
        openUrl(configManager.getString("menu_join_googleplus_url"));
    }

    @Override
    public final boolean onUiEvent(final UiEventType eventType, final int extra, final Object eventParameters) {
        boolean isStateConsumed = false;
        State currentState;

        switch (eventType) {
        case Touch:
            // While input is disabled, touch and key events are reported as consumed and reach no
            // state.
            if (!inputEnabled) {
                return true;
            }
            final MotionEvent motionEvent = (MotionEvent) eventParameters;
            final Message2 msg = Message2.obtain().put(42, motionEvent);
            // The command processor sees the touch before the current state does.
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
                // Back-key filtering: a press (action 0) only sets the flag. A later event passes
                // to the state only if a press was seen first, or if the current state is the
                // KeyCommands instance. Otherwise it is swallowed and reported as consumed. Only
                // the release (action 1) clears the flag.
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
            final String logMsg = "handleOrientationChanged: " + extra;
            currentState = dataSource.getCurrentState();
            if (currentState != null) {
                currentState.onAction(dataSource, extra);
            }
            final Message2 orientationMsg = Message2.obtain();
            orientationMsg.put(215, Integer.valueOf(extra));
            commandProcessor.processCommand(1082, orientationMsg, null);
            // Snapshots are cleared on every orientation change.
            SnapshotCache.getInstance().clearAll();
            UiHandler.post(new FeatureCommand(this));
            break;

        case PlatfromLanguageChanged:
            if (dataSource != null) {
                dataSource.runAction(new ExitGuard(this));
            }
            break;

        default: 
            break;
        }

        // Orientation, language and other events are always reported as handled.
        return true;
    }

    private void onCreateActivity(Message2 msg) {
        BenchmarkLogger.getInstance().log("Enter activity UCMobile's onCreate!");

        AppContext.init(this.activity);
        UiHandler.init();
        // The state controller must exist before any UI event, because onUiEvent reads it
        // unchecked, except on language change.
        dataSource = new StateController(this, MainMenuHandler.getInstance(), new CommandDispatcher());
        LanguageManager.getInstance().setListener(this);

        // setContentView must have been called first, since commandProcessor is used without a
        // check.
        commandProcessor.processCommand(279, msg, null);
        webController = new CommandRouter(this);
        lifeCycle = new LifeCycleManager(activity, this);

        menuController = new WeatherController(this);

        BenchmarkLogger.getInstance().log("Leave activity UCMobile's onCreate!");
    }

    private void onResume2() {
        applyBrightnessSetting();
        commandProcessor.processCommand(280, null, null);
    }

    private void onStop() {
        lifeCycle.handleMessage(9, null, null);
        commandProcessor.processCommand(282, null, null);
        webController.processCommand(17, null, null);

        if (actionHandler != null) {
            actionHandler.pause();
        }
        menuController.refreshIfStale();
    }

    private void onStart() {
        lifeCycle.handleMessage(8, null, null);
        commandProcessor.processCommand(283, null, null);
        webController.processCommand(18, null, null);
    }

    private void onPause() {
        lifeCycle.handleMessage(7, null, null);
        commandProcessor.processCommand(281, null, null);
    }

    private void onWindowFocusChanged() {
        lifeCycle.handleMessage(10, null, null);
        commandProcessor.processCommand(284, null, null);
    }

    private void onDestroy() {
        MessageDispatcher helper = this.getVideoCacheHelper();

        // Pending delayed work, including the upgrade check queued in initComponents, is dropped
        // here.
        helper.handler.removeCallbacksAndMessages(null);
        helper.handler = null;
        commandProcessor.processCommand(285, null, null);
        lifeCycle.handleMessage(12, null, null);
        // Queued messages are removed before the reference is dropped, so none runs after destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        // A dialog still waiting is given result 0 (canceled) before the activity goes away, so it
        // is never left pending.
        if (activityResultHandler != null && !activityResultHandler.isDone()) {
            activityResultHandler.deliverResult(0, null);
            activityResultHandler = null;
        }
        UiHandler.destroy();
        AppContext.release();
        // Set last, after every component has been told to shut down.
        destroyed = true;
    }

    private void restoreBundle(Message2 msg) {
        final Bundle bundle = (Bundle) Message2.getOrDefault(msg, 48, null);
        if (bundle != null) {
            // Only written when the message carries a Bundle under 48.
            saveState(bundle);
        }
    }

    private boolean dispatchCommand(Message2 paramMessage2, Message2 paramMessage22) {
        return commandProcessor.processCommand(294, paramMessage2, paramMessage22);
    }

    public final void saveState(final Bundle bundle) {
        final Message2 msg = Message2.obtain().put(48, bundle);
        commandProcessor.processCommand(289, msg, null);
        msg.recycle();
    }
}

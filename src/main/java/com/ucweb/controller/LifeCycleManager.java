/*
 * Drives the activity through a numbered state machine: message 6 in state 1 loads the native
 * library, configuration and resources, then picks a first screen and sets state 2, 3, 5 or 6.
 * Readiness messages for the matching state post a delayed ShowCheckRunnable. advanceStartupState
 * holds each stage's work: it moves 6 on to 7 or 8, and it finishes 7 or 8 by wiring receivers,
 * services and the intent dispatcher before entering the resumed state 9. Messages 7 to 10 then
 * move among started, resumed, paused and stopped, and message 12 tears everything down and
 * returns to state 1. The persisted main_state records how the previous run ended and becomes
 * previousState on the next start.
 */
package com.ucweb.controller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.ucweb.activity.ForegroudService;
import com.ucweb.app.CrashDialogParams;
import com.ucweb.app.UcMobile;
import com.ucweb.base.AppContext;
import com.ucweb.base.ConfigCenter;
import com.ucweb.base.Message2;
import com.ucweb.bridge.NativeLibrary;
import com.ucweb.base.TaskRunner;
import com.ucweb.bridge.CrashHandlerJNIHelper;
import com.ucweb.bridge.AndroidBootBridge;
import com.ucweb.bridge.BridgeListener;
import com.ucweb.bridge.ControllerBridge;
import com.ucweb.broadcastreceiver.SystemBroadcastReceiver;
import com.ucweb.browser.DefaultBrowserManager;
import com.ucweb.locale.LanguageManager;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ConfigStore;
import com.ucweb.model.DownloadManagerBridge;
import com.ucweb.model.ModelFacade;
import com.ucweb.model.PageHistoryStore;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.ThumbnailCache;
import com.ucweb.plugin.PluginManager;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.service.BackgroundServices;
import com.ucweb.service.CacheCleaner;
import com.ucweb.service.DataPreloader;
import com.ucweb.service.EventReporter;
import com.ucweb.service.PageRepository;
import com.ucweb.service.RemoteHttpService;
import com.ucweb.service.ServiceActions;
import com.ucweb.service.StartupHelper;
import com.ucweb.service.clipboard.ClipClient;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.sysinfo.VersionTracker;
import com.ucweb.ui.drawable.DrawableLoader;
import com.ucweb.ui.handler.UiHandler;
import com.ucweb.util.AssetFileUtil;
import com.ucweb.util.BenchmarkLogger;
import com.ucweb.util.CallbackRegistry;
import com.ucweb.util.DisplayUtil;
import com.ucweb.util.NetworkMonitor;
import com.ucweb.util.ReferrerTracker;
import com.ucweb.util.ResourceStreams;
import com.ucweb.util.StorageLocation;

import java.io.File;

/**
 * Serves both as the handler for lifecycle and startup messages and as the bridge listener that
 * turns native callbacks into messages for messageTarget. messageTarget must be a
 * BrowserController, since startup casts it to one in several places.
 */
public class LifeCycleManager implements BridgeListener, CommandProcessor, MessageHandler {
    /**
     * Only tested for being positive in scheduleStateCheck. At 30 each caller's delay is used as
     * given, while zero or less would make every check run with no delay.
     */
    static final int AUTO_START_DELAY_MS = 30;

    /**
     * States 5 to 8 are startup stages and 9 to 12 the running lifecycle. The unnamed values are
     * used directly: 1 is idle before message 6 and after message 12, 2 is the first-run or
     * upgrade screen and 3 the terms screen.
     */
    static final int STATE_SHOW_TAB_VIEW = 5;
    static final int STATE_SHOW_UI_FRAME = 6;
    static final int STATE_GO_HOME = 7;
    static final int STATE_OPEN_APP = 8;
    private static final int STATE_RESUMED = 9;
    private static final int STATE_STARTED = 10;
    private static final int STATE_PAUSED = 11;
    static final int STATE_STOPPED = 12;

    /**
     * Starts at 1, the only state in which message 6 runs the startup load.
     */
    int state = 1;

    /**
     * Guards message 35 so notifyFrameShown sends it at most once for this manager, however many
     * startup paths reach it.
     */
    private boolean uiFrameNotified = false;
    /**
     * Set by loadHomeData so the page repository load and the data preload run once even if home
     * data is requested again.
     */
    private boolean servicesLoaded = false;
    /**
     * Lets logState add the ACTIVE- prefix to the first web-marked milestone only.
     */
    private boolean activeReported = false;

    /**
     * May be null until a startup stage or prepareScene creates it, so uses outside those paths
     * check for null first.
     */
    RecoveryStateManager sceneManager;

    /**
     * Holds 0, 1 or 2, read from the saved main_state at message 6. onResumeState writes 1, a
     * pause writes 2 and message 12 writes 3. A run closed through message 12 therefore maps back
     * to 0, 1 means the last run ended while resumed, and 2 means it ended while paused. A first
     * run or upgrade forces 0.
     */
    int previousState = 0;

    /**
     * Taken from key 48 of the message 6 params.
     */
    Bundle launchExtras = null;

    private ControllerBridge controllerBridge;

    /**
     * Set to null, together with messageTarget, by message 12.
     */
    Activity activity;
    MessageHandler messageTarget;

    /**
     * Created only in the final startup stage; message 17 reads it only in states 9 to 12, which
     * are reached after that.
     */
    IntentDispatcher intentDispatcher;

    private BootTask bootTask;
    SystemBroadcastReceiver broadcastReceiver;

    // Moves the startup sequence on once the current stage has been shown.
    static void advanceStartupState(LifeCycleManager manager) {
        switch (manager.state) {
        // First-run or upgrade screen. The first-run time is stored in whole seconds, e.g.
        // 12,345,678 ms becomes 12,345.
        case 2: {
            if (VersionTracker.getInstance().isFirstRun()) {
                int firstRunTime = (int) (System.currentTimeMillis() / 1000L);
                ConfigManager.getInstance().setInt("first_run_time", firstRunTime);
                VersionTracker.getInstance().saveVersions();
            }
            // On upgrade, records the old and new version codes and deletes the js entry at the
            // root of external storage; any exception from the delete is swallowed so startup
            // carries on.
            if (VersionTracker.getInstance().isUpgrade()) {
                manager.nativeConvertOldData(VersionTracker.getInstance().getPreviousVersion(),
                        VersionTracker.getInstance().getCurrentVersion());
                try {
                    new File(Environment.getExternalStorageDirectory() + "/js").delete();
                } catch (Exception e) {
                }
            }
            // Copies the a8 asset into the directory given by platform key 25 (or the fallback
            // path), but only when it is not there yet. With a non-empty la setting V the source
            // is 01/V/a8; with none it is 01/a8.
            String assetSubdir = ConfigManager.getInstance().getString("la");
            String target = PlatformInfoProvider.getInstance().getString(25, "/data/data/com.UCMobile.labs/app_external")
                    + File.separator + "a8";
            if (!ResourceStreams.existsAt(target, StorageLocation.FILE_SYSTEM)) {
                AssetFileUtil.copyAssetToFile(assetSubdir != null && assetSubdir.length() != 0
                        ? "01" + File.separator + assetSubdir + File.separator + "a8" : "01" + File.separator + "a8", target);
            }
            StartupHelper.getInstance();
            StartupHelper.start();
            // A previousState of 0, as after a close through message 12 or an upgrade, is passed
            // as true.
            manager.sceneManager = new RecoveryStateManager((BrowserController) manager.messageTarget, 0 == manager.previousState);
            AppSetup.getInstance().schedule(new FirstRunTask(manager));
            break;
        }
        // The terms screen only needs the scene manager here; the next step waits for message 538.
        case 3:
            manager.sceneManager = new RecoveryStateManager((BrowserController) manager.messageTarget, 0 == manager.previousState);
            break;
        // Tab view stage: the frame is announced here, and messages 370 to 372 move the state on.
        case STATE_SHOW_TAB_VIEW:
            manager.sceneManager = new RecoveryStateManager((BrowserController) manager.messageTarget, 0 == manager.previousState);
            manager.notifyFrameShown();
            break;
        // A restored scene (one with tabs) skips home data and goes to state 8; otherwise home
        // data loads and state 7 follows. Either way the final setup waits for the next readiness
        // message and check.
        case STATE_SHOW_UI_FRAME:
            BenchmarkLogger.getInstance().recordStart("UI Frame is shown");
            manager.prepareScene();
            if (manager.isSceneRestored()) {
                manager.notifyFrameShown();
                manager.sceneManager.restoreWithIntent(manager.activity.getIntent());
                BenchmarkLogger.getInstance().recordStart("Load previous running scene");
                manager.state = STATE_OPEN_APP;
                break;
            }
            manager.loadHomeData();
            BenchmarkLogger.getInstance().recordStart("Load home page data");
            manager.state = STATE_GO_HOME;
            break;
        // Falls through so home and restored-page startups share the same final setup; the check
        // below only picks the benchmark label.
        case STATE_GO_HOME:
            BenchmarkLogger.getInstance().recordStart("Home page is shown");
            manager.notifyFrameShown();
            // falls through
        case STATE_OPEN_APP: {
            if (manager.state == STATE_OPEN_APP) {
                BenchmarkLogger.getInstance().recordStart("web page is shown");
            }
            // Crash dialog texts come from the resource store, with the given strings as
            // fallbacks.
            ResourceStore resourceStore = ResourceStore.getInstance();
            String title = resourceStore.getString("crash_dialog_title", "Sorry");
            String content = resourceStore.getString("crash_dialog_content", "Sorry, Kestrel has crash, restart?");
            String okText = resourceStore.getString("ok", "Restart");
            String cancelText = resourceStore.getString("cancel", "Cancel");
            UcMobile.setCrashDialogParams(new CrashDialogParams(title, content, okText, cancelText));
            // Listeners, receivers, the download service, background services, the intent
            // dispatcher and the clipboard client are wired only at this point, after the first
            // screen is up. Message 17 depends on the dispatcher created here.
            NetworkMonitor.getInstance().setListener(manager.messageTarget);
            manager.broadcastReceiver = new SystemBroadcastReceiver((BrowserController) manager.messageTarget, manager.messageTarget);
            manager.broadcastReceiver.registerReceivers();
            ModelFacade.getInstance().setListener((BrowserController) manager.messageTarget);
            DownloadManagerBridge.createInstance((BrowserController) manager.messageTarget).startDownloadService();
            BackgroundServices.getInstance();
            BackgroundServices.start();
            manager.intentDispatcher = new IntentDispatcher((BrowserController) manager.messageTarget);
            ClipClient clipClient = ClipClient.getInstance();
            clipClient.init(manager.activity, manager.messageTarget);
            clipClient.connect();
            // Runs only on ordinary starts with the gray package switch at 1: status 0 triggers
            // service action 3, status 1 sends message 770, and any other status does nothing.
            if (!VersionTracker.getInstance().isFirstOrUpgrade()
                    && ConfigManager.getInstance().getInt("gray_package_switch") == 1) {
                switch (ConfigManager.getInstance().getInt("gray_package_status")) {
                case 0:
                    if (ServiceActions.prepareAction(3)) {
                        ServiceActions.setIntAttribute(3, 83, 1);
                        ServiceActions.handleAsyncAction(3, 13);
                    }
                    break;
                case 1: {
                    Message2 message = Message2.obtain();
                    manager.messageTarget.handleMessage(770, message, null);
                    message.recycle();
                    break;
                }
                default:
                    break;
                }
            }
            // initWindowUi and onResumeState set up the running lifecycle before the launch intent
            // is dispatched and the state becomes 9, from which pause, resume and stop messages
            // apply.
            manager.messageTarget.handleMessage(27, null, null);
            manager.initWindowUi();
            onResumeState();
            manager.intentDispatcher.dispatch(manager.activity.getIntent());
            // Starts the foreground service under feature 57; message 12 stops it under the same
            // check.
            if (PlatformInfoProvider.getInstance().isEnabled(57)) {
                manager.activity.startService(new Intent(manager.activity, ForegroudService.class));
            }
            BenchmarkLogger.getInstance().recordStart("Fully loaded, switched to RUNNING state");
            manager.logState("Fully loaded", false);
            manager.state = STATE_RESUMED;
            BenchmarkLogger.getInstance();
            // The start count resets to 0 on a first run or upgrade, so the next start stores 1.
            // The second start stores 2 and checks for the satisfaction prompt; the third and
            // fifth store 3 and 5 and send the default-browser prompt if this is not the default.
            // Other counts do nothing.
            if (VersionTracker.getInstance().isFirstOrUpgrade()) {
                ConfigManager.getInstance().setInt("app_start_count", 0);
            }
            int startCount = ConfigManager.getInstance().getInt("app_start_count");
            ConfigManager config = ConfigManager.getInstance();
            int newStartCount = startCount + 1;
            config.setInt("app_start_count", newStartCount);
            switch (newStartCount) {
            case 2:
                // All three config conditions must hold before message 797 is sent.
                if (ConfigManager.getInstance().getInt("show_satisfaction_view_entry") == 1
                        && TextUtils.equals(ConfigManager.getInstance().getString("bid"), "355")
                        && TextUtils.equals(ConfigManager.getInstance().getString("satisfaction_showed"), "0")) {
                    manager.messageTarget.handleMessage(797, null, null);
                }
                break;
            case 3:
            case 5:
                if (!DefaultBrowserManager.getInstance().isDefaultBrowser()) {
                    manager.messageTarget.handleMessage(990, null, null);
                }
                break;
            default:
                break;
            }
            break;
        }
        default:
            break;
        }
    }

    /**
     * Only stores references; nothing starts until message 6 arrives in state 1.
     */
    LifeCycleManager(Activity a, MessageHandler handler) {
        activity = a;
        messageTarget = handler;
    }

    /**
     * A scene counts as restored only if a scene manager exists and reports tabs; with no manager
     * the answer is false.
     */
    final boolean isSceneRestored() {
        return null != sceneManager ? sceneManager.hasTabs() : false;
    }

    /**
     * Creates the scene manager if no earlier stage did, then saves its state before
     * isSceneRestored is asked.
     */
    final void prepareScene() {
        if (null == sceneManager) {
            sceneManager = new RecoveryStateManager((BrowserController) messageTarget, 0 == previousState);
        }
        sceneManager.saveState();
    }

    /**
     * The delay check depends only on the constant. At 30 the given delay is kept, so each
     * caller's 30 gives a 30 ms wait before ShowCheckRunnable is run through UiHandler.
     */
    private void scheduleStateCheck(long idleMs) {
        idleMs = AUTO_START_DELAY_MS <= 0 ? 0 : idleMs;
        UiHandler.postDelayed(new ShowCheckRunnable(this), idleMs);
    }

    /**
     * Asks the scene manager to schedule a save; does nothing before a scene manager exists.
     */
    public final void pauseScene() {
        if (null != sceneManager) {
            sceneManager.scheduleSave();
        }
    }

    @Override
    public final void dispatchNativeMessage(int p1, int p2, int p3) {
        Message2 message = Message2.obtain();
        message.put(394, p1);
        message.put(158, p2);
        message.put(53, p3);
        messageTarget.handleMessage(43, message, null);
        message.recycle();
    }

    @Override
    public boolean handleMessage(int messageType, Message2 params, Message2 results) {
        boolean result = true;
        String desc;

        switch (messageType) {
        // The startup load runs only from state 1; message 6 in any other state is ignored.
        case 6:
            switch (state) {
            case 1:
                BenchmarkLogger.getInstance().recordStart("Prepare to load activity");

                launchExtras = (Bundle) Message2.get(params, 48, null);

                TaskRunner.init();

                BenchmarkLogger.getInstance().recordStart("Prepare to load app library");
                NativeLibrary.load(0);
                // A failed native registration, config load or resource load throws
                // RuntimeException and leaves the state at 1.
                if (!AndroidBootBridge.nativeRegisterSo(UiHandler.getInstance(), activity.getAssets(), 2))
                    throw new RuntimeException("Fail to register so");

                BenchmarkLogger.getInstance().recordStart("Browser activity library is loaded");

                controllerBridge = new ControllerBridge(this);
                controllerBridge.nativeConstructEventDispatcher();
                BenchmarkLogger.getInstance().recordStart("Browser activity JNI bridge is constructed");

                ConfigCenter.register(new BridgeCallback(this));
                if (VersionTracker.getInstance().isFirstOrUpgrade()) {
                    previousState = 0;
                } else {
                    // Any other saved value, including 3 from message 12, maps to 0.
                    switch (ConfigManager.getInstance().getInt("main_state")) {
                    case 1:
                        previousState = 1;
                        break;
                    case 2:
                        previousState = 2;
                        break;
                    default:
                        previousState = 0;
                        break;
                    }
                }

                desc = " Previous crash state : " + previousState;
                BenchmarkLogger.getInstance().recordStart("Browser activity previous running state is ready");

                DisplayUtil.refreshScaledDensity();
                DrawableLoader.preload();

                activity.getWindow().setFormat(PixelFormat.TRANSLUCENT);

                PluginManager.createInstance((BrowserController) messageTarget);

                final VersionTracker vt = VersionTracker.getInstance();
                // Both copies run before ConfigManager.load below.
                if (vt.isFirstOrUpgrade()) {
                    AppSetup.getInstance().copyPreloadedSystemInfo();
                    BenchmarkLogger.getInstance().recordStart("New installed or upgrade, copy preloaded system info");
                }
                if (vt.isFirstRun()) {
                    AppSetup.getInstance().copySystemInfoFromAsset();
                    BenchmarkLogger.getInstance().recordStart("New installed, copy system info from asset");
                }
                ConfigManager configManager = ConfigManager.getInstance();
                // A null manager or a failed load aborts startup.
                if (null == configManager || !configManager.load()) {
                    throw new RuntimeException("fail to init SystemInfo");
                }
                UcMobile.setVersion(configManager.getString("version")); /* 加载版本号 */
                UcMobile.setBuildSeq(configManager.getString("bseq"));

                UcMobile.setCrashBackupFlag(configManager.getBool("crash_backup_flag"));
                UcMobile.setCrashBackupType(configManager.getInt("crash_backup_type"));

                configManager.updateConfigIni();

                if (LanguageManager.getInstance().useSystemLanguage()) {
                    configManager.reload();
                }

                ReferrerTracker.reportReferrer(AppContext.get());

                ConfigManager prefs = ConfigManager.getInstance();
                int joinUxPlan = prefs.getInt("join_ux_plan");
                int statisticSwitch = prefs.getInt("statistic_switch");
                int delaySaveInterval = prefs.getInt("delay_save_data_interval");
                // When ux_plan_switch is off, joinUxPlan is reported as 1 whatever the stored
                // value.
                if (!prefs.getBool("ux_plan_switch")) {
                    joinUxPlan = 1;
                }
                EventReporter.getInstance().reportTriple(joinUxPlan, statisticSwitch, delaySaveInterval);
                EventReporter reporter = EventReporter.getInstance();
                reporter.reportOpenEvent();

                // Reports action 134 when the last run ended resumed and 135 when it ended paused;
                // nothing after a close through message 12.
                switch (previousState) {
                case 1:
                    reporter = EventReporter.getInstance();
                    reporter.reportAction(134);
                    break;
                case 2:
                    reporter = EventReporter.getInstance();
                    reporter.reportAction(135);
                    break;
                default:
                    break;
                }
                BenchmarkLogger.getInstance().recordStart("system info is loaded");

                ResourceStore resourceStore = ResourceStore.getInstance();
                // Resource sets 1 and 2 must both load before any UI message is sent.
                if (!resourceStore.loadResources(1))
                    throw new RuntimeException("fail to load resource");
                if (!resourceStore.loadResources(2))
                    throw new RuntimeException("fail to load path data");
                BenchmarkLogger.getInstance().recordStart("resource data is loaded");

                messageTarget.handleMessage(26, null, null);

                bootTask = new BootTask();
                bootTask.start();

                // Chooses the first screen, checking in order: first run or upgrade (message 29,
                // state 2), terms not accepted (30, state 3), a reloaded thumbnail cache below its
                // limit (31, tab view), otherwise the UI frame (33). E.g. an ordinary start with
                // accepted terms and no usable thumbnails ends in state 6.
                if (VersionTracker.getInstance().isFirstOrUpgrade()) {
                    messageTarget.handleMessage(29, null, null);
                    state = 2;
                } else if (!hasAcceptedTerms()) {
                    messageTarget.handleMessage(30, null, null);
                    state = 3;
                } else {
                    boolean needToShowTabView = ThumbnailCache.getInstance().reload() && ThumbnailCache.getInstance().isBelowLimit();
                    if (needToShowTabView) {
                        messageTarget.handleMessage(31, null, null);
                        state = STATE_SHOW_TAB_VIEW;
                    } else {
                        messageTarget.handleMessage(33, null, null);
                        state = STATE_SHOW_UI_FRAME;
                    }
                }
                BenchmarkLogger.getInstance().recordStart("Prepare first frame UI");

                break;
            default:
                break;
            }
            break;
        // A start after a stop re-runs initWindowUi to undo what message 10 took down; in any
        // other state nothing changes.
        case 7:
            switch (state) {
            case STATE_STOPPED:
                initWindowUi();
                state = STATE_STARTED;
                break;
            default:
                break;
            }

            desc = "handle start message, current state : " + state;

            break;
        // A pause from state 9 reverses onResumeState step by step and records main_state 2, so a
        // run that ends while paused yields previousState 2.
        case 8:
            switch (state) {
            case STATE_RESUMED:
                ConfigManager.getInstance().setInt("main_state", 2);
                ServiceActions.onSuspend();
                NetworkMonitor.getInstance().pause();

                ClipClient.getInstance().setAltSource(false);

                CrashHandlerJNIHelper.setBackgroundFlag();
                DisplayUtil.refreshScaledDensity();

                state = STATE_PAUSED;
                break;
            default:
                break;
            }
            desc = "handle pause message, current state : " + state;

            break;
        // Both started and paused return to resumed through onResumeState; after a stop, a start
        // passes through state 10 before resume reaches state 9.
        case 9:
            switch (state) {
            case STATE_STARTED:
            case STATE_PAUSED:
                onResumeState();
                state = STATE_RESUMED;
                break;
            default:
                break;
            }
            desc = "handle resume message, current state : " + state;
            break;
        // A stop from paused undoes initWindowUi: TaskRunner is paused, the network monitor
        // unregistered and the visibility listener removed.
        case 10:
            switch (state) {
            case STATE_PAUSED:
                TaskRunner.pause();
                NetworkMonitor.getInstance().unregister();

                activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);

                state = STATE_STOPPED;
                break;
            default:
                break;
            }
            desc = "handle stop message, current state : " + state;
            break;
        case 11:
            break;
        // main_state 3 is written in every state, so the next start maps it to previousState 0.
        // Teardown runs only from state 4 onward; from 1, 2 or 3 only the references are dropped
        // and the state reset to 1.
        case 12:
            ConfigManager.getInstance().setInt("main_state", 3);
            switch (state) {
            case 4:
            case STATE_SHOW_TAB_VIEW:
            case STATE_SHOW_UI_FRAME:
            case STATE_GO_HOME:
            case STATE_OPEN_APP:
            case STATE_RESUMED:
            case STATE_STARTED:
            case STATE_PAUSED:
            case STATE_STOPPED:
                if (null != sceneManager) {
                    sceneManager.restore();
                }
                if (PlatformInfoProvider.getInstance().isEnabled(57)) {
                    activity.stopService(new Intent(activity, ForegroudService.class));
                }
                ServiceActions.onDestroy();
                EventReporter.getInstance().reportCloseEvent();
                Intent intent = new Intent(activity, RemoteHttpService.class);
                activity.stopService(intent);
                CacheCleaner.getInstance();
                if (ServiceActions.prepareAction(28)) {
                    ServiceActions.handleSyncAction(28, 231);
                }
                CallbackRegistry.getInstance().releaseAll();

                ConfigStore.getInstance().flush();
                ClipClient.getInstance().disconnect();
                if (null != broadcastReceiver) {
                    broadcastReceiver.unregisterReceivers();
                    broadcastReceiver = null;
                }

                PluginManager.destroyInstance();

                DownloadManagerBridge.shutdown();
                ModelFacade.getInstance().save();
                PageHistoryStore.getInstance().release();

                AndroidBootBridge.nativeUnregisterSo();

                TaskRunner.stop();
                break;
            default:
                break;
            }

            // Cleared last so the teardown calls above can still use the activity.
            activity = null;
            messageTarget = null;
            state = 1;
            break;
        case 17:
            // Intents are dispatched only from state 9 onward, once intentDispatcher exists.
            // Earlier ones are dropped here; the launch intent is dispatched by the final startup
            // stage.
            desc = "receive intent, current state: " + state;
            switch (state) {
            case STATE_RESUMED:
            case STATE_STARTED:
            case STATE_PAUSED:
            case STATE_STOPPED:
                intentDispatcher.dispatch((Intent) Message2.get(params, 321, null));
                break;
            default:
                break;
            }
            break;
        case 38:
            // Messages 38, 58, 196, 373 and 568 each mark a stage as ready only in the states
            // listed, then post the delayed check.
            switch (state) {
            case STATE_OPEN_APP:
                BenchmarkLogger.getInstance().recordStart("Web Page is ready to show");
                logState("Web Page", true);
                scheduleStateCheck(30L);
                break;
            default:
                break;
            }
            break;
        case 58:
            switch (state) {
            case STATE_SHOW_UI_FRAME:
                BenchmarkLogger.getInstance().recordStart("UI Frame is ready to show");
                logState("UI Frame", false);
                scheduleStateCheck(30L);
                break;
            default:
                break;
            }
            break;
        case 196:
            switch (state) {
            case STATE_GO_HOME:
            case STATE_OPEN_APP:
                BenchmarkLogger.getInstance().recordStart("Home Page is ready to show");
                logState("Home Page", true);
                scheduleStateCheck(30L);
                break;
            default:
                break;
            }
            break;
        case 370:
        case 371:
        case 372:
            // Leaving the tab view forwards the params as message 36 and shows the frame. A
            // non-empty detail string under key 6 is opened through message 32 with flag 276 set,
            // and a restored scene alone also leads to state 8. With neither, home data loads and
            // state 7 follows.
            switch (state) {
            case STATE_SHOW_TAB_VIEW:
                String details = (String) Message2.get(params, 6, null);
                messageTarget.handleMessage(36, params, null);
                messageTarget.handleMessage(33, null, null);
                notifyFrameShown();

                prepareScene();
                boolean sceneRestored = false;
                if (isSceneRestored()) {
                    sceneManager.restoreWithIntent(activity.getIntent());
                    sceneRestored = true;
                    state = STATE_OPEN_APP;
                }
                if (!TextUtils.isEmpty(details)) {
                    desc = "Open splash view detail info: "+ details;
                    Message2 msg = Message2.obtain().put(6, details);
                    msg.put(276, true);
                    messageTarget.handleMessage(32, msg, null);
                    msg.recycle();
                    state = STATE_OPEN_APP;
                    sceneRestored = true;
                }
                if (!sceneRestored) {
                    loadHomeData();
                    state = STATE_GO_HOME;
                }
                break;
            default:
                break;
            }
            break;
        case 373:
            switch (state) {
            case STATE_SHOW_TAB_VIEW:
                scheduleStateCheck(30L);
                break;
            default:
                break;
            }
            break;
        case 538:
            // Terms accepted from state 3: the opt-in flag under key 155 (default false) is saved,
            // then the frame is shown, home data loads and the state becomes 7.
            switch (state) {
            case 3:
                boolean accepted = ((Boolean) Message2.get(params, 155, false)).booleanValue();
                saveTermsAcceptance(true, accepted);
                messageTarget.handleMessage(33, null, null);
                notifyFrameShown();
                loadHomeData();
                state = STATE_GO_HOME;
                break;
            default:
                break;
            }
            break;
        case 543:
            // Declining keeps state 3; saveTermsAcceptance only sends message 37.
            switch (state) {
            case 3:
                saveTermsAcceptance(false, false);
                BenchmarkLogger.getInstance();
                break;
            default:
                break;
            }
            break;
        case 568:
            // State 2 posts the check without a log entry; state 3 logs the terms page as a web
            // milestone.
            switch (state) {
            case 2:
                scheduleStateCheck(30L);
                break;
            case 3:
                BenchmarkLogger.getInstance().recordStart("Term of Use page is ready to show");
                logState("Term Of Use", true);
                scheduleStateCheck(30L);
                break;
            default:
                break;
            }
            break;
        default:
            result = false;
            break;
        }

        return result;
    }

    @Override
    public boolean processCommand(int messageType, Message2 params, Message2 results) {
        return false;
    }

    /**
     * Only the first milestone marked web gets the ACTIVE- prefix. E.g. Term Of Use followed by
     * Home Page logs ACTIVE-Term Of Use and then Home Page, while the non-web UI Frame never takes
     * the prefix.
     */
    private void logState(String description, boolean web) {
        BenchmarkLogger logger = BenchmarkLogger.getInstance();
        if (!web || activeReported) {
            logger.recordEnd(description);
        } else {
            logger.recordEnd("ACTIVE-" + description);
            activeReported = true;
        }
    }

    /**
     * Announces the frame first (a no-op after the first time) and loads the page repository and
     * preload once per manager. Message 34 is sent on every call.
     */
    final void loadHomeData() {
        notifyFrameShown();
        if (!servicesLoaded) {
            PageRepository.getInstance().load();
            DataPreloader.getInstance();
            DataPreloader.preload();
            servicesLoaded = true;
        }
        messageTarget.handleMessage(34, null, null);
    }

    final void notifyFrameShown() {
        if (uiFrameNotified) {
            return;
        }
        messageTarget.handleMessage(35, null, null);
        uiFrameNotified = true;
    }

    /**
     * Only a stored 1 counts; an unset or any other value means not accepted.
     */
    static boolean hasAcceptedTerms() {
        return 1 == ConfigManager.getInstance().getInt("accept_term_of_service");
    }

    /**
     * Accepting stores both flags and saves the config at once; declining writes nothing and only
     * sends message 37.
     */
    private void saveTermsAcceptance(boolean accepted, boolean optIn) {
        if (accepted) {
            ConfigManager.getInstance().setInt("accept_term_of_service", 1);
            int optInValue = optIn ? 1 : 0;
            ConfigManager.getInstance().setInt("join_ux_plan", optInValue);
            ConfigManager.getInstance().save();
        } else {
            messageTarget.handleMessage(37, null, null);
        }
    }

    /**
     * The stores keep their rows and settings from one version to the next (a column is added when
     * it is first written), so what is left to convert is the version record: once it names the new
     * version, later starts no longer count as an upgrade.
     */
    final void nativeConvertOldData(int oldVersion, int newVersion) {
        ConfigManager.getInstance().setInt("old_version_code", oldVersion);
        ConfigManager.getInstance().setInt("version_code", newVersion);
        ConfigManager.getInstance().save();
    }

    /**
     * Message 10 undoes each step here. Called from the final startup stage and on a start after a
     * stop.
     */
    final void initWindowUi() {
        TaskRunner.start();
        NetworkMonitor.getInstance().register();

        // The system UI visibility listener is installed only when feature 61 is enabled.
        if (PlatformInfoProvider.getInstance().isEnabled(61)) {
            activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                    new UiVisibilityListener(this));
        }
    }

    /**
     * Writes main_state 1, so if the process ends while resumed the next start sees previousState
     * 1. A pause reverses every step here.
     */
    static void onResumeState() {
        ConfigManager.getInstance().setInt("main_state", 1);
        NetworkMonitor.getInstance().resume();
        ServiceActions.onResume();

        ClipClient.getInstance().setAltSource(true);

        CrashHandlerJNIHelper.clearBackgroundFlag();
        DisplayUtil.refreshScaledDensity();
    }
}

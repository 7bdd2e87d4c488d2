package com.ucweb.controller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Point;
import android.net.MailTo;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.ucweb.bridge.BridgeListener;
import com.ucweb.crashcollector.CrashCollector;
import com.ucweb.message.Message2;
import com.ucweb.model.ClosedTabStore;
import com.ucweb.model.GroupLoader;
import com.ucweb.model.HistoryStore;
import com.ucweb.model.ImageGalleryStore;
import com.ucweb.model.ModelFacade;
import com.ucweb.model.PageHistoryStore;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.SearchEngineStore;
import com.ucweb.model.SearchHistory;
import com.ucweb.model.SearchType;
import com.ucweb.model.ShortcutStore;
import com.ucweb.model.TabManager;
import com.ucweb.plugin.CommandHandler;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.service.AddressService;
import com.ucweb.service.CoreConfig;
import com.ucweb.service.EventReporter;
import com.ucweb.service.FaviconCache;
import com.ucweb.service.PageRepository;
import com.ucweb.service.RemoteConfig;
import com.ucweb.service.ReportLogger;
import com.ucweb.service.ServiceActions;
import com.ucweb.service.SpeedDialManager;
import com.ucweb.service.SyncManager;
import com.ucweb.support.ViewState;
import com.ucweb.ui.BaseWindow;
import com.ucweb.ui.SnapshotCache;
import com.ucweb.ui.WidgetKind;
import com.ucweb.ui.view.ToastDuration;
import com.ucweb.ui.view.UcToast;
import com.ucweb.ui.widget.ContextMenuModel;
import com.ucweb.ui.widget.navisuggestor.SuggestManager;
import com.ucweb.util.DisplayUtil;
import com.ucweb.util.StringUtils;
import com.ucweb.util.TextUtil;
import com.ucweb.util.TouchInfo;
import com.ucweb.weather.WeatherInfoManager;
import com.ucweb.web.CommandRouter;
import java.util.Map;

/**
 * Routes service callbacks, input events and context-menu requests to the window
 * (commandProcessor), the web layer (webController) and the stores. commandProcessor starts out
 * null and must be set before any event or command arrives, since nearly every path calls it
 * without a check.
 */
public final class BrowserController extends BaseInputController
    implements BridgeListener, EventListener, LifecycleListener, CommandHandler
{

    final Activity activity;
    final UsageStatsController dispatcher;
    Handler handler;
    private com.ucweb.controller.state.AbstractController dataSource;
    private CommandRouter webController;
    private UpgradeController downloadController;
    private MenuItemsLoader viewFactory;
    private LifeCycleManager lifeCycle;
    private MessageDispatcher messageRouter;
    BaseWindow commandProcessor = null;
    private boolean foxyServerSet = false;

    /**
     * The same pooled message goes to the window and then to the dispatcher. It is recycled only
     * after both have used it, so neither should keep a reference to it.
     */
    private void sendFormCommand(int formState)
    {
        Message2 msg2 = Message2.obtain().put(420, Integer.valueOf(2)).put(50, Integer.valueOf(formState));
        commandProcessor.processCommand(1420, msg2, null);
        dispatcher.handleStateEvent(1420, msg2);
        msg2.recycle();
    }

    /**
     * Only types 0 and 1 have a counter key. Any other type returns without touching the config. A
     * known type resets its counter to 3.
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
     * The branch depends on an exact match of the stored form_save value. Key 49 in the response
     * tells the caller which branch ran: true if the window took it, false if the web layer did.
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

    private static void showFloatingView(Message2 msg)
    {
        int tabId = ((Integer)msg.get(90, true)).intValue();
        // The view is optional and defaults to null when key 28 is absent. The tab id under key 90
        // is required.
        SnapshotCache.getInstance().removeSnapshot(tabId, (View)Message2.getOrDefault(msg, 28, null), true);
    }

    /**
     * The message always goes to TabManager first, even when the tips id is unknown and the method
     * returns early.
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
        int tipsCount = ConfigManager.getInstance().getInt(key);
        // The counter only goes down while it is positive. A stored count of 3 shows the tip three
        // times, and after that the counter sits at 0 and no tip is shown.
        if(tipsCount > 0)
        {
            ConfigManager configmanager = ConfigManager.getInstance();
            tipsCount--;
            configmanager.setInt(key, tipsCount);
            // Tip 1 is skipped on tablet-sized screens. It also needs the message's tab (key 90)
            // to be the current tab, otherwise the counter is spent without showing anything.
            if(tipsID == 1 && !DisplayUtil.isTabletSize())
            {
                boolean flag = false;
                if(TabManager.getInstance().getCurrentIntProperty(11) == ((Integer)msg.get(90)).intValue())
                    flag = true;
                if(flag)
                    processCommand(1264, null, null);
            } else
            if(tipsID == 2)
                UcToast.show2(2, ResourceStore.getInstance().getString("pre_read_opened_tips", "pre_read_opened_tips"), ToastDuration.Short);
        }
    }

    private void openPlayStore()
    {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
        // The explicit class targets the Play Store activity. Any Exception is caught here, not
        // only a missing activity.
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
     * EXTRA_EMAIL has to be a String array, so the single recipient is wrapped. The message/rfc822
     * type limits the chooser to mail apps.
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
            UcToast.show2(1, ResourceStore.getInstance().getString("retry_after_install_email_application", "retry_after_install_email_application"), ToastDuration.Short);
        }
    }

    /**
     * What param0 and param1 mean depends on the command. For the service results (10022 to
     * 10024), param1 selects the service and param0 is passed back to ServiceActions to read the
     * result fields.
     */
    @Override
    public final void onCommand(int command, int param0, int param1)
    {
        switch(command)
        {
        case 10016:
        {
            CrashCollector.setServerAddress(ConfigManager.getInstance().getString("CrashLogServerAddress"));
            updateVideoCacheSwitch();
            setAutoUpdate(false);
            Map<String, String> effectiveSettings = CoreConfig.getInstance().getEffectiveSettings();
            // The core settings are forwarded only when there is at least one entry. Commands 1523
            // and 1524 are sent either way.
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
            switch(param0)
            {
            case 1:
                PageRepository.getInstance();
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
                applyProxySettings();
                processCommand(1021, null, null);
                break;

            case 5:
                applySettings();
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
                    BinaryRecord bundleForPush = ServiceActions.handleSyncAction(24, 209);
                    // The bundle can be null, and then nothing is sent. The push state is true
                    // only when field 202 equals exactly 1.
                    if(bundleForPush != null)
                    {
                        boolean pushState = 1 == ((Integer)bundleForPush.get(202)).intValue();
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
            switch(param1)
            {
            case 0:
                if(command == 10022)
                {
                    // The flag is set as soon as a success arrives, even if every field below
                    // turns out empty.
                    foxyServerSet = true;
                    ConfigManager configmanager = ConfigManager.getInstance();
                    String foxyServer = ServiceActions.getServiceStringValue(0, 9, null, param0);
                    // Each server value below is written only when it is non-empty or parses as an
                    // integer. A field the server leaves out keeps the value already stored.
                    if(!TextUtil.isEmpty(foxyServer))
                    {
                        configmanager.setString("foxy_server_address", foxyServer);
                        // The address is read back from the config after writing and then passed
                        // to the web layer, so the web layer sees what was stored.
                        String foxyServerAddress = ConfigManager.getInstance().getString("foxy_server_address");
                        Message2 m1 = Message2.obtain();
                        m1.put(223, foxyServerAddress);
                        webController.processCommand(1518, m1, null);
                        m1.recycle();
                    }
                    String cdIntervalStr = ServiceActions.getServiceStringValue(0, 17, null, param0);
                    // The isInteger check stands in front of Integer.valueOf so that a non-numeric
                    // value is skipped instead of throwing.
                    if(TextUtil.isInteger(cdIntervalStr))
                        configmanager.setInt("cd_interval", Integer.valueOf(cdIntervalStr).intValue());
                    String usServer = ServiceActions.getServiceStringValue(0, 14, null, param0);
                    if(!TextUtil.isEmpty(usServer))
                        configmanager.setString("us_server", usServer);
                    String upgradeServerUrlStr = ServiceActions.getServiceStringValue(0, 13, null, param0);
                    if(!TextUtil.isEmpty(upgradeServerUrlStr))
                        configmanager.setString("UpgradeServerUrl", upgradeServerUrlStr);
                    String upgradeMobileCycleStr = ServiceActions.getServiceStringValue(0, 11, null, param0);
                    if(TextUtil.isInteger(upgradeMobileCycleStr))
                        configmanager.setInt("UpgradeMobileCycle", Integer.valueOf(upgradeMobileCycleStr).intValue());
                    String ucProxyAddressStr = ServiceActions.getServiceStringValue(0, 15, null, param0);
                    if(!TextUtil.isEmpty(ucProxyAddressStr))
                        configmanager.setString("uc_proxy_address", ucProxyAddressStr);
                    String useFoxyServerStr = ServiceActions.getServiceStringValue(0, 18, null, param0);
                    if(TextUtil.isInteger(useFoxyServerStr))
                    {
                        // Any non-zero number turns the switch on. "2" gives true and "0" gives
                        // false.
                        configmanager.setBool("use_foxy_server", Integer.valueOf(useFoxyServerStr).intValue() != 0);
                        boolean switchState = ConfigManager.getInstance().getBool("use_foxy_server");
                        Message2 m2 = Message2.obtain();
                        m2.put(223, Boolean.valueOf(switchState));
                        webController.processCommand(1519, m2, null);
                        m2.recycle();
                    }
                    // All writes are saved in one batch before the statistics report and the gray
                    // package checks run.
                    configmanager.save();
                    reportStatistics(10000, false);
                    if(ConfigManager.getInstance().getInt("gray_package_switch") == 1)
                    {
                        // Only status 0 and status 1 do anything. Any other status is ignored.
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
                downloadController.handleUpgradeQuery(command == 10022, param0);
                break;

            case 4:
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
                switch(command)
                {
                case 10022:
                    // The default is 1, so the toast also shows when the result has no field 188.
                    if(1 == ServiceActions.getServiceIntValue(18, 188, 1, param0))
                        UcToast.show2(2, ResourceStore.getInstance().getString("sync_bookmark_done", "Synced!"), ToastDuration.Short);
                    break;

                case 10023:
                    switch(resultCode)
                    {
                    // Failure code 34 additionally triggers the remote config start. The failure
                    // toast below is shown for every failure code.
                    case 34:
                        RemoteConfig.getInstance();
                        RemoteConfig.triggerStart();
                        handleMessage(870, null, null);
                        break;

                    default:
                        break;
                    }
                    UcToast.show2(1, ResourceStore.getInstance().getString("sync_bookmark_failed", "Synced Failed!"), ToastDuration.Short);
                    break;

                default:
                    break;
                }
                // Every result for this service reaches SyncManager, including command 10024.
                SyncManager.getInstance().handleSyncResult(command == 10022, param0, resultCode);
                break;

            case 20:
                if(10023 == command)
                {
                    // Code 49 gets its own handling. The break leaves only the per-service switch,
                    // so the follow-up at the end of this case still runs.
                    if(49 == resultCode)
                    {
                        dispatcher.handleEvent(389, null);
                        if(ServiceActions.prepareAction(24))
                            ServiceActions.handleAsyncAction(24, 207);
                        handleMessage(879, null, null);
                        break;
                    }
                    // Other failures send message 878 only when field 129 equals 1. The default of
                    // -1 means a missing field sends nothing.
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
                // This is reached on 10022 and 10024. Only 10023 is handled as a failure above.
                openDownloadedFile(RemoteConfig.getInstance().getValueByKey(param0));
                break;

            case 27:
            {
                boolean isLocation = command == 10022;
                Message2 m8 = Message2.obtain();
                m8.put(205, Boolean.valueOf(isLocation)).put(158, Integer.valueOf(param0)).put(320, Integer.valueOf(resultCode));
                processCommand(1462, m8, null);
                m8.recycle();
                break;
            }

            case 32:
            {
                boolean isSuccess = command == 10022;
                // Both 10023 and 10024 count as failure here. The weather option (default -1) is
                // forwarded, and the listeners are notified in either case.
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
                // Reporting is enabled only on success. Any other result turns it off.
                ReportLogger.setEnabled(command == 10022);
                break;

            default:
                break;
            }
            // Runs after every service result, including ids with no case above. It stores the
            // request id (param0) in attribute 5 and then runs action 5 for that service.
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
            PageRepository.getInstance().updateState(param0);
            // The repository is updated before the window hears about the new state, so the window
            // reads the updated value.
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
     * Created once, on first use. It keeps the dataSource and commandProcessor that were set at
     * that moment.
     */
    private MessageDispatcher getVideoCacheHelper()
    {
        if(messageRouter == null)
            messageRouter = new MessageDispatcher(activity, dataSource, commandProcessor);
        return messageRouter;
    }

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

    private View findViewFor(WidgetKind type)
    {
        return commandProcessor.getPartView(type);
    }

    @Override
    public final LifeCycleManager getLifeCycleManager()
    {
        return lifeCycle;
    }

    private void addBookmarkItem(TouchInfo pair, int tabId)
    {
        // pair.data must be an Integer bookmark id. Folders and plain bookmarks get different
        // menus, and a null menu shows nothing.
        int bookmarkID = ((Integer)pair.data).intValue();
        ContextMenuModel menu;
        if(HistoryStore.getInstance(tabId).isDirectory(bookmarkID))
        {
            MenuItemsLoader menuitemsloader = viewFactory;
            menu = MenuItemsLoader.loadMenu("bookmark_dir");
        } else
        {
            MenuItemsLoader menuitemsloader1 = viewFactory;
            menu = MenuItemsLoader.loadMenu("bookmark_item");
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

    private void addFileItem(TouchInfo pair)
    {
        ContextMenuModel menu;
        // pair.data must be an AddressService. The menu tag carries that object itself, not an id.
        if(((AddressService)pair.data).isDirectory())
        {
            MenuItemsLoader menuitemsloader2 = viewFactory;
            menu = MenuItemsLoader.loadMenu("filemgr_folder");
        } else
        {
            MenuItemsLoader menuitemsloader1 = viewFactory;
            menu = MenuItemsLoader.loadMenu("filemgr_file");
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

    private void refreshAlbumList()
    {
        ModelFacade.getInstance().clearAll();
        commandProcessor.setOrientation(1);
    }

    private static void clearSearchHistory()
    {
        PageHistoryStore.getInstance().clearAll();
    }

    private static void saveRecentUrl(String urlPath, String title, boolean mustAvailable)
    {
        // URLs that fail validation are ignored.
        if(StringUtils.isValidUrl(urlPath))
        {
            String paramUrl = StringUtils.normalizeUrl(urlPath);
            PageHistoryStore pagemgr = PageHistoryStore.getInstance();
            // With mustAvailable, the URL is recorded only if the store already knows the
            // normalized form or its alternate form. Without it, any valid URL is recorded.
            if(!pagemgr.contains(paramUrl) && mustAvailable)
            {
                paramUrl = StringUtils.toAlternateUrl(paramUrl);
                if(!pagemgr.contains(paramUrl))
                    return;
            }
            pagemgr.recordVisit(paramUrl, title, System.currentTimeMillis());
        }
    }

    private static void setLastUrl(String urlPath)
    {
        // Null URLs are skipped. Nothing is added to the search history while tab flag 9 is set.
        if(urlPath != null && !TabManager.getInstance().isFlagSet(9))
        {
            SearchHistory.getInstance();
            SearchHistory.add(urlPath);
        }
    }

    private void checkVideoCacheSwitch(Message2 msg, String searchText)
    {
        if(msg != null)
        {
            Integer userActionObj = (Integer)Message2.getOrDefault(msg, 87, Integer.valueOf(0));
            // Only user action 2 counts, and only while the local switch is still off. A missing
            // key 87 defaults to 0, so nothing happens then.
            if(userActionObj.intValue() == 2 && !ConfigManager.getInstance().getBool("local_video_cache_switch"))
            {
                boolean localVideoCacheSwitch;
                if(ConfigManager.getInstance().getBool("local_video_cache_switch"))
                    localVideoCacheSwitch = true;
                else
                if(searchText != null && SearchType.VIDEO == SearchEngineStore.getInstance().getSelectedType())
                {
                    // Each video search raises the counter by one. With a threshold of 5 and a
                    // stored count of 4, the new count of 5 is not below 5, so the feature is
                    // unlocked.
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
                        // The switch state is taken from what setBool returns, not assumed to be
                        // true.
                        localVideoCacheSwitch = ConfigManager.getInstance().setBool("local_video_cache_switch", true);
                    }
                } else
                {
                    localVideoCacheSwitch = false;
                }
                // The toast and the update also need the server-side switch to be on.
                if(localVideoCacheSwitch && ConfigManager.getInstance().getBool("server_video_cache_switch"))
                {
                    updateVideoCacheSwitch();
                    UcToast.show2(2, ResourceStore.getInstance().getString("player_video_cache_switch_on_tips", "Watch It Later Unlocked"), ToastDuration.Short);
                }
            }
        }
    }

    private void updateVideoCacheSwitch()
    {
        // Both flags are sent. The effective switch is on only when both the server switch and the
        // local switch are on.
        boolean serverVideoCacheSwitch = ConfigManager.getInstance().getBool("server_video_cache_switch");
        boolean localVideoCacheSwitch = ConfigManager.getInstance().getBool("local_video_cache_switch");
        boolean videoCacheSwitch = serverVideoCacheSwitch && localVideoCacheSwitch;
        Message2 m = Message2.obtain().put(307, Boolean.valueOf(serverVideoCacheSwitch)).put(308, Boolean.valueOf(videoCacheSwitch));
        commandProcessor.processCommand(811, m, null);
        m.recycle();
    }

    private void dispatchUrl(Message2 msg, String url)
    {
        if(url != null)
            handleFolderOperation(getLocalizedString(msg, url));
    }

    private void openBookmarkAction(Message2 msg)
    {
        int bookmarkWinIdx = nextWindowIndex();
        // A negative index means there is no next window, and nothing is opened.
        if(bookmarkWinIdx >= 0)
        {
            Message2 m = Message2.obtain(msg).put(78, Integer.valueOf(bookmarkWinIdx));
            processCommand(62, m, null);
            m.recycle();
        }
    }

    private void openHistoryAction(Message2 msg)
    {
        // A negative index means there is no previous window, and nothing is opened.
        int historyWinIdx = previousWindowIndex(false);
        if(historyWinIdx >= 0)
        {
            Message2 m = Message2.obtain(msg).put(78, Integer.valueOf(historyWinIdx));
            processCommand(62, m, null);
            m.recycle();
        }
    }

    private void showClosedRestoreTips()
    {
        // Shown at most once, and only after at least two tabs have been closed. The flag is set
        // only when the tip is actually shown.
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

    private void refreshUi(boolean viewMode)
    {
        // The keyboard is hidden before the window switches mode. The current tab is notified
        // last, after the navigation and suggestion state has been cleared.
        hideKeyboard();
        commandProcessor.processCommand(1088, null, null);
        commandProcessor.processCommand(viewMode ? 1086 : 1085, null, null);
        clearNavigationState();
        SuggestManager.getInstance().reset();
        notifyCurrentTab();
    }

    private void notifyCurrentTab()
    {
        TabManager tabmgr = TabManager.getInstance();
        int tabId = tabmgr.getCurrentIntProperty(11);
        Boolean hasBmWin = tabmgr.isFlagSet(8);
        // Skipped when there is no current tab (a negative id) or when tab flag 8 is set.
        if(tabId >= 0 && !hasBmWin.booleanValue())
        {
            Message2 m = Message2.obtain();
            m.put(90, Integer.valueOf(tabId));
            commandProcessor.processCommand(1016, m, null);
            m.recycle();
        }
    }

    private void updateDownloadItem(ViewState state)
    {
        ContextMenuModel menu;
        // The value in state.height selects the menu. 1003 gets the finished menu, 1000 to 1002,
        // 1004 and 1005 get the unfinished menu, and any other value shows no menu.
        switch(state.height)
        {
        case 1000:
        case 1001:
        case 1002:
        case 1004:
        case 1005:
            MenuItemsLoader menuitemsloader = viewFactory;
            menu = MenuItemsLoader.loadMenu("downloadmgr_unfinished");
            break;

        case 1003:
            MenuItemsLoader menuitemsloader1 = viewFactory;
            menu = MenuItemsLoader.loadMenu("downloadmgr_finished");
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
            // The whole ViewState becomes the menu tag, so the menu handler can get its item back.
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
        ContextMenuModel menu = MenuItemsLoader.loadMenu("tab");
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
        // The tab id is passed through unchanged. It can be null if key 53 is absent.
        Integer tabIdObj = (Integer)msg.get(53);
        MenuItemsLoader menuitemsloader = viewFactory;
        ContextMenuModel menu = MenuItemsLoader.loadMenu("history");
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

}

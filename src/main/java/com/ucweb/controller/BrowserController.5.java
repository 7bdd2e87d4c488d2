package com.ucweb.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;

import com.ucweb.activity.CameraActivity;
import com.ucweb.b.AppContext;
import com.ucweb.b.Message2;
import com.ucweb.bridge.BridgeListener;
import com.ucweb.browser.DefaultBrowserManager;
import com.ucweb.controller.handler.ChoiceHandler;
import com.ucweb.controller.handler.PlainHandler;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.model.ClosedTabStore;
import com.ucweb.model.DisplaySettings;
import com.ucweb.model.DownloadManagerBridge;
import com.ucweb.model.HistoryStore2;
import com.ucweb.model.KeyedSettingStore;
import com.ucweb.model.LocationModel;
import com.ucweb.model.Releasable;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.SearchEngineStore;
import com.ucweb.model.SearchHistory;
import com.ucweb.model.SearchSuggestionStore;
import com.ucweb.model.TabManager;
import com.ucweb.model.TabRecord;
import com.ucweb.model.TabStore;
import com.ucweb.model.item.HistorySource;
import com.ucweb.plugin.CommandHandler;
import com.ucweb.plugin.PluginClasses;
import com.ucweb.plugin.PluginManager;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.service.CacheCleaner;
import com.ucweb.service.DialItem;
import com.ucweb.service.EventReporter;
import com.ucweb.service.FlagStore;
import com.ucweb.service.RemoteConfig;
import com.ucweb.service.SpeedDialManager;
import com.ucweb.service.TaskMessage;
import com.ucweb.service.TimeStore;
import com.ucweb.support.ViewState;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.theme.NightTheme;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.BaseWindow;
import com.ucweb.ui.SnapshotCache;
import com.ucweb.ui.WidgetKind;
import com.ucweb.ui.view.ToastDuration;
import com.ucweb.ui.view.Toaster;
import com.ucweb.ui.widget.MenuConfig;
import com.ucweb.util.ActivityTheme;
import com.ucweb.util.DisplayUtil;
import com.ucweb.util.FileTypeUtil;
import com.ucweb.util.GeolocationRequest;
import com.ucweb.util.LinkEntry;
import com.ucweb.util.ShareUtil;
import com.ucweb.util.StringUtils;
import com.ucweb.web.CommandRouter;
import com.ucweb.web.callback.Task;
import com.ucweb.web.task.CoreTask;
import java.util.ArrayList;
import java.util.List;

public final class BrowserController extends BaseInputController
        implements BridgeListener, EventListener, LifecycleListener, CommandHandler
{
    final ServiceActions dispatcher;
    private LifeCycleManager lifeCycle;
    final Activity activity;
    Handler handler;
    private boolean destroyed;
    
    BaseWindow commandProcessor = null;    
    private WeatherController menuController;
    private UpgradeController downloadController;
    GeolocationRequest commandBuffer = new GeolocationRequest();
    private CommandRouter webController;
    private final Releasable browserModel;
    private AbstractController dataSource;
    
    boolean exitHintShown = false;
    private boolean inputEnabled;

    /**
     * Entry point for every numeric command. The result starts as true and becomes false only in
     * the default branch, for commands no case knows. Cases that end in break fall through to the
     * plugin query at the bottom. Cases that return leave straight away, so plugins never see
     * those commands, and the caller gets exactly the window's or helper's result.
     */
    @Override
    public final boolean processCommand(int command, Message2 paramSet, Message2 resultSet)
    {
        boolean handled = true;
        // After destruction, every command is dropped without side effects but still reported as
        // handled (true). Plugins are not queried either.
        if (this.destroyed)
        {
            String str = "Controller is destoryed while processCommand -> " + command;
        }
        else
        {
            // The theme hook and the dispatcher notification run before the switch, for every
            // command including unknown ones. Observers therefore always see a command before its
            // handler runs. A command this method sends back into itself (720, 751, 761, 740, 702)
            // is announced again.
            applyUiTheme(command);
            this.dispatcher.notifyCommand(command, paramSet);
            
            switch (command)
            {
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
                // The scene is paused only after the window switch has been applied.
                this.lifeCycle.pauseScene();
                break;
            case 58:
            {
                // Key 261 true skips restoring records; if it is absent, records are restored.
                // TabManager receives 548 either way, and the scene is paused afterwards.
                boolean skip = ((Boolean)Message2.getOrDefault(paramSet, 261, Boolean.valueOf(false))).booleanValue();
                if (!skip) {
                	restoreRecords2(((Boolean)Message2.getOrDefault(paramSet, 38, Boolean.valueOf(false))).booleanValue());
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
                int i1 = nextWindowIndex();
                // Both index queries answer under result key 78.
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
            // Opening a URL tries three handlers in order: file open, external app, download. The
            // first one that returns true stops the chain, so a URL claimed as a file is never
            // loaded as a page.
            case 115:
            {
                String urlString = (String)paramSet.get(6);
                if ((!handleFileOpen(paramSet)) && (!openExternalUrl(urlString)) && (!handleDownloadUrl(paramSet, resultSet)))
                {
                    // Text with no key 19 that does not parse as a URL is treated as a search. The
                    // index of the "web" engine group goes under 355 and the text under 58, then
                    // the search runs through command 720 with no result map. Anything else goes
                    // to the window as command 386.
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
                String weiboContent = (String)paramSet.get(58);
                launchShareChooser(this.activity, weiboContent);
                return handled;
            }
            case 153:
                // Answers whether the exit hint was shown, under key 223.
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
            case 213:
            // These are forwarded unchanged, but the window's answer is ignored. The command
            // counts as handled and plugins are still queried, unlike the list of returning cases
            // below.
            case 217:
            case 221:
            case 222:
            case 1457:
            case 1458:
                this.commandProcessor.processCommand(command, paramSet, resultSet);
                break;
            case 228:
                prepareDialog(paramSet);
                // The dialog is prepared before the listener that will receive the user's choice
                // is attached.
                this.dataSource.addListener(new ChoiceHandler(paramSet));
                break;
            case 231:
                handleTabRequest(paramSet);
                break;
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
            	// These commands go to the window unchanged. Its return value becomes this
            	// method's result, and plugins are not queried.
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
                int srcGroup = ((Integer)paramSet.get(304)).intValue();
                int dstGroup = ((Integer)paramSet.get(306)).intValue();
                String motion = (String)paramSet.get(302);
                int[] keys = (int[])paramSet.get(314);
                KeyedSettingStore.getInstance();
                KeyedSettingStore.putSetting(motion, srcGroup, dstGroup);
                ServiceActions actions = this.dispatcher;
                ServiceActions.setKeys(keys);
                break;
            }
            case 275:
                playVideo(paramSet);
                break;
            case 315:
            {
                WidgetKind retrieved = (WidgetKind)paramSet.get(344);
                resultSet.put(44, getWidget(retrieved));
                break;
            }
            case 601:
                enterPrivateMode(((Boolean)paramSet.get(49)).booleanValue());
                break;
            case 602:
                exitPrivateMode(((Boolean)paramSet.get(49)).booleanValue());
                break;
            case 605:
                // The URL goes to recent history only while TabManager flag 9 is clear.
                if (!TabManager.getInstance().isFlagSet(9))
                	saveRecentUrl((String)paramSet.get(6), null, false);
                break;
            case 608:
            case 609:
            case 692:
            case 982:
            case 1136:
            case 1137:
            	// Forwarded with neither the caller's parameters nor its result map.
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
            	// Window.setFlags(flags, mask) changes only the bits in mask. 1024 is
            	// WindowManager.LayoutParams.FLAG_FULLSCREEN, so this sets just that bit.
            	this.activity.getWindow().setFlags(1024, 1024);
                ConfigManager.getInstance().setBool("auto_fullscreen", true);
                this.commandProcessor.processCommand(command, paramSet, resultSet);
            	break;
            case 621:
            	// -1025 is ~1024, every bit except fullscreen. With mask 1024 the only bit touched
            	// becomes 0, which clears fullscreen and leaves all other window flags as they
            	// were.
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
                TaskMessage downloadTaskMessage = (TaskMessage)paramSet.get(160);
                // Missing values fall back to the text "unknow" and the folder "/sdcard/".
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
                boolean bShow = ((Boolean)paramSet.get(49, true)).booleanValue();
                // Stored as 1 or 0, not as a boolean.
                ConfigManager.getInstance().setInt("show_exit_hint", bShow ? 1 : 0);
                break;
            }
            // Reset to defaults. Private mode is left first, while the private_browsing setting
            // still reads true, because resetToDefault afterwards would clear that flag.
            case 670:
            {
                boolean privateMode = ConfigManager.getInstance().getBool("private_browsing");
                if (privateMode)
                {
                    exitPrivateMode(true);
                }
                RemoteConfig.getInstance();
                if (RemoteConfig.isEnabled())
                {
                	RemoteConfig.getInstance();
                	RemoteConfig.reportCurrent();
                	RemoteConfig.getInstance();
                	RemoteConfig.triggerStart();
                	
                    String tipString = ResourceStore.getInstance().getString("sync_logout_succeed", "Sync logout succeed");
                    showToastWithType(2, tipString, ToastDuration.Short);
                }                    
                
                // If the gesture setting was off before the reset, the page and single-finger
                // plugins are turned back on to match the state after the reset.
                if (!ConfigManager.getInstance().getBool("finger_gesture"))
                {
                    PluginManager.getInstance().enablePlugin(PluginClasses.pagePlugin);
                    PluginManager.getInstance().enablePlugin(PluginClasses.singleFingerPlugin);
                }
                syncIfNeeded(0);
                handleFeatureFlag(0);
                // The layout is read before resetToDefault so the old value can still be compared.
                // The new layout is 1 on tablet-sized screens and 2 otherwise. setBrowserLayout
                // runs only on a real change; otherwise the value is just written back.
                int layout = ConfigManager.getInstance().getInt("browser_layout");
                ConfigManager.getInstance().resetToDefault();
                int newLayout = DisplayUtil.isTabletSize() ? 1 : 2;
                if (newLayout != layout)
                {
                    setBrowserLayout(newLayout);
                }
                else
                {
                    ConfigManager.getInstance().setInt("browser_layout", newLayout);
                }
                // Views are rebuilt and settings applied only after the reset, so they pick up the
                // default values. The two drag-button positions are written after that, so the
                // reset does not overwrite them. The window is told last.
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
                String cmd = (String)Message2.getOrDefault(paramSet, 118, null);
                sendNamedCommand(cmd, sourceId);
            	break;
            }
            case 697:
                updateHistoryItem(paramSet);
            	break;
            case 700:
            {
                LinkEntry item = (LinkEntry)paramSet.get(171);
                int count = ((Integer)paramSet.get(53)).intValue();
                addBookmarkItem(item, count);
            	break;
            }
            case 702:
            {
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
            	handleDownloadRequest(paramSet, true);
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
                if (!this.downloadController.tryUpgradeTo(fileId, path))
                {
                	handleDownloadAction(fileId, title, path, flag, isSilentInstall);
                }
            	break;
            }
            case 710:
            {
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
                // With no task id under 158, task 0 is resumed.
                int pid_6 = ((Integer)Message2.getOrDefault(paramSet, 158, Integer.valueOf(0))).intValue();
                DownloadManagerBridge.getInstance().resumeTask(pid_6);
            	break;
            }
            case 720:
            {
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
                // Without a page under key 37, the link goes to the first page that is not full.
                // Command 1107 does the same.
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
                // The window is told (command 344) to drop the source slot only when the item
                // leaves its page. A move within one page keeps the view and only reorders the
                // store.
                if (srcPage != targetPage_4)
                {
                    Message2 deleteParam = Message2.obtain().put(37, Integer.valueOf(srcPage)).put(25, Integer.valueOf(srcSlot));
                    this.commandProcessor.processCommand(344, deleteParam, null);
                    // Recycled right after the window call; the message must not be touched after
                    // this.
                    deleteParam.recycle();
                }
                // The move result goes under key 351 of the result map, if there is one.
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
                // Unlike 751, the source slot is always removed from the view first, even on the
                // same page.
                Message2 deleteParam_2 = Message2.obtain().put(37, Integer.valueOf(srcPage_2)).put(25, Integer.valueOf(srcSlot_2));
                this.commandProcessor.processCommand(344, deleteParam_2, null);
                deleteParam_2.recycle();
                // A folder name is looked up and passed to replaceItem, with "untitled" as the
                // fallback text.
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
                DialItem item_3 = SpeedDialManager.loadItem(targetPage_6, targetSlot_3);
                Message2 param_3 = Message2.obtain();
                if (item_3.isFolder())
                {
                    int i_3 = SpeedDialManager.getPageItemCount(item_3.folderPage);
                    param_3.put(72, Integer.valueOf(srcPage_3));
                    param_3.put(64, Integer.valueOf(srcSlot_3));
                    param_3.put(73, Integer.valueOf(item_3.folderPage));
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
                // The message is recycled only after the nested processCommand call has returned,
                // because that call still reads it.
                param_3.recycle();
            	break;
            }
            case 777:
            {
                LinkEntry item_4 = (LinkEntry)paramSet.get(171);
                addTabItem(item_4);
            	break;
            }
            case 780:
            	showContextMenu(paramSet, resultSet);
            	break;
            case 781:
            {
                MenuConfig config = (MenuConfig)paramSet.get(141);
                showMenu(config);
            	break;
            }
            case 782:
            	requestReload();
            	// Dropping one speed-dial item onto another. If the target is a folder, the item
            	// is appended to the folder's page: the slot used is the current item count, so a
            	// folder page holding 3 items receives slot 3. The move then goes through command
            	// 751. Dropping onto a plain item goes through command 761 instead.
            	break;
            case 784:
            case 785:
                playVideoUrl((String)paramSet.get(169));
                break;
            case 786:
            	break;
            case 787:
            	// Find-in-page is refused while TabManager flag 8 is set; a toast is shown
            	// instead. When flag 31 is set, nothing happens at all.
            	if (TabManager.getInstance().isFlagSet(8))
                {
                    String msg = ResourceStore.getInstance().getString("can_not_find_in_home_page", "homepage dosen't support text find");
                    Toaster.show(1, msg, ToastDuration.Short);
                    break;
                }
                if (!TabManager.getInstance().isFlagSet(31))
                {
                	this.commandProcessor.processCommand(787, null, null);
                    Message2 param_4 = Message2.obtain().put(223, Boolean.valueOf(true));
                    TabManager.getInstance().processCommand(1455, param_4, null);
                    param_4.recycle();
                    int findMode_1 = ((Integer)paramSet.get(70)).intValue();
                    // Find mode 1 reports event 341; every other mode reports 342.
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
            	syncVideoCacheState();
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
            	// The status bar is hidden before the fullscreen view is shown. The view defaults
            	// to null and the mode under 240 defaults to 6.
            	ActivityTheme.setStatusBarVisible((Activity)AppContext.getCurrentContext(), false);
                View v = (View)Message2.getOrDefault(paramSet, 239, null);
                int i8 = ((Integer)Message2.getOrDefault(paramSet, 240, Integer.valueOf(6))).intValue();
                Task localTask = (Task)Message2.getOrDefault(paramSet, 241, null);
                this.commandProcessor.showFullscreen(v, i8, localTask);
            	break;
            }
            case 821:
            	// Showing the status bar again comes before the window leaves fullscreen.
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
                LinkEntry item_2 = (LinkEntry)paramSet.get(171);
                addFileItem(item_2);
            	break;
            }
            case 832:
                ClosedTabStore.getInstance();
                ClosedTabStore.setClosedTabCount(((Integer)paramSet.get(290)).intValue());
            	break;
            case 833:
            	handleDownloadRequest(paramSet, false);
            	break;
            case 841:
            {
                // Choosing a user agent first turns off the simple-UA preference if it was on.
                // That change is reported and announced before the new agent is stored and
                // applied.
                if (ConfigManager.getInstance().getBool("prefer_simple_ua"))
                {
                    ConfigManager.getInstance().setBool("prefer_simple_ua", false);
                    EventReporter.getInstance();
                    EventReporter.reportActionWithText(386, "liteoff2");
                    applyPreferSimpleUA();
                    String disabledTips = ResourceStore.getInstance().getString("speed_mode_simple_ua_tips", "simple ua mode is off");
                    Toaster.show(1, disabledTips, ToastDuration.Short);
                }
                String user_agent = (String)paramSet.get(223);
                ConfigManager.getInstance().setString("ua", user_agent);
                applyCurrentUA();
                // When TabManager flag 30 is set, it is cleared through command 579 with false
                // after the new agent is applied.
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
                int i18 = ((Integer)paramSet.get(223)).intValue();
                ConfigManager.getInstance().setInt("task_finish_tips", i18);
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
                syncIfNeeded(i19);
            	break;
            }
            case 849:
            {
                int i20_1 = ((Integer)paramSet.get(223)).intValue();
                handleFeatureFlag(i20_1);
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
            	int web_core_type = ((Integer)paramSet.get(223)).intValue();
                ConfigManager.getInstance().setInt("web_core_type", web_core_type);
                // web_core_type is read back from ConfigManager after being written, and goes out
                // with whether the night theme is active.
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
                // tipsDy is 1 only when ad blocking is being turned off. It picks the "closed"
                // text; otherwise the "opened" text is shown.
                int tipsDy = 0;
                String adblock_opened = ResourceStore.getInstance().getString("ad_filter_opened", "ad_filter_opened");
                if (!adblock) {
                	tipsDy = 1;
                }
                // The toast uses type 0, while most confirmations here use type 2.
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
            // With the UX-plan switch on, the window's answer to 977 is returned. Otherwise the
            // result of message 538 with key 155 true is returned. In both cases plugins are not
            // queried.
            case 874:
            {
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
                Intent cameraIntent = (Intent)paramSet.get(321);
                cameraIntent.setClass(this.activity, CameraActivity.class);
                // Any failure to start the camera screen is swallowed. Request code 6 marks its
                // result.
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
                String url_2 = (String)paramSet.get(6);
                // playVideo reads the address under key 302, so the URL is copied there from key
                // 6.
                paramSet.put(302, url_2);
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
                syncVideoCacheState();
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
                // Removes finished tasks with true and code 1001; command 704 passes its own flag
                // with code 1002.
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
            	// The download directory is written into the request map, not the result map.
            	// Callers read it back from paramSet.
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
                Toaster.show(slotToShow, strToShow, ToastDuration.Short);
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
            	// With no index under 191, the current tab's URL and title are used and the first
            	// stored index matching that URL is taken. If nothing matches, the command stops
            	// here and is not forwarded.
            	break;
            case 1159:
            	// The entry is removed using the current tab's URL, so this acts on whatever page
            	// is showing.
            	this.commandProcessor.processCommand(1169, paramSet, resultSet);
                // Navigation state is cleared only after the window has handled 1169.
                clearNavigationState();
                checkVideoCacheState();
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
            	ConfigManager.getInstance().setInt("gray_package_status", 1);
                getVideoCacheHelper().apply();
            	break;
            case 1223:
            	sendPageRefresh();
            	break;
            case 1225:
            	this.commandProcessor.processCommand(1226, paramSet, resultSet);
            	break;
            case 1228:
            {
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
                    // Key 377 must hold a Boolean; it is unboxed directly.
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
                    // An index of -1 skips the record lookup. For any other index, a missing URL
                    // or title is filled from the stored record, and both are replaced together.
                    if ((number_4 != -1) && (TextUtils.isEmpty(url_4) || TextUtils.isEmpty(curTitle)))
                    {
                        TabRecord curTabRecord = tStore_3.getRecord(number_4);
                        curTitle = curTabRecord.title;
                        url_4 = curTabRecord.url;
                    }
                }
                // The request is rewritten into one fixed shape before forwarding: index, a null
                // value under 151, title, URL and type. The window receives no result map.
                paramSet.put(191, Integer.valueOf(number_4));
                // Key 151 is set to null so the forwarded request carries no leftover value under
                // it.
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
            	// Key 33 carries a nested command code that is passed on to the dispatcher. Only
            	// code 905 gets extra data: the TabManager focus flag 25 is added under key 86.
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
            // The current window is captured before the window handles the command. Whether view
            // request 1329 or 1330 is used depends on boolean property 8 of that window. The view
            // comes back under key 44 and is read before the message is recycled.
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
            case 1261:
            case 1262:
                return this.commandProcessor.processCommand(command, paramSet, resultSet);
            case 1267:
            	this.webController.processCommand(command, paramSet, null);
            	break;
            case 1269:
            	this.commandProcessor.processCommand(1270, null, null);
            	break;
            // Commands 1376 and 1378 (and many below) are translated to a different code for the
            // window, with neither parameters nor results passed.
            case 1277:
            {
                boolean bol = ((Boolean)paramSet.get(187, true)).booleanValue();
                // Key 187 picks between adding a link (740) and the bookmark action (702). The
                // same map is passed on without a result map.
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
                // When remote config is off, the request is handed on as message 870 instead of
                // enabling auto update.
                handleMessage(870, paramSet, resultSet);
            	break;
            case 1287:
                RemoteConfig.getInstance();
            	RemoteConfig.reportCurrent();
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
            // Both change checks run before saveLocation, so they see the state from before the
            // save. The menu is refreshed only if either one was true.
            case 1376:
            	this.commandProcessor.processCommand(1377, null, null);
            	break;
            case 1378:
            	this.commandProcessor.processCommand(1379, null, null);
            	break;
            case 1381:
            {
                int orientationMode = DisplaySettings.getInstance().getOrientationMode();
                if (orientationMode != 3)
                {
                    AppContext.getActivity().setRequestedOrientation(orientationMode != 2 ? 1 : 0);
                }
                if (FlagStore.isSet(29))
                {
                    FlagStore.set(29, 193);
                }
                this.commandProcessor.processCommand(command, paramSet, null);
            	break;
            }
            case 1382:
            	this.commandProcessor.processCommand(command, paramSet, null);
                // -1 is ActivityInfo's unspecified orientation. It hands orientation back to the
                // system after the window has handled the command.
                AppContext.getActivity().setRequestedOrientation(-1);
            	break;
            case 1384:
            	this.webController.runTask(new CoreTask());
                applyWebCoreSettings();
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
                // The desktop agent is applied, and the window told, when the simple-UA preference
                // is on or desktop mode is not active. Otherwise only the tab state (579) and the
                // preference are updated.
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
                // Same condition as 1413, but the configured agent is restored instead of the
                // desktop one.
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
                // An empty URL is looked up when key 8 is absent.
                String url_5 = (String)Message2.getOrDefault(paramSet, 8, "");
                boolean isFav = isFavoriteVideo(url_5);
                resultSet.put(422, Boolean.valueOf(isFav));
            	break;
            }
            case 1431:
            {
                // A missing or empty list is ignored, so the store is never called with nothing to
                // remove.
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
            	// Storage is refreshed only when at least one path was passed for deletion.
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
            	showRestoreTipsIfNeeded();
            	break;
            case 1447:
            	openSavedPage();
            	break;
            // Order matters: the window gets 1452, then 1451 with the caller's maps, and only then
            // TabManager gets 1454.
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
                // Dispatch 1031 follows the share even when id and title are empty.
                this.dispatcher.dispatch(1031, null);
            	break;
            }
            case 1468:
            {
                String videoId_2 = (String) Message2.getOrDefault(paramSet, 6, "");
                // An empty id is ignored, and no 1032 notification is sent.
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
                downloadFile(url_6);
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
            	handleOpenDownload(paramSet);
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
                // -1 is passed on when no size is given.
                int size = ((Integer) Message2.getOrDefault(paramSet, 223, Integer.valueOf(-1))).intValue();
                showSpeedModeTips(size);
            	break;
            }
            case 1515:
            	// has_used_speed_mode_once is written only once; proxy settings are applied on
            	// every call.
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
                    Toaster.show(1, curTips, ToastDuration.Short);
                }
                
                // Image quality defaults to 0 when key 223 is missing.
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
                // Automatic location maps to type 0 and manual to type 1.
                LocationModel.getInstance().setLocationType(auto ? 0 : 1);
            	break;
            }
            case 1535:
            {
                // -1 means no region was chosen, and nothing is selected.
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
                if (!((Boolean)Message2.getOrDefault(paramSet, 49, Boolean.valueOf(false))).booleanValue())
                {
                    this.commandBuffer.respond(false);
                    break;
                }
                // Origin and callback are stored before any answer so that respond() can reach
                // them. This includes the deferred answer after the settings screen.
                this.commandBuffer.setOrigin(origin);
                this.commandBuffer.setCallback(callback);
                if (isLocationEnabled())
                {
                    this.commandBuffer.respond(true);
                    break;
                }
                // Let the user turn on location services first
                try
                {
                    // Request code 10 marks the return from the system location settings. If the
                    // screen cannot be opened, the exception is swallowed and no response is sent
                    // from here.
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
            
            // Plugins are queried only on paths that reach the end of the switch. The OR lets a
            // plugin mark an otherwise unknown command as handled, but it can never turn a handled
            // one back into false.
            if (PluginManager.hasInstance())
            {
                handled |= PluginManager.getInstance().broadcastQuery(command, paramSet, resultSet);
            }
        }
        
        return handled;
    }
}

package com.ucweb.controller;

import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.text.TextUtils;

import com.UCMobile.labs.R;
import com.ucweb.activity.CameraActivity;
import com.ucweb.activity.MainActivity;
import com.ucweb.app.UcMobile;
import com.ucweb.base.AppContext;
import com.ucweb.base.Message;
import com.ucweb.bridge.BridgeListener;
import com.ucweb.mediaplayer.UcMediaPlayerActivity;
import com.ucweb.mediaplayer.VolumeState;
import com.ucweb.model.ClosedTabStore;
import com.ucweb.model.DownloadManagerBridge;
import com.ucweb.model.ModelFacade;
import com.ucweb.model.Releasable;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.SearchSuggestionStore;
import com.ucweb.model.TabManager;
import com.ucweb.model.item.VideoItem;
import com.ucweb.plugin.CommandHandler;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.service.SpeedDialManager;
import com.ucweb.service.SyncManager;
import com.ucweb.service.TaskMessage;
import com.ucweb.support.ViewState;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.ui.BaseWindow;
import com.ucweb.ui.view.ToastDuration;
import com.ucweb.ui.view.UcToast;
import com.ucweb.ui.widget.ContextMenuModel;
import com.ucweb.util.FileSaver;
import com.ucweb.util.FileSizeFormatter;
import com.ucweb.util.FileTypeUtil;
import com.ucweb.util.GeolocationRequest;
import com.ucweb.util.StringUtils;
import com.ucweb.web.CommandRouter;

import java.io.File;

public final class BrowserController extends
	BaseInputController
implements
	BridgeListener, EventListener, LifecycleListener, CommandHandler {
	//////////////////////////////////////////////////
	// member fields....
	
	private CommandRouter webController;	
	Handler handler;
	final Activity activity;
	private MenuItemsLoader viewFactory;
	private UpgradeController downloadController;
	final UsageStatsController dispatcher;
	BaseWindow commandProcessor = null;
	private FileSaver fileSaver = null;
	GeolocationRequest commandBuffer = new GeolocationRequest();
	private final Releasable browserModel;
	
	final boolean isLocationEnabled() {
		// Location counts as enabled when either the GPS or the network provider is on.
		LocationManager localLocationManager = (LocationManager) this.activity.getSystemService("location");
		return localLocationManager.isProviderEnabled("gps") || localLocationManager.isProviderEnabled("network");
	}
	
	private void initViews() {
		// The four apply steps read the current preferences into the page views.
		applyProxySettings();
		applyImageQualityPref();
		applyPageLayout();
		applyPreferSimpleUA();
	}
	//////////////////////////////////////////////////////////////
	// 亮度设置
	private static void applyBrightnessSettings(Message message) {
		// The casts unbox directly, so a message without keys 441 or 440 throws here.
		int val = (Integer)message.get(441);
		boolean defval = (Boolean)message.get(440);
		// The value goes to the night or day settings, depending on the night mode in effect right
		// now.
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
	  ContextMenuModel localMenu = this.viewFactory.getMenu("homepage_banner");
	  
	  localMenu.posX = paramKey.offset.x;
	  localMenu.posY = paramKey.offset.y;
	  localMenu.tag = paramKey;
	  
	  Message localMessage = Message.obtain();
	  localMessage.put(141, localMenu);
	   this.commandProcessor.processCommand(781, localMessage, null);
	  localMessage.recycle();
	}
	
	/**
	 * Nothing is written or sent when the layout is unchanged. Listeners get the old value under
	 * key 118 and the new one under key 223.
	 */
	private void setBrowserLayout(int state) {
		int i = ConfigManager.getInstance().getInt("browser_layout");
		if(state != i) {
			ConfigManager.getInstance().setInt("browser_layout", state);
			Message message = Message.obtain()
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
		// Strategy 0 queues a download, strategy 1 opens the url, and any other value is ignored.
		switch (strategy_) {
		case 0:{
			TaskMessage localTaskMessage = buildDownloadTask(url_, url_, isFullVersion_ ? 1 : 8);
			if (localTaskMessage != null) {
				String dlPath = localTaskMessage.getString(17, "unknown");
				// Duplicates are found by the file name stored under key 17. A duplicate is
				// reported only when isFullVersion_ is set.
				if (DownloadManagerBridge.getInstance().hasTask(dlPath)) {
					if (isFullVersion_) {
						UcToast.show(1, ResourceStore.getInstance().getString("download_repeat", "downloadrepeat"), ToastDuration.Short);
					}
				} else {
					if (isFullVersion_) {
						limitDownloadTasks();
					}
					
					if (PlatformInfoProvider.getInstance().isEnabled(71)) {
						localTaskMessage.putString(18, PlatformInfoProvider.getInstance().getString(26, "/mnt/sdcard") + "/UCDownloadsHD");
					}
					
					DownloadManagerBridge.getInstance().addTask(localTaskMessage);
					
					// The upgrade info is recorded only after the task is queued.
					this.downloadController.setUpgradeInfo(upgradeInfo_, clsName_);
					
					if (isFullVersion_) {
						UcToast.show(2, ResourceStore.getInstance().getString("checkupdate_downloading", "downloading"), ToastDuration.Short);
					}
				}
			}
			break;
			}
		case 1:{
			Message localMessage = Message.obtain().put(6, url_);
			// Command 386 is used only when the url could not be opened externally.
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
	private static void addDownloadTask(Message msg) {
		// Missing keys become empty strings, so the task may be queued with an empty name or path.
		String str1 = (String) Message.getOrDefault(msg, 6, "");
		String str2 = (String) Message.getOrDefault(msg, 7, "");
		TaskMessage localTaskMessage1 = new TaskMessage();
		localTaskMessage1.putString(17, FileSizeFormatter.extractFileName(str1));
		localTaskMessage1.putString(18, str2);
		localTaskMessage1.putString(19, str1);
		localTaskMessage1.putString(20, str1);
		localTaskMessage1.putInt(24, 7);
		DownloadManagerBridge.getInstance().addTask(localTaskMessage1);
	}
	
	private void clearWindows() {
		this.commandProcessor.processCommand(1453, null, null);
		Message msg = Message.obtain();
		msg.put(223, Boolean.valueOf(false));
		// The same message is used for both TabManager commands and is recycled only after both.
		msg.put(58, "");
		TabManager.getInstance().processCommand(1455, msg, null);
		TabManager.getInstance().processCommand(1454, msg, null);
		msg.recycle();
	}
	
	private void addFavoriteVideo(Message msg) {
		String videoUrl = (String)Message.getOrDefault(msg, 6, "");
		// An empty video url makes this a no-op.
		if(TextUtils.isEmpty(videoUrl))	return;
		//get name
		String videoName = (String)Message.getOrDefault(msg, 32, "");
		String thumUrl = (String)Message.getOrDefault(msg, 8, "");
		// Acts as a toggle keyed by the thumbnail url: it adds the video when absent and removes
		// it when present. Event 1036 is sent in both cases.
		if(!isFavoriteVideo(thumUrl)) {
			VideoItem video = new VideoItem(videoName, videoUrl, thumUrl);
			SearchSuggestionStore.getInstance().add(video);
			boolean isLongTap = (Boolean)Message.getOrDefault(msg, 401, Boolean.valueOf(false));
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
		String localPath = msg.getSavePath() + "/" + msg.getFileName();
		downloadFile(localPath, msg.getTitle(), msg.getUrl());
	}
	
	private void downloadFile(String headerName, String title, String url) {
		if(TextUtils.isEmpty(headerName))	return;
		File dlFile = new File(headerName);
		if(!dlFile.exists()) {
			UcToast.showText(ResourceStore.getInstance().getString("file_notexist", "file_notexist"), ToastDuration.Short);
			return;
		}
		
		final String fileName = dlFile.getName();
		// Files that are not video and have no url are opened with a viewer, and failures are
		// ignored. Otherwise the file is streamed from its folder through the local server.
		if(!FileTypeUtil.isVideoFile(fileName) && TextUtils.isEmpty(url)) {
			try{
				String mimeType = FileSaver.getMimeType(fileName);
				this.fileSaver.open(dlFile, mimeType);
			}catch(Exception e) {
				
			}
		}else {
			startLocalHttpServer(dlFile.getParent(), url);
			playLocalVideo(dlFile.getName(), title);
		}
		
	}
	
	private static void setAutoUpdate(boolean paramBoolean) {
		SyncManager.getInstance();
		SyncManager.trySync(paramBoolean, 0);
	}
	
	private void playVideo(Message msg) {
		if (msg == null){
			return;
		}
		//1.check video url
		String videoUrl = (String) Message.getOrDefault(msg, 302, "");
		if(TextUtils.isEmpty(videoUrl))
			return;
		//2.get video params
		String videoTitle = (String) Message.getOrDefault(msg, 32, "");
		String videoIndex = (String) Message.getOrDefault(msg, 8, "");
		int videoDuration = ((Integer) Message.getOrDefault(msg, 306, Integer.valueOf(0))).intValue();
		int lastSeek = ((Integer) Message.getOrDefault(msg, 304, Integer.valueOf(0))).intValue();
		int videoSource = ((Integer) Message.getOrDefault(msg, 87, Integer.valueOf(0))).intValue();
		//3.launch media activity
		Intent intent = new Intent(this.activity, UcMediaPlayerActivity.class);
		// 131072 is Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, so a running player is brought forward
		// instead of being stacked again.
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
			// Request code 7 identifies the player result; the camera uses 6. Launch failures are
			// ignored.
			this.activity.startActivityForResult(intent, 7);
		} catch (Exception e) {
			
		}
	}
	
	private void handleVideoDownload(Message msg) {
		VolumeState state = (VolumeState) Message.getOrDefault(msg, 17, null);
		if (state != null) {
		    boolean b;
			int sniffFlag = ((Integer) Message.getOrDefault(msg, 223, Integer.valueOf(0))).intValue();
			if ((sniffFlag & 4) == 4) {
				b = true;
			} else {
				b = false;
			}
			if (b) {
				UcToast.show(1, ResourceStore.getInstance().getString(
						"video_copyright_warning_tips",
						"download fobbiden,no copyright"), ToastDuration.Short);
			} else {
				String videoUrl = state.getUrl();
				String videoIndex = TabManager.getInstance().getString(1);
				TaskMessage info = DownloadManagerBridge.getInstance()
						.findTask(videoUrl);
				Message message = Message.obtain();
				message.put(310, Boolean.valueOf(true));
				// Without an existing task, a new download is started and the offline tips may
				// follow. With an existing task, the action depends on its state under key 14. Any
				// state other than 1001 to 1004 sends nothing.
				if (info == null) {
					message.put(6, videoUrl);
					message.put(8, videoIndex);
					processCommand(231, message, null);
					// The message is recycled before the tips call. showOfflineVideoTips reads the
					// caller's msg, not this one.
					message.recycle();
					showOfflineVideoTips(msg);
				} else {
					int state2 = info.getInt(14, -1);
					message.put(252, Integer.valueOf(info.getInt(13, -1)));
					boolean flag3 = ((Boolean) Message.getOrDefault(msg, 303, Boolean.valueOf(false))).booleanValue();
					switch (state2) {
					case 1001:
						// For state 1001, nothing is sent when key 303 is set.
						if (flag3) {
							break;
						}
						processCommand(710, message, null);
						break;

					case 1002:
						processCommand(711, message, null);
						break;

					case 1003:
						UcToast.show(1, ResourceStore.getInstance().getString(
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
	
	private void showOfflineVideoTips(Message message) {
		boolean isFullVersion = ((Boolean) Message.getOrDefault(message, 401, Boolean.valueOf(false))).booleanValue();
		incrementTipCount("offline_video_tips_show_count", 5, isFullVersion);
	}
	
	/**
	 * Each tip is shown at most 3 times, counted per config name. Nothing is counted when
	 * isFullVersion is true.
	 */
	private void incrementTipCount(String name, int tipID, boolean isFullVersion) {
		if (isFullVersion) {
			return;
		}
		
		int tipInt = ConfigManager.getInstance().getInt(name);
		if(tipInt < 3) {
			ConfigManager.getInstance().setInt(name, (tipInt + 1));
			Message message = Message.obtain().put(420, Integer.valueOf(tipID));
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
		boolean hasReport = TabManager.getInstance().getWindowBool(9, windowID);
		boolean isMainWindow = TabManager.getInstance().getWindowBool(8, windowID);
		boolean hasImgLoaded = TabManager.getInstance().getWindowBool(22, windowID);
		// The visit is recorded only when hasReport and isMainWindow are false and hasImgLoaded is
		// true. A missing url or title is taken from the window itself.
		if(!hasReport && !isMainWindow && hasImgLoaded) {
			if(TextUtils.isEmpty(webAddr)) {
				//获取原窗口地址和标题
				webAddr = TabManager.getInstance().getWindowString(1, windowID);
			}
			if(TextUtils.isEmpty(webTitle)) {
				webTitle = TabManager.getInstance().getWindowString(2, windowID);
			}
			if(!TextUtils.isEmpty(webAddr) && !StringUtils.isInternalUrl(webAddr) && !StringUtils.isExcludedUrl(webAddr)) {
				UcMobile.onUrlVisited(webAddr);
				// hasGoHome only updates the title of an existing record, without adding a new
				// visit.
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
		// The same command goes to TabManager first, then to the web controller. The cache is
		// cleared only when leaving private mode.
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
			UcToast.show(2, tips, ToastDuration.Short);
		}
	}

	private boolean handleWindowCommand(Message message) {
		boolean flag = this.commandProcessor.processCommand(411, message, null);
		if (flag) {
			int currWindowIndex = TabManager.getInstance().getInt(11);
			openRecentSite(currWindowIndex, null, null, true);
		}
		return flag;
	}

	private static boolean canOpenNewWindow() {
		TabManager tabManager = TabManager.getInstance();
		// The count under key 12 must stay strictly below the limit under key 21.
		return tabManager.getInt(12) < tabManager.getInt(21);
	}

	private void openNewWindow(Message message, Message target) {
		int currentWindowId = -1;
		TabManager tabManager = TabManager.getInstance();

		int command = ((Integer) Message.getOrDefault(message, 87, Integer.valueOf(-1)))
				.intValue();
		// A value of -2 under key 87 reopens the last closed window when one exists, and skips all
		// new-window logic.
		if (command == -2) {
			int closedWindowId = tabManager.getClosedWindowId();
			if (closedWindowId != -1) {
				message.put(78, Integer.valueOf(closedWindowId));
				tabManager.processCommand(552, message, target);
				processCommand(115, message, target);
				return;
			}
		}

		boolean hasHomePage = tabManager.getBool(8);
		boolean hasMenu = ((Boolean) Message.getOrDefault(message, 276, Boolean.valueOf(false))).booleanValue();
		// With flag 8 set on the current window and key 276 in the message, the page loads into
		// the current window instead of opening a new one.
		if ((hasHomePage) && (hasMenu)) {
			int i = tabManager.getInt(11);
			message.put(78, Integer.valueOf(i));
			tabManager.processCommand(566, message, null);
			processCommand(115, message, target);
		} else {
			if (canOpenNewWindow()) {
				boolean isPrivate = ((Boolean) Message.getOrDefault(message, 261, Boolean.valueOf(false))).booleanValue();
				// The counter is decremented on each toast, so the toast is shown at most as many
				// times as the stored value.
				if ((isPrivate) && (!ConfigManager.getInstance().getBool("private_browsing"))) {
					int j = ConfigManager.getInstance().getInt("enter_private_mode_value");
					if (j > 0) {
						UcToast.show(2, ResourceStore.getInstance().getString("enter_private_mode_success",
										"Enter private mode success"), ToastDuration.Short);
						j--;
						ConfigManager.getInstance().setInt("enter_private_mode_value", j);
					}
				}
				this.commandProcessor.processCommand(373, message, target);
				if ((Message.contains(message, 6)) || (Message.contains(message, 19))) {
					processCommand(115, message, target);
				}
			} else {
				// At the window limit, a window is reused: the current one if key 272 is set,
				// otherwise, if key 277 is set, the first window in the current mode's list with
				// flag 8.
				int k;
				boolean hasBlank = ((Boolean) Message.getOrDefault(message, 272, Boolean.valueOf(false))).booleanValue();
				if (hasBlank) {
					currentWindowId = tabManager.getInt(11);
					message.put(78, Integer.valueOf(currentWindowId));
					k = 1;
				} else {
					k = 0;
				}
				if (k == 0 && ((Boolean) Message.getOrDefault(message, 277, Boolean.valueOf(false))).booleanValue()) {
					boolean isPrivate = ((Boolean) Message.getOrDefault(message, 261, Boolean.valueOf(tabManager.getBool(9)))).booleanValue();
					int count = isPrivate ? tabManager.getInt(18) : tabManager.getInt(17);
					int type = isPrivate ? 20 : 19;
					for (int m = 0; m < count; m++) {
						currentWindowId = tabManager.getIntAt(type, m);
						if (tabManager.getWindowBool(8, currentWindowId)) {
							message.put(78, Integer.valueOf(currentWindowId));
							break;
						}
					}
					// If no window has flag 8, the last id checked is used. If the list is empty,
					// that id is -1.
					if (!message.has(78)) {
						message.put(78, Integer.valueOf(currentWindowId));
					}
					k = 1;
				}

				if (k != 0) {
					tabManager.processCommand(566, message, null);
					processCommand(115, message, target);
				} else {
					UcToast.show(1, ResourceStore.getInstance().getString("max_window_hint",
									"maxwindows"), ToastDuration.Short);
				}
				// The caller's target gets the reused window id only on the window-limit path.
				if (target != null)
					target.put(78, Integer.valueOf(currentWindowId));
			}
		}
	}

	/**
	 * Saves the window being left as a closed tab, then picks the window to show and hands the
	 * choice to TabManager under key 79.
	 */
	private void switchWindow(Message message) {
		TabManager tabManager = TabManager.getInstance();
		int old = ((Integer) Message.getOrDefault(message, 78, Integer.valueOf(tabManager.getInt(11)))).intValue();
		int next = ((Integer) Message.getOrDefault(message, 79, Integer.valueOf(-1))).intValue();
		TabManager windowTabManager = TabManager.getInstance();

		if (!windowTabManager.getWindowBool(8, old)) {
			String url = windowTabManager.getWindowString(1, old);
			boolean isPrivate = windowTabManager.getWindowBool(9, old);
			if ((!StringUtils.isInternalUrl(url)) && (!isPrivate)) {
				// A title that is blank after trimming is replaced by one derived from the url.
				String title = windowTabManager.getWindowString(2, old).trim();
				if (title.isEmpty()) {
					title = StringUtils.urlToTitle(url);
				}
				ClosedTabStore.getInstance().saveClosedTab(url, title);
			}
		}

		// If the old window has flag 13, the requested next window is kept only when it has flag
		// 22; otherwise the previous window is used. Without flag 13, the current window is always
		// used.
		if (tabManager.getWindowBool(13, old)) {
			if (!tabManager.getWindowBool(22, next)) {
				next = previousWindowIndex(true);
			}
		} else {
			next = tabManager.getInt(11);
		}

		// previousWindowIndex returns -1 when one window is left, so the current window is used
		// instead and the restore tips may be shown.
		if (next == -1) {
			next = tabManager.getInt(11);
			showRestoreTipsIfNeeded();
		}

		// The copy keeps the caller's message unchanged. Only the copy is recycled.
		message = Message.copyOf(message).put(79, Integer.valueOf(next));
		tabManager.processCommand(541, message, null);
		message.recycle();
	}

	private static int nextWindowIndex() {
		TabManager tabManager = TabManager.getInstance();
		int currentWindowId = tabManager.getInt(11);
		boolean isPrivate = tabManager.getBool(9);
		int windowCount = tabManager.getInt(isPrivate ? 18 : 17);
		int index = tabManager.getIntAt(23, currentWindowId);
		// With more than one window, returns the id of the next window in the current mode's list,
		// wrapping to the start. With 3 windows and the current at position 2, it returns the id
		// at position 0. Otherwise it returns -1.
		if (windowCount > 1)
			return tabManager.getIntAt(isPrivate ? 20 : 19,
						++index == windowCount ? 0 : index);
		else {
			return -1;
		}
	}

	private static int previousWindowIndex(boolean loopback) {
		TabManager tabManager = TabManager.getInstance();
		int currentWindowId = tabManager.getInt(11);
		boolean isPrivate = tabManager.getBool(9);
		int windowCount = tabManager.getInt(isPrivate ? 18 : 17);
		int index = tabManager.getIntAt(23, currentWindowId);
		// With more than one window, returns the id of the window one position before the current
		// one in the current mode's list. From position 0 it goes to position 1 when loopback is
		// set, otherwise to the last position. With 3 windows and the current at position 0,
		// loopback gives position 1 and no loopback gives position 2. With one window or none it
		// returns -1.
		if (windowCount > 1)
			return tabManager.getIntAt(isPrivate ? 20 : 19,
						--index == -1 ? (loopback ? 1 : windowCount - 1) : index);
		else
			return -1;
	}
	
	private void openFavoriteVideoWindow(ViewState paramInputEvent) {
		ContextMenuModel localContextMenuModel = this.viewFactory.getMenu("favorite_video");
		localContextMenuModel.posX = paramInputEvent.offset.x;
		localContextMenuModel.posY = paramInputEvent.offset.y;
		localContextMenuModel.anchor = paramInputEvent.anchorView;
		localContextMenuModel.tag = paramInputEvent;
		// 创建消息对象
		Message message = Message.obtain();
		message.put(141, localContextMenuModel);
		this.commandProcessor.processCommand(781, message, null);
		message.recycle();
	}
	
	private void openVideoDownloadWindow(ViewState paramInputEvent) {
		ContextMenuModel localContextMenuModel = this.viewFactory.getMenu("video_download_mgr");
		localContextMenuModel.posX = paramInputEvent.offset.x;
		localContextMenuModel.posY = paramInputEvent.offset.y;
		localContextMenuModel.anchor = paramInputEvent.anchorView;
		localContextMenuModel.tag = paramInputEvent;
		// 创建消息对象
		Message message = Message.obtain();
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
		UcToast.show(2, tips, ToastDuration.Short);
	}
	
	/**
	 * my video
	 */
	private void addMyVideoShortcut() {
		// The shortcut is created once. The flag is cleared after the first time.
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
		// Asks the launcher not to add a second shortcut with the same name.
		shortcut.putExtra("duplicate", false);
		Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(this.activity, iconResId);
		shortcut.putExtra("android.intent.extra.shortcut.INTENT", intent);
		shortcut.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", iconRes);
		this.activity.sendBroadcast(shortcut);
	}
	
	private static void recordFirstRunTime() {
		// Stored in seconds so the value fits in an int.
		int time = (int)(System.currentTimeMillis()/1000);
		ConfigManager.getInstance().setInt("first_run_time", time);
	}
	
	private void addNaviLinkFromUrl(String url) {
		String title = StringUtils.getTitleFromUrl(url);
		String[] item = new String[] {title, url};
		if(checkNaviUrl(item[0], item[1])) {
			int pageId = SpeedDialManager.getInstance().getCurrentPageId();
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
		// Returns early when flag 8 is set. An empty title while the page is loading stops with a
		// toast. Otherwise the title is derived from the url.
		if(tabManager.getBool(8))	return;
		String title = tabManager.getString(2); String url = tabManager.getString(1);
		String[] item = new String[] {title, url};
		if(TextUtils.isEmpty(item[0])) {
			boolean isLoading = tabManager.getBool(4);
			if(isLoading) {
				UcToast.show(1, ResourceStore.getInstance().getString("web_loading", "page loading..., please wait"), ToastDuration.Short);
				return;
			}else {
				item[0] = StringUtils.getTitleFromUrl(item[1]);
			}
		}
		if(checkNaviUrl(item[0], item[1])) {
			int pageId = SpeedDialManager.getInstance().getCurrentPageId();
			addNavi(pageId, item);
		}
	}
	
	/**
	 * Returns false and shows a toast for an empty title, an invalid url, or a url already in
	 * speed dial. Validity is tested on the normalized url, while the speed dial lookup uses the
	 * url as given.
	 */
	private static boolean checkNaviUrl(String title, String url) {
		String preUrl = StringUtils.normalizeUrl(url);
		boolean isValid = true;
		if (!TextUtils.isEmpty(title) && StringUtils.isValidUrl(preUrl)) {
			SpeedDialManager speedDialManager = SpeedDialManager.getInstance();
			if (speedDialManager.containsUrl(url)) {
				UcToast.show(1, ResourceStore.getInstance().getString("add_my_navi_exist_already", "addRepeat"), ToastDuration.Short);
				isValid = false;
			}
		} else {
			UcToast.show(1, ResourceStore.getInstance().getString("url_invalid", "invalid"), ToastDuration.Short);
			isValid = false;
		}
		return isValid;
	}
}

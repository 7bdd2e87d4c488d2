/*
 * Combines a NovelTitleBar above a WebContainer that shows novel pages. The window is the
 * container's message handler, so page-side shell commands arrive through handleMessage. Those
 * commands are either passed to the parent handler or used to store the search type, switch the
 * title bar mode, or record download details. Host commands arrive through processCommand, which
 * handles reload, theme, strings, keyword or hot search, direct URL loads and download-state
 * refresh. The fields needsReset, searchType and downloadInfo carry state between the two paths,
 * and the back key is routed to goBack.
 */
package com.ucweb.plugin.novel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.plugin.novel.bookdata.BookInfo;
import com.ucweb.plugin.novel.bookdata.NovelDataManager;
import com.ucweb.plugin.novel.bookdata.NovelServiceProxy;
import com.ucweb.plugin.novel.bookdata.ShellCommandMap;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.service.TaskMessage;
import com.ucweb.ui.view.WebContainer;
import com.ucweb.web.ViewState;

import java.util.List;

@SuppressLint("ViewConstructor")
public class NovelWebWindow extends LinearLayout implements CommandProcessor, MessageHandler {
	WebContainer webContainer = null;
	NovelTitleBar titleBar = null;
	/**
	 * Replaced by shell command 20 and substituted for {type} in the search URL.
	 */
	private String searchType = "0";
	/**
	 * Set by message 163 and cleared by reset or loadUrl; while set, a search for the URL already
	 * shown reloads it instead of doing nothing.
	 */
	private boolean needsReset = false;
	/**
	 * Created on the first shell command 21 and read by refreshDownloadState.
	 */
	DownloadInfo downloadInfo = null;
	MessageHandler parentHandler;

	// Goes back to the hot search page if it starts the history, otherwise starts over with a fresh web view.
	static void returnToHotSearchPage(NovelWebWindow window) {
		ViewState history = window.webContainer.getViewState();
		if (history != null && history.getSize() > 0) {
			String firstUrl = history.getFirstItem().getName();
			if (getHotSearchUrl().equals(firstUrl)) {
				int currentIndex = history.getCurrentIndex();
				if (currentIndex > 0) {
					// Steps back by the current index to land on entry 0; for example, index 3
					// gives goBackOrForward(-3).
					window.webContainer.goBackOrForward(-currentIndex);
				}
			} else {
				window.recreateWebContainer();
			}
		}
	}

	public NovelWebWindow(Context context, MessageHandler parentHandler) {
		super(context);
		this.parentHandler = parentHandler;
		setOrientation(LinearLayout.VERTICAL);
		this.titleBar = new NovelTitleBar(context);
		this.titleBar.setBackClickListener(new WebWindowCloseClickListener(this));
		this.titleBar.setSearchClickListener(new WebWindowTagClickListener(
				this));
		this.titleBar.setOfflineListener(new WebWindowDownloadClickListener(
				this));
		this.titleBar.setBookShelfListener(new WebWindowRefreshClickListener(
				this));
		// Theme and strings are applied here because the title bar constructor does not apply
		// them; commands 0 and 1 apply them again later.
		this.titleBar.applyTheme();
		this.titleBar.loadStrings();
		this.webContainer = new WebContainer(context, this, null, null);
		addView(this.titleBar);
		addView(this.webContainer, new LinearLayout.LayoutParams(-1, -1));
		// Focusable in touch mode so the window can receive the back key in dispatchKeyEvent.
		setFocusableInTouchMode(true);
	}

	@Override
	public boolean handleMessage(int msgId, Message2 arg1, Message2 arg2) {
		int cmd;
		boolean handled;
		switch (msgId) {
		case 1019:
			String shellCmd = (String) Message2.get(arg1, 426, "");
			String[] params = (String[]) Message2.get(arg1, 223, null);
			// Maps the command name to a numeric id, which chooses the branch below.
			cmd = ShellCommandMap.getInstance().getCommandId(shellCmd);
			Object[] arrayOfObject = new Object[1];
			arrayOfObject[0] = shellCmd;
			if (params != null) {
				int i = 0;
				for (String param : params) {
					Object[] paramArgs = { Integer.valueOf(i), param };
					i++;
				}
			}
			// These ids are forwarded to the parent under the same id without arg2; id 17 below
			// forwards both arguments.
			switch (cmd) {
			case 3:
			case 10:
			case 14:
			case 16:
			case 18:
			case 19:
				this.parentHandler.handleMessage(cmd, arg1, null);
				handled = true;
				break;
			case 17:
				this.parentHandler.handleMessage(17, arg1, arg2);
				handled = true;
				break;
			case 21:
				if (this.downloadInfo == null)
					this.downloadInfo = new DownloadInfo(this);
				params = (String[]) Message2.get(arg1, 223, null);
				// At least five parameters are needed: title, URL, mode flag, file name and size.
				// With fewer, nothing is stored, but the message still counts as handled.
				if ((params == null) || (params.length < 5)) { handled = true; break; }
				this.downloadInfo.title = params[0];
				this.downloadInfo.url = params[1];
				this.downloadInfo.fileName = params[3];
				this.downloadInfo.fileSize = params[4];
				// Only a flag of "1" switches the bar to download mode; otherwise the details are
				// stored but not shown.
				if (params[2].equals("1")) {
					this.titleBar.setMode(3);
					refreshDownloadState(this.downloadInfo);
				}
				handled = true;
				break;
			case 20:
				if ((params != null) && (params.length > 0))
					this.searchType = params[0];
				handled = true;
				break;
			case 22:
				if ((params != null) && (params.length >= 5))
					updateTitleBar(params[2], params[3]);
				handled = true;
				break;
			default:
				handled = true;
				break;
			}
			break;
		case 163:
			this.needsReset = true;
			handled = true;
			break;
		case 169:
			// Message 169 is passed to the parent as 209.
			this.parentHandler.handleMessage(209, arg1, arg2);
			handled = true;
			break;
		default:
			handled = false;
		}

		return handled;

	}

	@Override
	public boolean processCommand(int arg0, Message2 arg1, Message2 arg2) {
		switch (arg0) {
		case 412 :
			reset();
			break;
		case 0 :
			this.titleBar.applyTheme();
			break;
		case 1 :
			this.titleBar.loadStrings();
			break;
		case 7 :
			String keyword = (String) Message2.get(arg1, 58, "");
			String searchUrl = "";
			boolean isHotSearch = false;
			// With no keyword, a URL is produced only when flag 435 asks for the hot search page;
			// otherwise searchUrl stays empty.
			if (TextUtils.isEmpty(keyword)) {
				boolean isHot = ((Boolean) Message2.get(arg1, 435, Boolean.valueOf(false))).booleanValue();
				if (isHot) {
					isHotSearch = true;
					searchUrl = getHotSearchUrl();
				}
			} else {
				String url = ConfigManager.getInstance().getString("novel_search_url");
				if (TextUtils.isEmpty(url)) {
					url = "http://books.example/?uc_param_str=dnfrpfbivelasscpntnw#!/searchresult?type={type}!!keyword={keyword}";
				}
				// For example, searchType "0" and keyword "abc" turn {type}!!keyword={keyword}
				// into type=0!!keyword=abc; the keyword is inserted as given.
				searchUrl = url.replace("{type}", this.searchType).replace("{keyword}", keyword);
			}
			
			String currentUrl = this.webContainer.getCurrentUrl();
			// With nothing new to load, the page is reloaded only when a reset is pending.
			if (TextUtils.isEmpty(searchUrl) || searchUrl.equals(currentUrl)) {
				if (this.needsReset)
					reset();
			} else {
				if (isHotSearch)
					updateTitleBar("1", ResourceStore.getInstance().getString("novel_hotbooks", "hotbooks"));
				else {
					updateTitleBar("2", keyword);
				}
				// Flag 39 asks for a fresh container first, which drops the back history before
				// loading.
				if (((Boolean) Message2.get(arg1, 39, Boolean.valueOf(false))).booleanValue()) {
					recreateWebContainer();
				}
				loadUrl(searchUrl);
			}
			break;
		case 416 :
			String url = (String) Message2.get(arg1, 6, "");
			if (!TextUtils.isEmpty(url)) {
				loadUrl(url);
			}
			
			break;
		case 204 :
			refreshDownloadState(this.downloadInfo);
			break;
		}

		return false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Key code 4 is KEYCODE_BACK and action 1 is ACTION_UP, so back is handled on release; the
		// down event passes through unchanged.
		if ((event.getKeyCode() == 4) && (event.getAction() == 1)) {
			return goBack();
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	private void reset() {
		this.needsReset = false;
		this.webContainer.reload();
	}

	static String getHotSearchUrl() {
		String url = ConfigManager.getInstance().getString("novel_hotsearch_url");
		if (TextUtils.isEmpty(url)) {
			url = "http://books.example/?uc_param_str=dnfrpfbivelasscpntnwni#!/rankhome";
		}
		return url;
	}

	final void recreateWebContainer() {
		// Command 285 is sent to the old container before it is removed and replaced.
		this.webContainer.processCommand(285, null, null);
		removeView(this.webContainer);
		this.webContainer = new WebContainer(getContext(), this, null, null);
		// The new container is added last, so it stays below the title bar, with the same layout
		// as in the constructor.
		addView(this.webContainer, new LinearLayout.LayoutParams(-1, -1));
	}

	private void loadUrl(String url) {
		this.needsReset = false;
		// A pooled message carries the URL under key 6 and is recycled as soon as loadUrl returns.
		Message2 msg = Message2.obtain().put(6, url);
		this.webContainer.loadUrl(msg);
		msg.recycle();
	}

	/**
	 * If the container has history, the back is handled here. Otherwise, when not on the hot
	 * search page, the container is replaced so the next visit starts fresh, and the parent
	 * decides through message 12.
	 */
	final boolean goBack() {
		boolean handled;
		if (this.webContainer.canGoBack()) {
			handled = true;
			this.webContainer.resumeCore();
		} else {
			if (!getHotSearchUrl().equals(this.webContainer.getCurrentUrl())) {
				recreateWebContainer();
			}
			handled = this.parentHandler.handleMessage(12, null, null);
		}
		return handled;
	}
	
	/**
	 * Codes "1", "2" and "3" map to title bar modes 0, 1 and 2; any other code keeps the current
	 * mode, but the text is still applied.
	 */
	private void updateTitleBar(String mode, String text) {
		if ("1".equals(mode)) {
			this.titleBar.setMode(0);
		} else if ("2".equals(mode)) {
			this.titleBar.setMode(1);
		} else if ("3".equals(mode)) {
			this.titleBar.setMode(2);
		}
		this.titleBar.setTitleText(text);
	}
	
	private void refreshDownloadState(DownloadInfo info) {
		// Does nothing without download details or outside title bar mode 3.
		if ((info != null) && (this.titleBar.getMode() == 3)) {
			int index = NovelServiceProxy.getInstance().queryIndexByStrings(info.title, info.url);

			BookInfo book = NovelDataManager.getInstance().getBook(index);
			boolean isDownloaded = (book != null) && (book.isFinished());
			if (isDownloaded) {
				this.titleBar.setDownloadState(2, 0, info.fileSize);
			} else {
				// The first matching task gives the progress; for example, total 200 and current
				// 50 give 100*50/200 = 25. Multiplying in long before dividing keeps the integer
				// percentage, and a total of 0 or less leaves it at 0.
				List<TaskMessage> allTasks = NovelDataManager.getInstance().getMatchingServices(index, 1);

				int progress = 0;
				if ((allTasks != null) && (allTasks.size() > 0)) {
					TaskMessage task = allTasks.get(0);

					long total = task.getLong(15);
					long current = task.getLong(16);
					if (total > 0L) {
						progress = (int)(100L * current / total);
					}
					this.titleBar.setDownloadState(1, progress, info.fileSize);
				} else {
					// With no finished book and no running task, the button offers the download.
					this.titleBar.setDownloadState(0, 0,  info.fileSize);
				}
			}
		}
	}
}

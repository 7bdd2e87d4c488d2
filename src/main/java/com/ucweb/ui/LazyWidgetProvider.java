/*
 * Creates the browser's main UI widgets on demand and caches them: each getter builds its widget
 * the first time it is called, stores it in a field and returns that same object on every later
 * call. All widgets share the Context and MessageHandler given to the constructor, so one provider
 * yields at most one instance of each widget type. Nothing is ever cleared, so every widget built
 * stays referenced for as long as the provider is.
 */
package com.ucweb.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ucweb.message.MessageHandler;
import com.ucweb.ui.widget.BookmarkHistoryWidget;
import com.ucweb.ui.widget.FileManagerAndDownloadScrollView;
import com.ucweb.ui.widget.FileMgr;
import com.ucweb.ui.widget.HomePage;
import com.ucweb.ui.widget.MainMenu;
import com.ucweb.ui.widget.MyVideoWidget;
import com.ucweb.ui.widget.SkinManagerWidget;
import com.ucweb.ui.widget.SystemSettingsWidget;
import com.ucweb.ui.widget.TopBarsLayout;
import com.ucweb.ui.widget.UcContextMenu;
import com.ucweb.ui.widget.WebTabHost;
import com.ucweb.ui.widget.WebTabProgressBar;
import com.ucweb.ui.widget.speedMode.SpeedModeWidget;
import com.ucweb.ui.widget.tabswitch.TabSwitchPanel;
import com.ucweb.ui.widget.toolbar.BottomMenuBarWidget;
import com.ucweb.ui.widget.toolbar.BottomMenuWidget;
import com.ucweb.ui.widget.toolbar.BottomToolBarLayer;
import com.ucweb.ui.widget.toolbar.BottomToolBarSwitcher;
import com.ucweb.ui.widget.toolbar.BottomToolBarWidget;
import com.ucweb.ui.widget.toolbar.ToolBarLayer;

public final class LazyWidgetProvider {
	
	/**
	 * Context handed to every widget constructor; fixed when the provider is built.
	 */
	private Context context;
	/**
	 * Message handler given to each widget constructor except the FrameLayout's.
	 */
	private MessageHandler config;
	private LayoutInflater inflater;

	/**
	 * Cached widgets: each field stays null until its getter first runs and is never reset
	 * afterwards.
	 */
	private WebTabHost tabHost;
	private FileMgr fileMgr = null;
	private WebTabProgressBar progressBar;
	private BookmarkHistoryWidget bookmarkHistory = null;
	private FileManagerAndDownloadScrollView fileManagerView = null;
	private SkinManagerWidget skinManager;
	private MainMenu mainMenu = null;
	private SystemSettingsWidget systemSettings = null;
	private MyVideoWidget myVideo = null;
	private TopBarsLayout topBars;
	private FrameLayout frameLayout;
	private TabSwitchPanel tabSwitchPanel = null;
	private UcContextMenu contextMenu = null;
	private ToolBarLayer toolBarLayer;
	private BottomMenuBarWidget bottomMenuBar;
	private BottomMenuWidget bottomMenu;
	private BottomToolBarLayer bottomToolBarLayer;
	private BottomToolBarSwitcher bottomToolBarSwitcher;
	private BottomToolBarWidget bottomToolBar;
	private SpeedModeWidget speedModeWidget;

	/**
	 * Package-private, so only code in com.ucweb.ui can create a provider; no widget is built
	 * here, only the inflater.
	 */
	LazyWidgetProvider(Context context, MessageHandler msgHandler) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		config = msgHandler;
	}

	/**
	 * The first call creates the tab host; getHomePage also goes through here, so asking for the
	 * home page creates the tab host as a side effect.
	 */
	public final WebTabHost getTabHost() {
		if (tabHost == null) {
			tabHost = new WebTabHost(context, config);
		}
		return tabHost;
	}

	/** The home page lives in the tab host, which builds it on first use. */
	public final HomePage getHomePage() {
		return getTabHost().getHomePage();
	}

	/**
	 * Unlike the other widgets, FileMgr takes an extra flag, passed here as true, and the cached
	 * instance keeps that setting for its whole life.
	 */
	public final FileMgr getFileMgr() {
		if (fileMgr == null) {
			fileMgr = new FileMgr(context, config, true);
		}
		return fileMgr;
	}

	public final WebTabProgressBar getProgressBar() {
		if (progressBar == null) {
			progressBar = new WebTabProgressBar(context, config);
		}

		return progressBar;
	}

	public final BookmarkHistoryWidget getBookmarkHistory() {
		if (bookmarkHistory == null) {
			bookmarkHistory = new BookmarkHistoryWidget(context, config);
		}
		return bookmarkHistory;
	}

	/**
	 * A second call returns the first view rather than a new one, so callers that attach it to a
	 * parent share one object.
	 */
	public final FileManagerAndDownloadScrollView getFileManagerView() {
		if (fileManagerView == null) {
			fileManagerView = new FileManagerAndDownloadScrollView(context,
					config);
		}

		return fileManagerView;
	}

	public final SkinManagerWidget getSkinManager() {
		if (skinManager == null) {
			skinManager = new SkinManagerWidget(context, config);
		}
		return skinManager;
	}

	public final MyVideoWidget getMyVideo() {
		if (myVideo == null) {
			myVideo = new MyVideoWidget(context, config);
		}

		return myVideo;
	}

	public final SystemSettingsWidget getSystemSettings() {
		if (systemSettings == null) {
			systemSettings = new SystemSettingsWidget(context, config);
		}

		return systemSettings;
	}

	/**
	 * The only widget built from the context alone, without the message handler; it is a plain
	 * Android FrameLayout.
	 */
	public final FrameLayout getFrameLayout() {
		if (frameLayout == null) {
			frameLayout = new FrameLayout(context);
		}
		return frameLayout;
	}

	public final TopBarsLayout getTopBars() {
		if (topBars == null) {
			topBars = new TopBarsLayout(context, config);
		}
		return topBars;
	}

	public final MainMenu getMainMenu() {
		if (mainMenu == null) {
			mainMenu = new MainMenu(context, config);
		}

		return mainMenu;
	}

	public final TabSwitchPanel getTabSwitchPanel() {
		if (tabSwitchPanel == null) {
			tabSwitchPanel = new TabSwitchPanel(context, config);
		}

		return tabSwitchPanel;
	}

	public final SpeedModeWidget getSpeedModeWidget() {
		if (speedModeWidget == null) {
			speedModeWidget = new SpeedModeWidget(context, config);
		}

		return speedModeWidget;
	}

	/**
	 * The bottom toolbar layer, switcher, toolbar, menu bar and menu are five independent slots;
	 * getting one never creates another.
	 */
	public final BottomToolBarLayer getBottomToolBarLayer() {
		if (bottomToolBarLayer == null) {
			bottomToolBarLayer = new BottomToolBarLayer(context, config);
		}
		return bottomToolBarLayer;
	}

	public final BottomToolBarSwitcher getBottomToolBarSwitcher() {
		if (bottomToolBarSwitcher == null) {
			bottomToolBarSwitcher = new BottomToolBarSwitcher(context, config);
		}

		return bottomToolBarSwitcher;
	}

	public final BottomToolBarWidget getBottomToolBar() {
		if (bottomToolBar == null) {
			bottomToolBar = new BottomToolBarWidget(context, config);
		}

		return bottomToolBar;
	}

	public final BottomMenuBarWidget getBottomMenuBar() {
		if (bottomMenuBar == null) {
			bottomMenuBar = new BottomMenuBarWidget(context, config);
		}

		return bottomMenuBar;
	}

	public final BottomMenuWidget getBottomMenu() {
		if (bottomMenu == null) {
			bottomMenu = new BottomMenuWidget(context, config);
		}

		return bottomMenu;
	}

	/**
	 * Same lazy pattern; this ToolBarLayer is cached apart from the BottomToolBarLayer and neither
	 * getter builds the other.
	 */
	public final ToolBarLayer getToolBarLayer() {
		if (toolBarLayer == null) {
			toolBarLayer = new ToolBarLayer(context, config);
		}
		return toolBarLayer;
	}

}

/*
 * Builds a full-screen vertical panel: a title bar, a two-tab ScrollTabWidget (downloads at index
 * 0, file manager at index 1), a storage usage strip and a bottom toolbar. The panel is the
 * MessageHandler for the file manager and the toolbar, handles 518 and 560 itself and passes every
 * other message up to its own listener. Commands are either routed to the child of the current tab
 * or broadcast through dispatchCommand to all children. updateToolBar keeps the toolbar's
 * visibility and button text in line with the selected tab.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.DownloadManagerBridge;
import com.ucweb.model.ResourceStore;
import com.ucweb.ui.BrowserLayoutManager;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.view.IntCallback;
import com.ucweb.ui.view.ScrollTabWidget;
import com.ucweb.util.DimensionUtil;
import com.ucweb.locale.LanguageManager;

@SuppressLint({"ViewConstructor"})
public class FileManagerAndDownloadScrollView extends LinearLayout implements CommandProcessor, MessageHandler {
   // 55dp, converted to pixels once when the class loads.
   private static final int TABBAR_HEIGHT = (int)DimensionUtil.dpToPx(55.0F);
   // Tab indices follow the order of the addTab calls in the constructor.
   private final int downloadTabIndex = 0;
   private final int fileTabIndex = 1;
   // Height of the storage strip: 28dp in pixels.
   private final int toolbarHeight;
   private ScrollTabWidget tabWidget;
   private DownloadList downloadList;
   private FileMgr fileMgr;
   private Context context;
   MessageHandler listener;
   private TextView titleView;
   private PanelTopTitleContainer titleContainer;
   private StorageUsageWidget storageWidget;
   private FileManagerAndDownloadToolBar toolBar;
   // The tab last chosen; it is re-selected on each attach and used to route commands 64 and 958.
   int currentTab;
   private IntCallback tabChangeListener;

   public FileManagerAndDownloadScrollView(Context context, MessageHandler listener) {
      super(context);
      this.toolbarHeight = DimensionUtil.dpToPxInt(28.0F);
      this.tabWidget = null;
      this.downloadList = null;
      this.fileMgr = null;
      this.context = null;
      this.listener = null;
      this.titleView = null;
      this.currentTab = 0;
      // The listener is created before the tab widget exists and is attached to it after both tabs
      // are added.
      this.tabChangeListener = new FileManagerAndDownloadScrollViewTabListener(this);
      this.context = context;
      this.listener = listener;
      this.setOrientation(1);
      this.setLayoutParams(new LayoutParams(-1, -1));
      this.titleContainer = new PanelTopTitleContainer(this.context);
      this.titleContainer.setTopDividerVisible(false);
      this.addView(this.titleContainer, new LayoutParams(-1, PanelTopTitleContainer.TITLE_BAR_HEIGHT));
      this.titleView = this.titleContainer.getTitleView();
      // A height of 0 with weight 1 makes the tab area fill the space left between the
      // fixed-height title, the storage strip and the toolbar.
      LayoutParams tabParams = new LayoutParams(-1, 0, 1.0F);
      this.tabWidget = new ScrollTabWidget(this.context);
      this.addView(this.tabWidget, tabParams);
      // The download list reports straight to the outer listener, so its messages never pass
      // through handleMessage here; the file manager and the toolbar get this panel instead.
      this.downloadList = new DownloadList(this.context, this.listener);
      // false keeps the file manager out of select mode.
      this.fileMgr = new FileMgr(this.context, this, false);
      this.tabWidget.addTab(this.downloadList, "download_list");
      this.tabWidget.addTab(this.fileMgr, "file_manage");
      this.tabWidget.setOnTabChangedListener(this.tabChangeListener);
      this.tabWidget.setTabbarHeight(TABBAR_HEIGHT);
      this.storageWidget = new StorageUsageWidget(this.context);
      this.addView(this.storageWidget, new LayoutParams(-1, this.toolbarHeight));
      this.toolBar = new FileManagerAndDownloadToolBar(this.context, this);
      this.addView(this.toolBar, new LayoutParams(-1, BrowserLayoutManager.getInstance().getToolbarHeight()));
      this.titleContainer.getLeftContainer().setOnClickListener(new FileManagerAndDownloadScrollViewClickListener(this));
   }

   @Override
   protected void onAttachedToWindow() {
      // Restores the remembered tab, and the theme and title are refreshed on every attach in case
      // they changed while the panel was detached.
      this.tabWidget.selectTab(this.currentTab, false);
      this.refreshTheme();
      this.refreshTitle();
      super.onAttachedToWindow();
   }

   private boolean dispatchCommand(int command, Message2 data, Message2 result) {
      // Uses the non-short-circuit | so every child processes the command even after one of them
      // has handled it; the result is true if any child handled it. Only the toolbar receives the
      // result message.
      return this.tabWidget.processCommand(command, data, (Message2)null) | false | this.downloadList.processCommand(command, data, (Message2)null) | this.fileMgr.processCommand(command, data, (Message2)null) | this.toolBar.processCommand(command, data, result);
   }

   @Override
   public boolean processCommand(int command, Message2 data, Message2 result) {
      boolean handled = true;
      switch(command) {
      // Refreshes the toolbar for the visible item, then sends the command only to the child of
      // currentTab; an unknown tab counts as handled.
      case 64:
      case 958:
         this.updateToolBar(this.tabWidget.getCurrentItem());
         switch(this.currentTab) {
         case 0:
            return this.downloadList.processCommand(command, data, (Message2)null);
         case 1:
            return this.fileMgr.processCommand(command, data, (Message2)null);
         default:
            return true;
         }
      case 218:
         this.refreshTitle();
         this.dispatchCommand(command, data, result);
         break;
      case 228:
         this.refreshTheme();
         this.dispatchCommand(command, data, result);
         break;
      case 229:
         this.applyTabColors();
         break;
      case 926:
         this.tabWidget.selectTab(0, false);
         break;
      case 953:
         // Forwarded to the download list only while the panel is shown and the download tab is
         // current; otherwise the command is reported as handled without any action.
         if(this.isShown() && this.tabWidget.getCurrentItem() == 0) {
            return this.downloadList.processCommand(command, data, (Message2)null);
         }
         break;
      case 956:
         this.updateToolBar(this.tabWidget.getCurrentItem());
         break;
      default:
         // Anything else is broadcast, and the command counts as handled only if some child
         // handled it.
         handled = this.dispatchCommand(command, data, result);
      }

      return handled;
   }

   // For tab 0 the toolbar shows "clean" only if some task in list 1002 has field 14 equal to 1003
   // (1004 is used when the field is missing), and is hidden otherwise. Tab 1 always shows "new
   // dir". Any other index leaves the toolbar visible with null text.
   final void updateToolBar(int tab) {
      boolean visible = true;
      String text = null;
      switch(tab) {
      case 0:
         int taskCount = DownloadManagerBridge.getInstance().countTasks(1002);
         // Used as a flag; the loop stops at the first matching task.
         int found = 0;
         for(int index = 0; index < taskCount; ++index) {
            if(DownloadManagerBridge.getInstance().getTaskAt(1002, index).getIntOr(14, 1004) == 1003) {
               found = 1;
               break;
            }
         }

         if(found <= 0) {
            visible = false;
            break;
         }

         text = ResourceStore.getInstance().getString("clean", "clean");
         break;
      case 1:
         text = ResourceStore.getInstance().getString("add_new_dir", "new dir");
         break;
      default:
         break;
      }

      int visibility;
      if(visible) {
         visibility = 0;
      } else {
         // 8 is View.GONE, so the hidden toolbar gives up its space; 0 is VISIBLE.
         visibility = 8;
      }

      this.toolBar.setVisibility(visibility);
      if(visible) {
         // The text is set only when the toolbar is visible, so a hidden toolbar keeps its old
         // text.
         this.toolBar.setButtonText(text);
      }

   }

   @Override
   public boolean handleMessage(int what, Message2 data, Message2 result) {
      boolean handled = false;
      switch(what) {
      case 518:
         // FileMgr.notifyAtRoot sends this message; the button is disabled at the root, but only
         // while the file tab is current.
         boolean atRoot = (Boolean)Message2.getOrDefault(data, 49, Boolean.valueOf(false));
         if(this.tabWidget.getTabView(this.tabWidget.getCurrentItem()) == this.fileMgr) {
            this.toolBar.setRightButtonEnable(!atRoot);
         }
         break;
      case 560:
         // On the download tab this becomes message 438 to the listener. On the file tab with
         // storage available it becomes 517, carrying the current directory under 198 and 0 under
         // 255.
         if(this.tabWidget.getTabView(this.tabWidget.getCurrentItem()) == this.downloadList) {
            this.listener.handleMessage(438, (Message2)null, (Message2)null);
            break;
         }

         if(this.tabWidget.getTabView(this.tabWidget.getCurrentItem()) == this.fileMgr && FileMgr.isSdcardMounted()) {
            Message2 message = Message2.obtain();
            message.put(255, Integer.valueOf(0));
            message.put(198, this.fileMgr.getCurrentFile());
            this.listener.handleMessage(517, message, (Message2)null);
            message.recycle();
         }
         break;
      default:
         // The result comes from the outer listener, so unknown messages are handled or rejected
         // there.
         handled = this.listener.handleMessage(what, data, result);
      }

      return handled;
   }

   private void refreshTitle() {
      // The title is reset and 218 relayed to the children only when LanguageManager.updateViewTag
      // returns true.
      if(LanguageManager.updateViewTag(this)) {
         this.titleView.setText(ResourceStore.getInstance().getString("download_and_file", "download_and_file"));
         this.dispatchCommand(218, (Message2)null, (Message2)null);
      }

   }

   private void refreshTheme() {
      Theme theme = ResourceHolder.getSharedInstance();
      this.applyTabColors();
      this.tabWidget.setTabbarBg(theme.getFillDrawable(1853860688));
      this.storageWidget.onThemeChanged();
      // The children re-theme only after the panel's own tab bar and storage strip have been
      // updated.
      this.dispatchCommand(228, (Message2)null, (Message2)null);
   }

   private void applyTabColors() {
      this.titleContainer.applyTheme();
      this.tabWidget.setTabItemTextColor(0, 107767244);
      this.tabWidget.setTabItemTextColor(1, -1429801169);
      this.tabWidget.setCursorColor(-1429801169);
      this.tabWidget.setCursorBackgroundColor(-292473475);
      // Also called on command 229 and from refreshTheme; the null check guards the file manager
      // field.
      if(this.fileMgr != null) {
         this.fileMgr.refreshList();
      }

   }
}

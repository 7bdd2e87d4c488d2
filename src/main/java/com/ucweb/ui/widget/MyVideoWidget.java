/*
 * Shows a video panel made of a title bar, a three-tab scroll widget holding the download, local
 * and watch-history lists, and a bottom action bar. onBottomBarAction maps an action index to an
 * edit-mode switch or a command on the download or local list, or to message 1058 for the parent
 * handler. Messages from the lists update the bottom bar and are mostly passed up to the parent
 * handler, while commands from above act here or are broadcast to the tab widget and all three
 * lists. Attaching to a window restores the selected tab, then applies the theme and localized
 * text.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.locale.LanguageManager;
import com.ucweb.model.ResourceStore;
import com.ucweb.ui.BrowserLayoutManager;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.view.ScrollTabWidget;
import com.ucweb.ui.view.IntCallback;
import com.ucweb.util.DimensionUtil;

public class MyVideoWidget extends LinearLayout implements CommandProcessor, MessageHandler
{
    private ScrollTabWidget tabWidget;
    /**
     * Tab bar height in pixels, converted from 55dp and truncated.
     */
    private final int tabBarHeight = (int) DimensionUtil.dpToPx(55.0F);
    
    private final int tabDownloadIndex = 0;//下载
    private final int tabLocalIndex = 1;//本地/已下
    private final int tabHistoryIndex = 2;//历史

    private PanelTopTitleContainer titleContainer;
    private TextView titleView;

    MessageHandler messageHandler;
    
    LocalVideoList localVideoList;
    WatchHistoryList watchHistoryList;
    VideoDownloadList downloadList;
    /**
     * Tab selected again on each attach; starts at the download tab.
     */
    int currentTab;
    private Context context;
    VideoBottomPanel bottomBar;

    // Runs the bottom bar action with the given index on the matching list.
    static void onBottomBarAction(MyVideoWidget widget, int action)
    {
        // Indexes 0 to 4 act on the download list and 5 to 9 on the local list, each group as edit
        // mode on, edit mode off, then three list commands; 10 goes to the parent handler and any
        // other index is ignored.
        switch (action)
        {
            case 0:
                widget.downloadList.setEditMode(true);
                break;
            case 1:
                widget.downloadList.setEditMode(false);
                break;
            case 2:
                widget.downloadList.processCommand(1439, null, null);
                break;
            case 3:
                widget.downloadList.processCommand(1437, null, null);
                break;
            case 4:
                widget.downloadList.processCommand(1438, null, null);
                break;
            case 5:
                widget.localVideoList.setEditMode(true);
                break;
            case 6:
                widget.localVideoList.setEditMode(false);
                break;
            case 7:
                widget.localVideoList.processCommand(1442, null, null);
                break;
            case 8:
                widget.localVideoList.processCommand(1440, null, null);
                break;
            case 9:
                widget.localVideoList.processCommand(1441, null, null);
                break;
            case 10:
                widget.messageHandler.handleMessage(1058, null, null);
                break;
            default:
                break;
        }
    }

    public MyVideoWidget(Context context, MessageHandler messageHandler) 
    {
        super(context);
        tabWidget = null;
        downloadList = null;
        currentTab = this.tabDownloadIndex;
        bottomBar = null;

        this.context = context;
        this.messageHandler = messageHandler;

        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

        // At least one pixel of left padding, even where 1dp would round to zero.
        int padding = Math.max(DimensionUtil.dpToPxInt(1.0F), 1);
        setPadding(padding, 0, 0, 0);

        //标题栏
        titleContainer = new PanelTopTitleContainer(this.context);
        titleContainer.setTopDividerVisible(false);
        titleView = titleContainer.getTitleView();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, PanelTopTitleContainer.TITLE_BAR_HEIGHT);
        addView(titleContainer, params);

        //tab
        tabWidget = new ScrollTabWidget(this.context);
        // tabChangeListener is a field initializer, which runs before this constructor body, so it
        // is already set here.
        tabWidget.setOnTabChangedListener(this.tabChangeListener);
        tabWidget.setTabbarHeight(tabBarHeight);
        downloadList = new VideoDownloadList(this.context, this);
        localVideoList = new LocalVideoList(this.context, this);
        watchHistoryList = new WatchHistoryList(this.context, this);
        // Tabs are added in the order of the index constants: download 0, local 1, history 2.
        tabWidget.addTab(downloadList, "video_offline_download_list");
        tabWidget.addTab(localVideoList, "local_video");
        tabWidget.addTab(watchHistoryList, "watch_history");

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // Zero height with weight 1 gives the tabs all space left between the title bar and the
        // bottom bar.
        params1.height = 0;
        params1.weight = 1;
        addView(tabWidget, params1);

        // bottom panel
        bottomBar = new VideoBottomPanel(this, this.context);
        LinearLayout.LayoutParams params22 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, BrowserLayoutManager.getInstance().getBottomBarHeight());
        addView(bottomBar, params22);

        titleContainer.getLeftContainer().setOnClickListener(new VideoClickListener(this));
    }

    @Override
    public boolean handleMessage(int what, Message2 args, Message2 results) 
    {
        boolean ret = false;

        switch(what)
        {
            case 577:
            case 1053:
            {
                // Key 49 defaults to false; true puts the bottom bar in mode 4 and false in mode
                // 2, and the message is still forwarded below.
                boolean hasDownloadedClicked = ((Boolean)Message2.getOrDefault(args, 49, Boolean.valueOf(false)));
                VideoBottomPanel.changeMode(bottomBar, hasDownloadedClicked? 4 : 2);
                bottomBar.updateItems();
            }
            // falls through to forward the message
            default:
                ret = messageHandler.handleMessage(what, args, results);
                break;
                
            // These two only refresh the bottom bar and are reported handled without reaching the
            // parent.
            case 1052:
            case 1057:
                bottomBar.updateItems();
                ret = true;
                break;
        }

        return ret;
    }

    @Override
    public boolean processCommand(int cmdId, Message2 params, Message2 results) {
        // Ids 218, 228, 958 and 926 are always reported consumed; any other id reports whether a
        // child handled it.
        boolean isConsumed = true;
        switch(cmdId)
        {
            case 218:
                onShown();
                break;
                
            case 228:
                applyTheme();
                break;

            case 958:
            	downloadList.processCommand(cmdId, params, results);
                break;
                
            case 926:
            	// Selects tab 0, the download list.
            	tabWidget.selectTab(0, false);
            	break;
                
            default://convert to dispatchCommand();
                isConsumed = dispatchCommand(cmdId, params);
                break;
        }
        return isConsumed;
    }


    private void onShown()
    {
        // Text is refreshed only when the language tag check reports a change, and only then do
        // the children get command 218.
        if(LanguageManager.updateViewTag((View)this))
        {
            titleView.setText(ResourceStore.getInstance().getString("my_videos", "My Videos"));
            dispatchCommand(218, null);
            bottomBar.refreshItems();
        }
    }


    private boolean dispatchCommand(int msgId, Message2 args)
    {
        boolean processed = false;
        // Uses |= rather than || so every child receives the command even after one has handled
        // it.
        processed |= tabWidget.processCommand(msgId, args, null);
        processed |= downloadList.processCommand(msgId, args, null);
        processed |= localVideoList.processCommand(msgId, args, null);
        processed |= watchHistoryList.processCommand(msgId, args, null);
        return processed;
    }


    private void applyTheme()
    {
        Theme theme = ResourceHolder.getSharedInstance();
        titleContainer.applyTheme();
        localVideoList.notifyAdapterChanged();
        tabWidget.setTabItemTextColor(tabDownloadIndex, 107767244);
        tabWidget.setTabItemTextColor(tabLocalIndex, -1429801169);
        tabWidget.setCursorColor(-1429801169);
        tabWidget.setCursorBackgroundColor(-292473475);
        tabWidget.setTabbarBg(theme.getBackground(1853860688));

        // After the panel's own colors, command 228 is broadcast so each tab and list re-themes
        // too.
        dispatchCommand(228, null);

        bottomBar.applyTheme();
    }

    private IntCallback tabChangeListener = new VideoPanelModeListener(this);

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // On attach the saved tab is restored first, then the theme, then localized text.
        tabWidget.selectTab(currentTab, false);
        applyTheme();
        onShown();
    }

}

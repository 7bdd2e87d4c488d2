/*
 * Builds a bookmark-and-history panel with three parts: a title bar with a right-hand icon, a
 * two-tab scroll widget holding a bookmark panel and an expandable history list, and a three-item
 * bottom menu. Tab changes, edit mode and selection messages drive the menu items through
 * tabState. tabState is 1 for the normal menu, 2 while bookmarks are being selected, and 3 for tab
 * mode 1. processCommand handles commands sent to the widget, while handleMessage takes messages
 * from child views and passes unhandled ones to the parent handler. Attaching to a window rebuilds
 * the history and reapplies theme, texts and menu state. Detaching leaves select mode and calls
 * the panel's sendDataCommand.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.UCMobile.labs.R;
import com.ucweb.activity.TouchPointTracker;
import com.ucweb.base.Message2;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.adapter.HistoryExpandableAdapter;
import com.ucweb.service.RemoteConfig;
import com.ucweb.ui.BrowserLayoutManager;
import com.ucweb.ui.panel.PanelBottomItemView;
import com.ucweb.ui.panel.PanelBottomView;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.view.DraggableTreeListView;
import com.ucweb.ui.view.IntCallback;
import com.ucweb.ui.view.ScrollTabWidget;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.ViewLayoutUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class BookmarkHistoryWidget extends FrameLayout implements CommandProcessor, MessageHandler, IntCallback {

    /**
     * Height of the tab strip, 55dp in pixels, applied in the constructor.
     */
    private static int tabBarHeight = (int) DimensionUtil.dpToPx(55F);
    MessageHandler parentHandler;
    BookmarkPanel bookmarkPanel = null;
    private LinearLayout historyContainerView = null;
    TouchPointTracker touchListener = new TouchPointTracker();
    HistoryExpandableListView historyListView;
    HistoryExpandableAdapter historyAdapter;
    ScrollTabWidget tabWidget = null;

    private static final int iconSize = DimensionUtil.dpToPxInt(32F);
    private PanelBottomView bottomMenu = null;
    private LinearLayout emptyView = null;
    private ImageView emptyIcon = null;
    private TextView openDirectlyButton = null;
    private TextView hintText1 = null;
    private TextView hintText2 = null;
    private TextView titleView = null;
    private PanelTopTitleContainer titleContainer = null;

    private ImageView topIcon = null;

    /**
     * mode holds the last value from onTabChanged. tabState records which bottom-menu layout is
     * shown and gates selection-count updates in handleMessage.
     */
    private int mode = 0;
    private int tabState = 1;

    /**
     * Field initializers run before the constructor body, so these listeners already exist when
     * the constructor wires them in.
     */
    private MessageInterceptor bookmarkCmdListener = new BookmarkHistoryMessageListener(this);

    private HistoryItemLongClickListener longClickListener = new BookmarkHistoryItemSelectListener(this);

    /**
     * Undoes the tab lock set by enterEditMode and refreshes the strip so the change shows.
     */
    static void enableTabChanging(BookmarkHistoryWidget widget) {
        widget.tabWidget.setAllowTabChangging(true);
        widget.tabWidget.refresh();
    }

    /**
     * The message is recycled as soon as the parent returns, so the parent must not keep a
     * reference to it.
     */
    static void notifyParent(BookmarkHistoryWidget widget) {
        Message2 message = Message2.obtain();
        widget.parentHandler.handleMessage(467, message, null);
        message.recycle();
    }

    public BookmarkHistoryWidget(Context context, MessageHandler parentHandler) {
        super(context);
        this.parentHandler = parentHandler;

        // Inflates straight into this FrameLayout; every findViewById below depends on ids in that
        // layout.
        LayoutInflater.from(getContext()).inflate(R.layout.bookmark_history, this);

        bottomMenu = (PanelBottomView) findViewById(R.id.bottom_menu);
        // The cast requires bottom_menu's parent in the layout to be a RelativeLayout. Its height
        // is matched to the browser toolbar height.
        RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) bottomMenu.getLayoutParams();
        rllp.height = BrowserLayoutManager.getInstance().getToolbarHeight();
        bottomMenu.setLayoutParams(rllp);
        bottomMenu.setListener(new BookmarkHistoryPanelListener(this));
        List<PanelBottomItemView> items = new ArrayList<PanelBottomItemView>();

        // The three items get ids 1, 2 and 3, and the rest of the class reaches them through
        // findItemById with these ids.
        PanelBottomItemView bottomItemView = new PanelBottomItemView(getContext(), bottomMenu);
        bottomItemView.setId(1);
        bottomItemView.setDefaultDes("", "new_dir", "all_select", "cancel_all_select");
        items.add(bottomItemView);

        bottomItemView = new PanelBottomItemView(getContext(), bottomMenu);
        bottomItemView.setId(2);
        bottomItemView.setDefaultDes("", "delete");
        items.add(bottomItemView);

        bottomItemView = new PanelBottomItemView(getContext(), bottomMenu);
        bottomItemView.setId(3);
        bottomItemView.setDefaultDes("", "edit", "clean", "done");
        items.add(bottomItemView);

        bottomMenu.setContent(items);

        // Must come after setContent, since it looks the items up by id.
        showNormalMenu();

        int extraWidth = DimensionUtil.dpToPxInt(40F);
        topIcon = new ImageView(getContext());
        // 72dp wide (40dp extra plus the 32dp icon) and 32dp tall, with layout weight 17.
        LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(extraWidth + iconSize, iconSize, 17F);
        lllp.gravity = Gravity.CENTER_VERTICAL;
        topIcon.setLayoutParams(lllp);

        titleContainer = (PanelTopTitleContainer) findViewById(R.id.top_title);
        rllp = (RelativeLayout.LayoutParams) titleContainer.getLayoutParams();
        rllp.height = PanelTopTitleContainer.TITLE_BAR_HEIGHT;
        titleContainer.setLayoutParams(rllp);
        titleContainer.setTopDividerVisible(false);
        titleContainer.addRightView(topIcon);
        titleView = titleContainer.getTitleView();
        // Each side of the title bar gets its own click handler. The right container is the one
        // that enterEditMode hides and showTitleButton restores.
        titleContainer.getLeftContainer().setOnClickListener(new BookmarkHistoryEmptyClickListener(this));
        titleContainer.getRightContainer().setOnClickListener(new BookmarkHistorySortClickListener(this));

        tabWidget = (ScrollTabWidget) findViewById(R.id.bookmark_history_container);
        historyContainerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.historycontainer, null);
        emptyView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.history_no_item_bg, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bookmarkPanel = new BookmarkPanel(getContext(), this);

        // Tabs are added with the bookmark panel first and the history container second.
        bookmarkPanel.setData(5);
        bookmarkPanel.setBookmarkCmdListener(bookmarkCmdListener);
        bookmarkPanel.setLayoutParams(ViewLayoutUtil.matchParams);
        tabWidget.addTab(bookmarkPanel, "bookmark");
        tabWidget.addTab(historyContainerView, "history");


        tabWidget.setTabbarHeight(tabBarHeight);
        tabWidget.setTabbarContainerPadding(0, 0, 0, 0);
        tabWidget.setOnTabChangedListener(this);

        // setGroupIndicator(null) removes the default expand indicator from group rows.
        historyListView = (HistoryExpandableListView) historyContainerView.findViewById(R.id.history_listview);
        historyListView.setGroupIndicator(null);
        historyAdapter = new HistoryExpandableAdapter(getContext());
        historyListView.setAdapter(historyAdapter);
        historyListView.setOnHistoryItemLongClickListener(longClickListener);
        historyListView.setOnTouchListener(touchListener);
        historyListView.setOnChildClickListener(new BookmarkHistoryChildClickListener(this));
        // emptyView goes to the list as its empty view. Its button and hint texts are set here and
        // set again in refreshTexts.
        historyListView.setListEmptyView(emptyView);
        emptyIcon = (ImageView) emptyView.findViewById(R.id.ic_bookmark_history_no_item);
        openDirectlyButton = (TextView) emptyView.findViewById(R.id.tv_bookmark_history_no_item_button);
        openDirectlyButton.setText(ResourceStore.getInstance().getString("open_directly", "OPEN_DIRECTLY"));
        openDirectlyButton.setOnClickListener(new BookmarkHistoryActionClickListener(this));
        hintText1 = (TextView) emptyView.findViewById(R.id.tv_bookmark_history_no_item_hints1);
        hintText1.setText(ResourceStore.getInstance().getString("no_history_hints1", "NO_HISTORY_HINTS1"));
        hintText2 = (TextView) emptyView.findViewById(R.id.tv_bookmark_history_no_item_hints2);
        hintText2.setText(ResourceStore.getInstance().getString("no_history_hints2", "NO_HISTORY_HINTS2"));
        // refreshIcon chooses the title icon from RemoteConfig.isEnabled().
        RemoteConfig.getInstance().addListener(new BookmarkHistoryDataListener(this));
    }


    @Override
    public final void onTabChanged(int mode) {
        this.mode = mode;
        applyMode();
    }

    /**
     * Mode 0 restores the normal menu (tabState 1). Mode 1 disables items 1 and 2, clears item 2's
     * count and enables item 3 at index 2 (tabState 3). Any other value leaves both the menu and
     * tabState unchanged.
     */
    private void applyMode() {
        switch (mode) {
            case 0:
                showNormalMenu();
                break;

            case 1:
                bottomMenu.findItemById(1).setCurrentIndex(0);
                bottomMenu.findItemById(1).setEnabled(false);
                bottomMenu.findItemById(2).setCurrentIndex(0);
                bottomMenu.findItemById(2).setEnabled(false);
                bottomMenu.findItemById(2).setCountNum(-1);
                bottomMenu.findItemById(3).setCurrentIndex(2);
                bottomMenu.findItemById(3).setEnabled(true);
                tabState = 3;
                break;
        }
    }

    /**
     * Normal layout: item 1 enabled at index 1, item 2 disabled with count -1, item 3 enabled at
     * index 1.
     */
    final void showNormalMenu() {
        bottomMenu.findItemById(1).setCurrentIndex(1);
        bottomMenu.findItemById(1).setEnabled(true);
        bottomMenu.findItemById(2).setCurrentIndex(0);
        bottomMenu.findItemById(2).setEnabled(false);
        bottomMenu.findItemById(2).setCountNum(-1);
        bottomMenu.findItemById(3).setCurrentIndex(1);
        bottomMenu.findItemById(3).setEnabled(true);
        tabState = 1;
    }

    /**
     * showEditMenu and showDoneMenu differ only in item 1's index, 3 or 2. handleMessage picks
     * between them by whether the selection is a folder.
     */
    final void showEditMenu() {
        bottomMenu.findItemById(1).setCurrentIndex(3);
        bottomMenu.findItemById(1).setEnabled(true);
    }

    final void showDoneMenu() {
        bottomMenu.findItemById(1).setCurrentIndex(2);
        bottomMenu.findItemById(1).setEnabled(true);
    }

    public final View getTopIcon() {
        return topIcon;
    }

    /**
     * Locks tab switching and hides the title's right container until enableTabChanging and
     * showTitleButton undo them. The selection is cleared before the menu is set. Item 2 starts
     * disabled with a count of 0, which handleMessage updates while tabState is 2.
     */
    public final void enterEditMode() {
        titleContainer.getRightContainer().setVisibility(GONE);
        tabWidget.setAllowTabChangging(false);
        bookmarkPanel.enterSelectMode();
        bookmarkPanel.cancelSelection();
        showDoneMenu();
        bottomMenu.findItemById(2).setCurrentIndex(1);
        bottomMenu.findItemById(2).setEnabled(false);
        bottomMenu.findItemById(2).setCountNum(0);
        bottomMenu.findItemById(3).setCurrentIndex(3);
        bottomMenu.findItemById(3).setEnabled(true);
        tabState = 2;
    }

    /**
     * Returns the tree list's data as an Integer, or -1 when it has none. Data of any other type
     * would throw ClassCastException.
     */
    final int getCheckedId() {
        DraggableTreeListView draggableTreeListView = bookmarkPanel.getTreeListView();
        if (draggableTreeListView.getData() != null) {
            return (Integer) draggableTreeListView.getData();
        }
        return -1;
    }

    final void showTitleButton() {
        titleContainer.getRightContainer().setVisibility(VISIBLE);
    }

    final void hideTitleButton() {
        titleContainer.getRightContainer().setVisibility(GONE);
    }

    /**
     * Known ids return true, with two exceptions: 966 returns false for any state other than 1,
     * and 1305 returns whatever the tab widget reports. Unknown ids return false.
     */
    @Override
    public boolean processCommand(int id, Message2 message, Message2 message2) {
        boolean handled;
        switch (id) {
            case 218:
                refreshTexts();
                handled = true;
                break;

            case 228:
                applyTheme();
                handled = true;
                break;

            case 966:
                // Key 53 must be present, since unboxing a missing value throws
                // NullPointerException.
                int state = (Integer) message.get(53);
                if (state == 1) {
                    historyAdapter.rebuildGroups();
                    handled = true;
                } else {
                    handled = false;
                }
                break;

            case 967:
                if (bookmarkPanel != null) {
                    bookmarkPanel.cancelSelection();
                }

                handled = true;
                break;

            case 1092:
                boolean isSelecting = (Boolean) message.get(49);
                // The panel's select mode is set to the opposite of the flag in key 49.
                bookmarkPanel.setSelectMode(!isSelecting);
                handled = true;
                break;

            case 1093:
                boolean hide = (Boolean) message.get(49);
                bookmarkPanel.clearSelection(hide);
                handled = true;
                break;

            case 1094:
                historyAdapter.reload();
                handled = true;
                break;

            case 1226:
                // The panel's selection count is reset first, and enterEditMode then sets item 2's
                // count to 0.
                bookmarkPanel.resetSelectionCount();
                enterEditMode();
                handled = true;
                break;

            case 1303:
                // message2 carries the reply, so it must be non-null. The checked id, or -1, is
                // written under key 191.
                Message2 result = message2;
                result.put(191, getCheckedId());
                handled = true;
                break;

            case 1305:
                handled = tabWidget.processCommand(id, message, message2);
                break;

            default:
                handled = false;
                break;
        }
        return handled;
    }

    /**
     * Re-reads the title, button and hint strings from ResourceStore. It then recolours the empty
     * view, refreshes the panel labels and forwards command 218 to the tab widget with null
     * messages.
     */
    private void refreshTexts() {
        titleView.setText(ResourceStore.getInstance().getString("bookmark_and_history", "bookmarkhistory"));
        openDirectlyButton.setText(ResourceStore.getInstance().getString("open_directly", "OPEN_DIRECTLY"));
        hintText1.setText(ResourceStore.getInstance().getString("no_history_hints1", "NO_HISTORY_HINTS1"));
        hintText2.setText(ResourceStore.getInstance().getString("no_history_hints2", "NO_HISTORY_HINTS2"));
        applyColors();
        bookmarkPanel.refreshLabels();
        tabWidget.processCommand(218, null, null);
    }

    /**
     * The empty-state icon is requested at 220 by 87 dp converted to pixels, and both hint lines
     * share one colour.
     */
    private void applyColors() {
        Theme rh = ResourceHolder.getSharedInstance();
        emptyIcon.setImageDrawable(rh.getDrawable(687280810, DimensionUtil.dpToPxInt(220F), DimensionUtil.dpToPxInt(87F)));
        openDirectlyButton.setTextColor(rh.getColor(-80091559));
        openDirectlyButton.setBackgroundDrawable(ResourceHolder.getSharedInstance().getDrawable(139576703));
        hintText1.setTextColor(rh.getColor(1091644128));
        hintText2.setTextColor(rh.getColor(1091644128));
    }

    /**
     * RemoteConfig.isEnabled() picks one of two square icons, each iconSize pixels a side.
     */
    final void refreshIcon() {
        Theme theme = ResourceHolder.getSharedInstance();
        RemoteConfig.getInstance();
        if (RemoteConfig.isEnabled()) {
            topIcon.setImageDrawable(theme.getDrawable(679891224, iconSize, iconSize));
        } else {
            topIcon.setImageDrawable(theme.getDrawable(750589319, iconSize, iconSize));
        }
    }

    /**
     * Themes this widget's own views, then forwards command 228 so the tab widget themes its
     * parts. notifyDataSetChanged makes the visible history rows rebind under the new theme.
     */
    private void applyTheme() {
        tabWidget.setTabbarBg(ResourceHolder.getSharedInstance().getBackground(1853860688));
        titleContainer.getRightContainer().setBackgroundDrawable(ResourceHolder.getSharedInstance().getDrawable(196209208));
        applyColors();
        refreshIcon();
        titleContainer.applyTheme();
        bookmarkPanel.applyTheme();
        historyListView.updateDividers();
        tabWidget.processCommand(228, null, null);
        historyAdapter.notifyDataSetChanged();
        tabWidget.setTabItemTextColor(0, 107767244);
        tabWidget.setTabItemTextColor(1, -1429801169);
        tabWidget.setCursorColor(-1429801169);
        tabWidget.setCursorBackgroundColor(-292473475);
        bottomMenu.applyTheme();
    }

    @Override
    protected void onAttachedToWindow() {
        historyAdapter.rebuildGroups();
        historyListView.setAdapter(historyAdapter);
        historyListView.expandGroup(0);
        applyTheme();
        refreshTexts();
        applyMode();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // A panel still in select mode leaves it, and the title button that enterEditMode hid
        // comes back. sendDataCommand runs whenever the panel exists.
        if (bookmarkPanel != null) {
            if (bookmarkPanel.isSelectMode()) {
                bookmarkPanel.exitSelectMode();
                showTitleButton();
            }
            bookmarkPanel.sendDataCommand();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean handleMessage(int msg, Message2 params, Message2 result) {
        boolean handled = true;
        switch (msg) {
            case 1182:
                // Missing keys default to a count of 0 and a non-folder selection. Updates apply
                // only while tabState is 2. For example, count 3 enables item 2 with 3 shown,
                // while count 0 disables it.
                int count = (Integer) Message2.getOrDefault(params, 50, 0);
                boolean isFolder = (Boolean) Message2.getOrDefault(params, 380, false);
                if (2 == tabState) {
                    bottomMenu.findItemById(2).setEnabled(count > 0);
                    bottomMenu.findItemById(2).setCountNum(count);
                    if (isFolder) {
                        showEditMenu();
                    } else {
                        showDoneMenu();
                    }
                }
                break;

            // 1183 and 1184 hide the bottom menu, and 1185 shows it again.
            case 1183:
            case 1184:
                bottomMenu.setVisibility(GONE);
                break;

            case 1185:
                bottomMenu.setVisibility(VISIBLE);
                break;

            default:
                handled = false;
                break;
        }

        // Only messages not handled here reach parentHandler, which must be non-null by this
        // point.
        if (!handled) {
            handled = parentHandler.handleMessage(msg, params, result);
        }

        return handled;
    }
}

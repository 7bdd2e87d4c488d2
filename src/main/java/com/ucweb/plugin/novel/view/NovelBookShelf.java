package com.ucweb.plugin.novel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.base.Message2;
import com.ucweb.model.DownloadManagerBridge;
import com.ucweb.plugin.novel.bookdata.BookInfo;
import com.ucweb.plugin.novel.bookdata.NovelDataManager;
import com.ucweb.plugin.novel.bookdata.NovelServiceProxy;
import com.ucweb.service.TaskMessage;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.BrowserLayoutManager;
import com.ucweb.ui.panel.PanelBottomItemView;
import com.ucweb.ui.panel.PanelBottomView;
import com.ucweb.util.DensityUtil;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"ViewConstructor"})
public class NovelBookShelf extends FrameLayout
        implements CommandProcessor
{
    private static final boolean isCompact = DisplayUtil.isBelowTabletSize();

    private final float scale;

    final int coverWidth;

    final int coverHeight;

    final int spacingSmall;

    final int spacingMedium;

    final int spacingLarge;

    final int titleTextSize;

    final int dividerHeight;

    final int iconSize;

    private final int headerHeight;

    private final int tabBarHeight;

    private final int maxWidth;

    final int cardMarginTop;

    final int padding;

    final int buttonHeight;

    private final int sideMargin;

    private final int verticalGap;

    private final int bottomGap;

    final int itemWidthLarge;

    final int panelWidth;

    final int shelfWidth;

    final int fullWidth;

    final int iconSmallSize;

    final int textLargeSize;

    final int iconMediumSize;

    final int buttonSmallSize;

    final int rowHeight;

    private final int itemWidth;

    final int panelHeight;

    private final int contentPadding;

    private final int rowSpacing;

    private final int columnSpacing;

    final int marginSmall;

    final int marginMedium;

    final int marginLarge;

    final int marginXLarge;

    final int tinyMargin;

    final int marginExtra;

    private ShelfHeaderView headerView;

    private SearchBarView tabBar;

    DraggableTilesWidget bookGrid;

    private BookShelfItemView emptyView;

    PanelBottomView bottomPanel;

    ShelfAdapter gridAdapter;

    List<BookInfo> books;

    boolean editMode;

    View.OnClickListener headerClickListener;

    View.OnClickListener editClickListener;

    View.OnClickListener bottomClickListener;

    private View.OnClickListener tabClickListener;

    private TileMoveListener dragHandler;

    MessageHandler listener;

    // Puts the offline download progress (percent) into the message; true if the book has a task or a matching status
    static boolean queryOfflineProgress(int bookId, Message2 msg)
    {
        boolean result = false;
        NovelDataManager.getInstance();
        List<TaskMessage> tasks = NovelDataManager.getMatchingServices(bookId, 1);
        boolean hasTask;
        if (tasks != null && tasks.size() > 0)
        {
            TaskMessage task = tasks.get(0);
            int total = task.getIntOr(32, 1);
            int percent;
            // With more than one unit the percentage is count-based, otherwise it is size-based.
            // Example: 3 of 8 gives 300/8 = 37 (integer division), and 512 of 2048 bytes gives 25.
            if (total > 1)
            {
                percent = task.getIntOr(33, 0) * 100 / total;
            }
            else
            {
                long totalSize = task.getLong(15);
                long loadedSize = task.getLong(16);
                // A zero or negative total reports 0 instead of dividing by zero. The product is
                // done in long, so large sizes do not overflow before dividing.
                percent = totalSize > 0L ? (int)(loadedSize * 100L / totalSize) : 0;
            }
            msg.put(29, Integer.valueOf(percent));
            hasTask = true;
        }
        else
        {
            hasTask = false;
        }
        // With no task, nothing is written to msg, and the result depends only on the book status
        // being 3 or 1.
        if (!hasTask)
        {
            NovelDataManager.getInstance();
            BookInfo book = NovelDataManager.getBook(bookId);
            if (book != null && (book.status == 3 || book.status == 1))
            {
                result = true;
            }
        }
        else
        {
            result = hasTask;
        }
        return result;
    }

    // Inverse of updateBottomPanel: shows item 1, disables item 2 and switches both to index 1.
    static void showEditPanel(NovelBookShelf shelf)
    {
        if (shelf.bottomPanel != null) {
            shelf.bottomPanel.findItemById(1).setCurrentIndex(1);
            shelf.bottomPanel.findItemById(1).setVisibility(0);
            shelf.bottomPanel.findItemById(2).setCurrentIndex(1);
            shelf.bottomPanel.findItemById(2).setEnabled(false);
        }
    }

    // Sends nothing when no book is checked. Requires books to have been loaded.
    static void submitCheckedBooks(NovelBookShelf shelf)
    {
        List<Integer> ids = new ArrayList<>();
        int size = shelf.books.size();
        for (int i = 0; i < size; i++)
        {
            if (shelf.books.get(i).isFlagged)
            {
                ids.add(Integer.valueOf(shelf.books.get(i).bookId));
            }
        }
        int count = ids.size();
        if (count > 0)
        {
            Message2 msg = Message2.obtain();
            msg.put(403, ids);
            shelf.listener.handleMessage(210, msg, null);
            // One message carries both sends, so it is cleared between them. It is recycled only
            // after both handlers return, so handlers must not keep it.
            msg.clear();
            msg.put(33, Integer.valueOf(301));
            msg.put(50, Integer.valueOf(count));
            shelf.listener.handleMessage(301, msg, null);
            msg.recycle();
        }
    }

    public NovelBookShelf(Context context,
                          MessageHandler handler) {
        super(context);
        // Compact displays shrink the title to 65 %. Several sizes below use 83 % instead.
        scale = (isCompact ? 0.65F : 1.0F);

        coverWidth = DimensionUtil.dpToPxInt(60.0F);
        coverHeight = DimensionUtil.dpToPxInt(60.0F);
        spacingSmall = DimensionUtil.dpToPxInt(17.0F);
        spacingMedium = DimensionUtil.dpToPxInt(19.0F);
        spacingLarge = DimensionUtil.dpToPxInt(32.0F);
        titleTextSize = DimensionUtil.dpToPxInt(23.0F * scale);
        dividerHeight = DimensionUtil.dpToPxInt(4.0F);
        iconSize = DimensionUtil.dpToPxInt(25.0F);
        headerHeight = DimensionUtil.dpToPxInt(61.0F);
        tabBarHeight = DimensionUtil.dpToPxInt(48.0F);
        maxWidth = DimensionUtil.dpToPxInt(577.0F);
        cardMarginTop = DimensionUtil.dpToPxInt(22.0F);
        padding = DimensionUtil.dpToPxInt(16.0F);
        buttonHeight = DimensionUtil.dpToPxInt(42.0F);
        sideMargin = DensityUtil.dpToPx(32);
        verticalGap = DensityUtil.dpToPx(32);
        bottomGap = DensityUtil.dpToPx(32);
        itemWidthLarge = DensityUtil.dpToPx(212);
        panelWidth = DensityUtil.dpToPx(280);
        shelfWidth = DensityUtil.dpToPx(180);
        fullWidth = DensityUtil.dpToPx(248);
        iconSmallSize = DimensionUtil.dpToPxInt(28.0F * (isCompact ? 0.83F : 1.0F));
        textLargeSize = DimensionUtil.dpToPxInt(38.0F * (isCompact ? 0.83F : 1.0F));
        iconMediumSize = DimensionUtil.dpToPxInt(32.0F * (isCompact ? 0.83F : 1.0F));
        buttonSmallSize = DimensionUtil.dpToPxInt(40.0F * (isCompact ? 0.83F : 1.0F));
        rowHeight = DimensionUtil.dpToPxInt(53.0F * (isCompact ? 0.83F : 1.0F));
        itemWidth = itemWidthLarge;
        // Example: 280 dp + 53 dp = 333 dp before conversion, or 280 + 44 dp on compact displays.
        panelHeight = panelWidth + rowHeight;
        contentPadding = DimensionUtil.dpToPxInt(isCompact ? 10.0F : 90.0F);
        rowSpacing = DimensionUtil.dpToPxInt(30.0F * (!isCompact ? 1.0F : 0.83F));
        columnSpacing = DimensionUtil.dpToPxInt(isCompact ? 3.0F : 25.0F);
        marginSmall = DimensionUtil.dpToPxInt(18.0F);
        marginMedium = DimensionUtil.dpToPxInt(21.0F);
        marginLarge = DimensionUtil.dpToPxInt(20.0F);
        marginXLarge = DimensionUtil.dpToPxInt(19.0F);
        tinyMargin = DimensionUtil.dpToPxInt(4.0F);
        marginExtra = DimensionUtil.dpToPxInt(12.0F);
        headerView = null;
        tabBar = null;
        bookGrid = null;
        emptyView = null;
        bottomPanel = null;
        gridAdapter = null;
        books = null;
        editMode = false;

        headerClickListener = new AddBookClickListener(this);
        editClickListener = new ShelfEditClickListener(this);
        bottomClickListener = new ImportClickListener(this);
        tabClickListener = new ShelfClickListener(this);
        dragHandler = new BookOrderListener(this);

        listener = handler;

        headerView = new ShelfHeaderView(this, context);
        tabBar = new SearchBarView(this, context);
        tabBar.setOnClickListener(tabClickListener);
        bookGrid = new DraggableTilesWidget(context);
        gridAdapter = new ShelfAdapter(this);
        bookGrid.setAdapter(gridAdapter);
        bookGrid.setDragHandler(dragHandler);
        bookGrid.setItemWidth(itemWidth);
        bookGrid.setContentPadding(contentPadding, 0, contentPadding, 0);
        bookGrid.setRowSpacing(rowSpacing);
        bookGrid.setColumnSpacing(columnSpacing);
        emptyView = new BookShelfItemView(this, context);

        bottomPanel = new PanelBottomView(context);
        bottomPanel.setListener(new ShelfPanelListener(this));
        List<PanelBottomItemView> list = new ArrayList();

        PanelBottomItemView localPanelBottomItemView1 = new PanelBottomItemView(getContext(), bottomPanel);
        localPanelBottomItemView1.setId(1);
        localPanelBottomItemView1.setDefaultDes("", "cancel");
        list.add(localPanelBottomItemView1);

        PanelBottomItemView localPanelBottomItemView2 = new PanelBottomItemView(getContext(), bottomPanel);
        localPanelBottomItemView2.setId(2);
        localPanelBottomItemView2.setDefaultDes("novel_offline", "novel_start_offline");
        list.add(localPanelBottomItemView2);

        bottomPanel.setContent(list);
        // Called after setContent because findItemById only finds items that are already in the
        // panel.
        updateBottomPanel();

        addView(headerView, new FrameLayout.LayoutParams(-1, headerHeight));
        FrameLayout.LayoutParams localLayoutParams2 = new FrameLayout.LayoutParams(-1, tabBarHeight, 1);
        localLayoutParams2.topMargin = (headerHeight + verticalGap);
        localLayoutParams2.leftMargin = sideMargin;
        localLayoutParams2.rightMargin = sideMargin;
        addView(tabBar, localLayoutParams2);

        // Gravity 80 docks the panel at the bottom, with the same height as the bottom bar.
        FrameLayout.LayoutParams localLayoutParams3 = new FrameLayout.LayoutParams(-1, BrowserLayoutManager.getInstance().getBottomBarHeight(), 80);
        addView(bottomPanel, localLayoutParams3);

        FrameLayout.LayoutParams localLayoutParams4 = new FrameLayout.LayoutParams(-1, -1);
        // Added after the bottom panel, so it draws above the panel. Its own tile area sits at the
        // bottom with a bottom-bar margin, which keeps the tiles clear of the panel.
        addView(bookGrid, localLayoutParams4);

        FrameLayout.LayoutParams localLayoutParams5 = new FrameLayout.LayoutParams(-1, -1, 48);
        // Places the empty view directly below the search bar.
        localLayoutParams5.topMargin = (headerHeight + verticalGap + tabBarHeight);
        addView(emptyView, localLayoutParams5);
        setFocusableInTouchMode(true);
        // These calls dereference every child, so they must stay after all children are built.
        // updateTabBarLayout replaces the tab bar params set above with a width-limited version.
        refreshChildren();
        applyBackground();
        updateTabBarLayout();
    }

    final void updateBottomPanel()
    {
        if (bottomPanel != null) {
            bottomPanel.findItemById(1).setCurrentIndex(0);
            // Visibility 4 (INVISIBLE) hides the cancel item but keeps its space in the panel.
            bottomPanel.findItemById(1).setVisibility(4);
            bottomPanel.findItemById(2).setCurrentIndex(0);
            bottomPanel.findItemById(2).setEnabled(true);
        }
    }

    public boolean processCommand(int command, Message2 k1, Message2 k2)
    {
        // Returns false for every command, including the handled ones.
        boolean bool = false;
        switch (command)
        {
            default:
                break;
            case 0:
                applyBackground();
                break;
            case 1:
                refreshChildren();
                break;
            case 26:
                // Key 44 carries the BookItemView to remove from the shelf.
                Object localObject = Message2.get(k1, 44, null);
                if (localObject != null)
                {
                    BookItemView localBookItemView = (BookItemView)localObject;
                    int i = localBookItemView.shelf.bookGrid.getPositionOf(localBookItemView);
                    if (i != -1)
                    {
                        localBookItemView.shelf.bookGrid.scrollToColumn(i);
                        // The grid position is used directly as an index into books, so the two
                        // orders must match. Position -1 means the view is not in the grid.
                        BookInfo localBookInfo = (BookInfo)localBookItemView.shelf.books.remove(i);
                        NovelDataManager.getInstance();
                        NovelDataManager.unmarkFavorite(localBookInfo.bookId);
                        NovelDataManager.getInstance().removeCache(localBookInfo.bookId);
                        NovelServiceProxy.getInstance();
                        NovelServiceProxy.isOnShelf(localBookInfo.bookId);
                        NovelBookShelf shelf = localBookItemView.shelf;
                        int j = localBookInfo.bookId;
                        NovelDataManager.getInstance();
                        List<TaskMessage> localList = NovelDataManager.getMatchingServices(j, 0);
                        int m;
                        if (localList != null)
                        {
                            m = localList.size();
                            for (int n = 0; ; n++)
                            {
                                if (n >= m)
                                    break;
                                // Every task that matches the removed book is marked checked in
                                // the download manager.
                                DownloadManagerBridge.getInstance().setTaskChecked(((TaskMessage)localList.get(n)).getTaskId(), true);
                            }
                        }
                        localBookItemView.shelf.updateGridVisibility();
                        Message2 k3 = Message2.obtain();
                        NovelDataManager.getInstance();
                        // Reports the remaining book count under 303.
                        Message2 localMessage22 = k3.put(50, Integer.valueOf(NovelDataManager.getBookCount()));
                        localBookItemView.shelf.listener.handleMessage(303, localMessage22, null);
                        localMessage22.recycle();
                    }
                }
                break;
        }
        return bool;
    }

    public final void loadBooks()
    {
        NovelDataManager.getInstance();
        books = NovelDataManager.getBookList();
        for (BookInfo book : books) {
            NovelDataManager.getInstance();
            // Books that are favourites start out selected.
            if (NovelDataManager.isFavorite(book.bookId)) {
                book.isSelected = true;
            }
        }
        gridAdapter.setItems(books);
        updateGridVisibility();
    }

    public final void refreshAdapter()
    {
        gridAdapter.notifyDataChanged();
    }

    public boolean dispatchTouchEvent(MotionEvent motionEvent)
    {
        if (bookGrid.isDragging())
        {
            // While dragging, the mask sees the event first. Normal dispatch runs only if the mask
            // does not consume it.
            if (bookGrid.dispatchDragTouch(motionEvent))
                return true;
            else
                return super.dispatchTouchEvent(motionEvent);
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    public boolean dispatchKeyEvent(KeyEvent paramKeyEvent)
    {
        // Key code 4 is BACK and action 1 is ACTION_UP, so only the release is handled and the
        // press goes to super. When handleBack returns false, the release is not passed to super.
        if ((paramKeyEvent.getKeyCode() == 4) && (paramKeyEvent.getAction() == 1))
            return handleBack();
        else
            return super.dispatchKeyEvent(paramKeyEvent);
    }

    // Leaves edit mode first, and closes the drag mask only when not in edit mode. Returns false
    // when neither applies, so back is left to the caller.
    final boolean handleBack()
    {
        boolean bool = true;
        if (editMode)
        {
            headerView.showTitle();
            editMode = false;
            gridAdapter.notifyDataChanged();
            updateBottomPanel();
            Message2 k1 = Message2.obtain();
            // Reports a count of 0 under 301, the same message that submitCheckedBooks uses for
            // the checked count.
            k1.put(50, Integer.valueOf(0));
            listener.handleMessage(301, k1, null);
            k1.recycle();
        }
        else if (bookGrid.isDragging())
        {
            bookGrid.refresh();
        }
        else
        {
            bool = false;
        }

        return bool;
    }

    private void refreshChildren()
    {
        headerView.refreshTitle();
        tabBar.refreshHint();
        emptyView.refreshTitle();
        bottomPanel.refreshItems();
    }

    private void applyBackground()
    {
        BitmapDrawable localBitmapDrawable = (BitmapDrawable)ResourceHolder.getSharedInstance().getSizedDrawable(553190234, -1, -1);
        // Repeat tiling keeps the bitmap at its own size across the whole shelf instead of
        // stretching it.
        localBitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        localBitmapDrawable.setDither(true);
        setBackgroundDrawable(localBitmapDrawable);
        headerView.applyTheme();
        tabBar.applyTheme();
        gridAdapter.notifyDataChanged();
        emptyView.applyTheme();
        bottomPanel.applyTheme();
    }

    private void updateGridVisibility()
    {
        // A null or empty list shows the empty view. The grid is set GONE (8) so it takes no
        // space.
        if ((books != null) && (books.size() > 0))
        {
            bookGrid.setVisibility(0);
            emptyView.setVisibility(8);
        }
        else
        {
            bookGrid.setVisibility(8);
            emptyView.setVisibility(0);
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // Example: 800 px high at density 1 with a 48 px bottom bar gives 800 - (61+32+48+32) - 48
        // = 579. This runs before super.onMeasure so the same pass measures the grid at this
        // height.
        int i = height - (headerHeight + verticalGap + tabBarHeight + bottomGap) - BrowserLayoutManager.getInstance().getBottomBarHeight();
        bookGrid.setHeight(i);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected void onConfigurationChanged(Configuration configuration)
    {
        super.onConfigurationChanged(configuration);
        // Recomputed here because the width read under key 5 can differ after a configuration
        // change.
        updateTabBarLayout();
    }

    private void updateTabBarLayout()
    {
        // Key 36 equal to 1 selects MATCH_PARENT (-1), otherwise the cap of 577 dp.
        int width = PlatformInfoProvider.getInstance().getInt(36, 0) == 1 ?
                -1 : maxWidth;
        int screenWidth = PlatformInfoProvider.getInstance().getInt(5, width);
        // Example: a cap of 1154 px on a 1080 screen gives min(1154, 723) = 723. A width of -1
        // always survives min, so MATCH_PARENT is kept.
        width = Math.min(width, (int)((float)screenWidth * 0.67F));
        // Gravity 1 centres the bar horizontally.
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(width, tabBarHeight, 1);
        localLayoutParams.topMargin = (headerHeight + verticalGap);
        localLayoutParams.leftMargin = sideMargin;
        localLayoutParams.rightMargin = sideMargin;
        tabBar.setLayoutParams(localLayoutParams);
    }
}

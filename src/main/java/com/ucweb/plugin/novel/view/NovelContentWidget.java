/*
 * Builds a vertical view with a header (a clickable cover image and a one-line book title) above a
 * two-tab widget holding the chapter catalog and the bookmark list. Command 5 loads a book: it
 * stores the book and chapter ids, fetches that book's favorites into chapters, refreshes both
 * adapters, shows the bookmark list or its empty state, scrolls the catalog near the current
 * chapter and sets the title. Commands 0 and 1 reapply the theme and refresh the tabs and the
 * bookmark panel. Selections go upward through the two static send helpers as messages 11 and 27,
 * and every other message passes unchanged to listener.
 */
package com.ucweb.plugin.novel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.plugin.novel.bookdata.BookInfo;
import com.ucweb.plugin.novel.bookdata.FavoriteItem;
import com.ucweb.plugin.novel.bookdata.NovelDataManager;
import com.ucweb.ui.ThemeAware;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.view.ScrollTabWidget;
import com.ucweb.util.DimensionUtil;

import java.util.List;

@SuppressLint("ViewConstructor")
public class NovelContentWidget extends LinearLayout implements CommandProcessor, MessageHandler, ThemeAware {

    private ScrollTabWidget tabWidget = null;

    private ListView catalogList = null;
    private ListView bookmarkList = null;

    private LinearLayout headerLayout = null;

    private NovelListPanel bookmarkView = null;
    private ImageView coverView;
    private TextView titleView = null;

    private ChapterListAdapter catalogAdapter = null;
    private ContentAdapter bookmarkAdapter = null;

    /**
     * Static sizes are converted from dp to pixels once, when the class loads.
     */
    private static final int tabBarHeight = DimensionUtil.dpToPxInt(60.0f);
    private static final int cursorHeight = DimensionUtil.dpToPxInt(3.0f);

    private static final int headerHeight = DimensionUtil.dpToPxInt(60);
    private static final int coverWidth = DimensionUtil.dpToPxInt(70);
    private static final int coverHeight = DimensionUtil.dpToPxInt(60);

    final static int tabTextSize = DimensionUtil.dpToPxInt(22);
    final static int paddingSmall = DimensionUtil.dpToPxInt(16);
    final static int paddingMedium = DimensionUtil.dpToPxInt(20);
    final static int paddingTiny = DimensionUtil.dpToPxInt(11);

    private int titleTextSize = DimensionUtil.dpToPxInt(22);

    /**
     * Stays -1 until command 5 supplies an id.
     */
    int bookId = -1;
    private int chapterId = -1;
    /**
     * Null until command 5; a null or empty list makes the bookmark tab show its empty state.
     */
    List<FavoriteItem> chapters = null;

    final MessageHandler listener;

    /**
     * One and a half times the tab text size, cast down to an int.
     */
    final static int iconSize = (int) (tabTextSize * 1.5);
    final static int itemHeight = DimensionUtil.dpToPxInt(45);
    final static int topOffset = DimensionUtil.dpToPxInt(0);
    final static int chapterTextSize = DimensionUtil.dpToPxInt(17.5f);
    final static int subtitleSize = DimensionUtil.dpToPxInt(12);

    final static int chapterMargin = DimensionUtil.dpToPxInt(17);
    /**
     * Centres the chapter text inside the icon box, with integer division; for example, with
     * iconSize 66 and chapterTextSize 35 it gives (66 - 35) / 2 = 15, plus an offset of 0.
     */
    final static int coverLeft = (iconSize - chapterTextSize) / 2 + topOffset;

    final static int bookmarkIconSize = DimensionUtil.dpToPxInt(20.5f);

    private final static int bookmarkIconBox = (int) (tabTextSize * 1.5);
    final static int bookmarkItemHeight = DimensionUtil.dpToPxInt(45);
    final static int bookmarkTopOffset = DimensionUtil.dpToPxInt(0);
    final static int bookmarkTextSize = DimensionUtil.dpToPxInt(17);
    /**
     * Centres the bookmark icon in its box the same way, and bookmarkRight is the box width plus
     * the same offset.
     */
    final static int bookmarkLeft = (bookmarkIconBox - bookmarkIconSize) / 2 + bookmarkTopOffset;
    final static int bookmarkRight = bookmarkIconBox + bookmarkTopOffset;
    final static int bookmarkMargin = DimensionUtil.dpToPxInt(15);
    final static int bookmarkGap = DimensionUtil.dpToPxInt(17);

    static void sendChapterSelected(NovelContentWidget widget, int bookId, int chapterId) {
        // Message 11 carries the book id under 113, the chapter id under 114 and a zero under 115.
        Message2 message = Message2.obtain().put(113, Integer.valueOf(bookId)).put(114, Integer.valueOf(chapterId))
                .put(115, Integer.valueOf(0));
        widget.listener.handleMessage(11, message, null);
        // The message is recycled as soon as handleMessage returns, so it is only valid during
        // that call.
        message.recycle();
    }

    static void sendBookmarkSelected(NovelContentWidget widget, int bookId, int chapterId, int position) {
        // Unlike a chapter pick, this sends message 27 with the bookmark position under 115 and
        // key 437 set to true.
        Message2 message = Message2.obtain().put(113, Integer.valueOf(bookId)).put(114, Integer.valueOf(chapterId))
                .put(115, Integer.valueOf(position)).put(437, Boolean.valueOf(true));
        widget.listener.handleMessage(27, message, null);
        message.recycle();
    }

    public NovelContentWidget(Context context, MessageHandler listener) {
        super(context);
        this.listener = listener;

        setOrientation(LinearLayout.VERTICAL);

        tabWidget = new ScrollTabWidget(context);

        catalogList = new ListView(context);
        bookmarkView = new NovelListPanel(this, context);
        // The bookmark tab shows the whole NovelListPanel, so it can switch between this list and
        // an empty state.
        bookmarkList = bookmarkView.getListView();

        catalogAdapter = new ChapterListAdapter(this);
        bookmarkAdapter = new ContentAdapter(this);

        headerLayout = new LinearLayout(getContext());
        headerLayout.setLayoutParams(
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.setGravity(Gravity.CENTER_VERTICAL);

        coverView = new ImageView(getContext());
        coverView.setOnClickListener(new ContentWidgetClickListener(this));
        headerLayout.addView(coverView);

        titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Weight 1 lets the title take the width left beside the cover, and ellipsizing keeps a
        // long name on one line.
        titleView.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
        titleView.setGravity(Gravity.LEFT);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setClickable(false);
        headerLayout.addView(titleView);

        catalogList.setDivider(null);
        catalogList.setDividerHeight(0);
        bookmarkList.setDivider(null);
        bookmarkList.setDividerHeight(0);

        catalogList.setAdapter(catalogAdapter);
        bookmarkList.setAdapter(bookmarkAdapter);

        catalogList.setFastScrollEnabled(true);
        bookmarkList.setFastScrollEnabled(true);
        // The catalog is tab index 0 and the bookmarks are tab index 1, matching the color calls
        // below.
        tabWidget.addTab(catalogList, "novel_catalog");
        tabWidget.addTab(bookmarkView, "novel_bookmark");

        tabWidget.setTabItemTextColor(1, 829261056);
        tabWidget.setTabItemTextColor(0, -131001401);
        tabWidget.setCursorColor(829261056);
        tabWidget.setCursorBackgroundColor(1066844338);

        tabWidget.setTabItemTextSize(tabTextSize);
        tabWidget.setTabbarHeight(tabBarHeight);
        tabWidget.setCursorHeight(cursorHeight);

        addView(headerLayout);
        addView(tabWidget, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, 1.0f));
        // Runs once at construction; command 0 reapplies the theme later.
        refreshTabs();
        applyTheme();
    }

    @Override
    public final void refreshTabs() {
        tabWidget.refresh();
    }

    @Override
    public final void applyTheme() {
        Theme theme = ResourceHolder.getSharedInstance();

        headerLayout.setBackgroundDrawable(theme.getDrawable(388387698));
        // Set after the background because a background drawable can replace the view's padding.
        headerLayout.setPadding(0, 0, 0, 0);

        coverView.setImageDrawable(theme.getScaledDrawable(580112700, coverWidth, coverHeight));
        coverView.setBackgroundDrawable(theme.getScaledDrawable(24738577, -1, -1));

        titleView.setTextColor(theme.getColor(-1572782760));
        catalogList.setSelector(new ColorDrawable(theme.getColor(-1487148750)));
        // A zero cache color hint stops the list from painting a solid color behind its rows while
        // scrolling.
        catalogList.setCacheColorHint(0);
        tabWidget.onThemeChanged();
        tabWidget.setTabbarBg(theme.getBackgroundImage(1853860688));

    }

    /**
     * Always returns false, even for ids it acts on.
     */
    @Override
    public boolean processCommand(int id, Message2 message, Message2 callback) {
        switch (id) {
            case 0: {
                applyTheme();
                tabWidget.processCommand(228, null, null);
                bookmarkView.processCommand(0, null, null);
                break;
            }
            case 1: {
                tabWidget.refresh();
                tabWidget.processCommand(218, null, null);
                bookmarkView.processCommand(1, null, null);
                break;
            }
            case 5: {
                // A missing key, or a null message, leaves the id at -1.
                int bid = (Integer) Message2.getOrDefault(message, 113, Integer.valueOf(-1));
                int cid = (Integer) Message2.getOrDefault(message, 114, Integer.valueOf(-1));
                bookId = bid;
                chapterId = cid;
                chapters = NovelDataManager.getInstance().getFavorites(bookId);
                catalogAdapter.notifyDataSetChanged();
                bookmarkAdapter.notifyDataSetChanged();

                if (chapters != null && !chapters.isEmpty()) {
                    bookmarkView.showList();
                } else {
                    bookmarkView.showEmpty();
                }

                int index = NovelDataManager.getInstance().indexOfChapter(bookId, chapterId);
                // Selects one row above the current chapter so the previous chapter stays in view;
                // index 5 selects row 4, and index 0 or below is passed unchanged.
                if (index > 0)
                    index -= 1;
                catalogList.setSelection(index);

                NovelDataManager.getInstance();
                BookInfo book = NovelDataManager.getBook(bookId);
                if (book != null) {
                    titleView.setText(book.name);
                } else {
                    titleView.setText("");
                }
                break;
            }

            // 301 refreshes only the catalog adapter; the bookmarks are not reloaded.
            case 301: {
                catalogAdapter.notifyDataSetChanged();
                break;
            }
        }
        return false;
    }

    @Override
    public boolean handleMessage(int id, Message2 message, Message2 callback) {
        return listener.handleMessage(id, message, callback);
    }
}

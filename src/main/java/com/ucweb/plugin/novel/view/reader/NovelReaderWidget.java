/*
 * Hosts the reader screen: a page widget, a bottom status bar, a night-mode mask and a menu, added
 * in that order so the menu draws on top. Messages from the children come in through
 * handleMessage, which updates the widget's reading position and settings and passes most ids on
 * to the parent handler. processCommand sends commands out to the children and manages the reading
 * session's wake lock, fullscreen state and orientation. Each position change reported by message
 * 123 is saved, sent to the parent as a forward or backward move, and shown in the menu and status
 * bar. The screen's touch zones are recomputed whenever the configuration changes.
 */
package com.ucweb.plugin.novel.view.reader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.ucweb.base.AppContext;
import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.plugin.novel.bookdata.BookInfo;
import com.ucweb.plugin.novel.bookdata.ChapterInfo;
import com.ucweb.plugin.novel.bookdata.NovelDataManager;
import com.ucweb.plugin.novel.bookdata.NovelServiceProxy;
import com.ucweb.plugin.novel.bookdata.ReadPosition;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.util.ActivityTheme;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.ScreenWakeLock;
import com.ucweb.util.ViewLayoutUtil;

@SuppressLint("ViewConstructor")
public class NovelReaderWidget extends FrameLayout implements CommandProcessor, MessageHandler {
    // Layout constants (dp equivalents)
    public static final int menuBarHeight = DimensionUtil.dpToPxInt(26f);
    /**
     * topReserve, bottomReserve and pageGap feed the lines-per-page formula in
     * PageNavigator.recalcPageSize.
     */
    public static final int bottomReserve = DimensionUtil.dpToPxInt(54f);
    public static final int topReserve = DimensionUtil.dpToPxInt(32f);
    public static final int bottomMargin = DimensionUtil.dpToPxInt(18f);
    public static final int marginSmall = DimensionUtil.dpToPxInt(12f);
    /**
     * Unlike the other layout sizes, pageGap is not final, so a change to it affects later page
     * size calculations.
     */
    public static int pageGap = DimensionUtil.dpToPxInt(16f);
    final NovelReaderMenuView menuView;
    final ReaderTouchZones touchZones;
    // Message parent
    private final MessageHandler parentHandler;
    // Children
    private final NovelPageWidget pageWidget;
    private final NovelReaderStatusBar statusBar;
    private final NightModeMaskView nightMask;
    /**
     * Filled from the display metrics in initScreenMetrics and used to size the touch zones.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * The current reading position. A paragraphIndex of -1 means no position is known, which
     * blocks saving in syncReadingProgress and makes command 119 look up the saved position.
     */
    private int chapterId = 0;
    private int paragraphIndex = 0;
    private int lineIndex = 0;
    private String chapterTitle = "";
    private String bookId = "";
    private String bookUrl = "";
    // State
    private int lastChapterId = 0;
    private int lastParagraphIndex = 0;
    private int lastLineIndex = 0;
    /**
     * The orientation requested before the first session start, restored when command 118 ends the
     * session.
     */
    private int savedOrientation = 0;
    /**
     * Counts position changes since the last switch to a different chapterId in command 106;
     * reaching 10 lets message 123 send message 208.
     */
    private int chapterSwitchCount = 0;
    /**
     * Zero while no reading session runs; command 117 sets it once, and command 118 uses it for
     * the elapsed minutes and then clears it.
     */
    private long sessionStartTime = 0;

    public NovelReaderWidget(Context context, MessageHandler parent) {
        super(context);

        parentHandler = parent;
        pageWidget = new NovelPageWidget(context, this);
        menuView = new NovelReaderMenuView(context, this);
        statusBar = new NovelReaderStatusBar(context);
        // touchZones must exist before initScreenMetrics runs, since that method writes into its
        // rectangles.
        touchZones = new ReaderTouchZones();
        nightMask = new NightModeMaskView(context);


        initScreenMetrics();

        setFocusableInTouchMode(true);
        // The menu starts hidden and the night mask gone; command 117 shows the mask when night
        // mode is on.
        menuView.setVisibility(INVISIBLE);
        pageWidget.setupPager();
        addView(pageWidget, ViewLayoutUtil.fillParams);

        nightMask.setVisibility(GONE);
        // Full width, wrapped height, pinned to the bottom edge and raised by bottomMargin.
        FrameLayout.LayoutParams statusParams = new FrameLayout.LayoutParams(
                -1, -2, Gravity.BOTTOM);
        statusParams.setMargins(0, 0, 0, bottomMargin);
        addView(statusBar, statusParams);
        addView(nightMask);
        // Added last so it covers the pages, the status bar and the mask.
        addView(menuView, ViewLayoutUtil.fillParams);

        pageWidget.setOnTouchListener(new WidgetTouchListener(this));
    }

    // --- Screen metrics ---

    private void initScreenMetrics() {
        // Requires an Activity context; any other context fails the cast.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        int screenMetrics = dm.heightPixels;
        screenHeight = screenMetrics;

        boolean useRightHand = ConfigManager.getInstance().getBool("novel_use_right_hand");

        ReaderTouchZones zones = this.touchZones;
        int sw = screenWidth;
        int sh = screenMetrics;
        // Zones are cut from fixed fractions of the screen. On a 1000 by 1000 screen, the columns
        // split near x 291 and 708, and the middle column's rows split near y 230 and 730. This
        // gives a centre rectangle, a top strip and a bottom strip in the middle column, and
        // full-height left and right columns.
        zones.primaryZone.set((int) (sw * 0.29166666f),
                (int) (sh * 0.23076923f),
                (int) (sw * 0.7083333f),
                (int) (sh * 0.7307692f));
        zones.defaultZone.set(0, 0, (int) (sw * 0.29166666f), sh);
        zones.secondaryZone.set((int) (sw * 0.29166666f), 0,
                (int) (sw * 0.7083333f), (int) (sh * 0.23076923f));
        zones.unusedZone.set((int) (sw * 0.29166666f),
                (int) (sh * 0.7307692f),
                (int) (sw * 0.7083333f), sh);
        zones.alternateZone.set((int) (sw * 0.7083333f), 0, sw, sh);

        // The right-hand preference selects layout 2, otherwise layout 1; messages 111 and 112
        // switch between them at runtime.
        if (useRightHand) {
            touchZones.selectLayout(2);
        } else {
            touchZones.selectLayout(1);
        }
    }

    // --- MessageHandler ---

    @Override
    public boolean handleMessage(int id, Message2 msg1, Message2 msg2) {
        boolean handled = false;
        switch (id) {
            // 103 and 104 become commands 109 and 110 for the page widget before being forwarded.
            case 103:
                processCommand(109, null, null);
                parentHandler.handleMessage(id, msg1, msg2);
                handled = true;
                break;
            case 104:
                processCommand(110, null, null);
                parentHandler.handleMessage(id, msg1, msg2);
                handled = true;
                break;
            case 106:
            // These fill msg1 with the current position, title, book id and book url, and stay
            // unhandled so the parent receives the filled message at the end.
            case 107:
                msg1.put(113, chapterId)
                        .put(114, paragraphIndex)
                        .put(115, lineIndex)
                        .put(58, chapterTitle)
                        .put(433, bookId)
                        .put(434, bookUrl);
                break;
            case 109:
                // Stores the last-line setting before command 114 reaches the page widget and
                // status bar, so their recalculation sees the new value.
                ConfigManager.getInstance().setBool("novel_show_last_line", true);
                processCommand(114, msg1, msg2);
                parentHandler.handleMessage(id, msg1, msg2);
                handled = true;
                break;
            case 110:
                ConfigManager.getInstance().setBool("novel_show_last_line", false);
                processCommand(114, msg1, msg2);
                parentHandler.handleMessage(id, msg1, msg2);
                handled = true;
                break;
            case 111:
                ConfigManager.getInstance().setBool("novel_use_right_hand", false);
                touchZones.selectLayout(1);
                parentHandler.handleMessage(id, msg1, msg2);
                handled = true;
                break;
            case 112:
                ConfigManager.getInstance().setBool("novel_use_right_hand", true);
                touchZones.selectLayout(2);
                parentHandler.handleMessage(id, msg1, msg2);
                handled = true;
                break;
            // Becomes command 116 but stays unhandled, so the parent also receives message 115.
            case 115:
                processCommand(116, msg1, msg2);
                break;
            case 116:
                processCommand(111, msg1, msg2);
                handled = true;
                break;
            case 123:
                // Only messages flagged true under key 43 carry a new position; others just
                // refresh the menu and status bar.
                if (Message2.contains(msg1, 43) && (Boolean) msg1.get(43)) {
                    chapterId = (Integer) msg1.get(113);
                    paragraphIndex = (Integer) msg1.get(114);
                    lineIndex = (Integer) msg1.get(115);
                    chapterTitle = (String) msg1.get(58);

                    if (lastChapterId != chapterId || lastParagraphIndex != paragraphIndex || lastLineIndex != lineIndex) {
                        if (lastChapterId == chapterId && lastParagraphIndex == paragraphIndex) {
                            if (lineIndex > lastLineIndex)
                                parentHandler.handleMessage(304, null, null);
                            else
                                parentHandler.handleMessage(305, null, null);
                        } else if (lastChapterId == chapterId && lastParagraphIndex != paragraphIndex) {
                            int prevChapterIdx = NovelDataManager.getInstance().indexOfChapter(chapterId, lastParagraphIndex);
                            int currChapterIdx = NovelDataManager.getInstance().indexOfChapter(chapterId, paragraphIndex);
                            if (prevChapterIdx < currChapterIdx)
                                parentHandler.handleMessage(304, null, null);
                            else
                                parentHandler.handleMessage(305, null, null);
                        }

                        // Every change is saved and counted. Message 208, carrying the book id and
                        // url, goes out only when both are set, hasBook is false for the chapterId
                        // and at least 10 changes have been seen.
                        chapterSwitchCount++;
                        syncReadingProgress();

                        boolean hasUrl = !TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(bookUrl);
                        if (hasUrl && !NovelDataManager.getInstance().hasBook(chapterId) && chapterSwitchCount >= 10) {
                            msg1.put(223, new String[]{bookId, bookUrl});
                            parentHandler.handleMessage(208, msg1, null);
                        }

                        // The new chapter is checked with mode 1. When the paragraph or chapterId
                        // changed, the previous chapter is checked with mode 2. Chapters that
                        // getChapter cannot find are skipped.
                        if (NovelDataManager.getInstance().getChapter(chapterId, paragraphIndex) != null)
                            NovelServiceProxy.getInstance().isChapterValid(chapterId, paragraphIndex, 1);

                        if ((lastChapterId != chapterId || lastParagraphIndex != paragraphIndex) &&
                                NovelDataManager.getInstance().getChapter(lastChapterId, lastParagraphIndex) != null) {
                            NovelServiceProxy.getInstance().isChapterValid(lastChapterId, lastParagraphIndex, 2);
                        }

                        // Must run after all the comparisons above, which read the old position.
                        lastChapterId = chapterId;
                        lastParagraphIndex = paragraphIndex;
                        lastLineIndex = lineIndex;
                    }
                }
                refreshProgressViews();
                handled = true;
                break;
            case 125:
                // Repositions through command 106 first, then forwards msg1 with the book id and
                // url as they stand after that command.
                processCommand(106, msg1, msg2);
                msg1.put(433, bookId).put(434, bookUrl);
                parentHandler.handleMessage(id, msg1, msg2);
                handled = true;
                break;
            case 12:
            // The current position is added when a message is given; handleBackKey then runs, and
            // the message still reaches the parent below.
            case 26:
                if (msg1 != null) {
                    msg1.put(113, chapterId).put(114, paragraphIndex);
                }
                handleBackKey();
                break;
        }
        // Cases that set handled have either forwarded already or keep the message local, so only
        // the rest are forwarded here and the parent never gets one message twice from a single
        // call.
        return handled || parentHandler.handleMessage(id, msg1, msg2);
    }

    // --- CommandProcessor ---

    @Override
    @SuppressLint("Wakelock")
    public boolean processCommand(int cmd, Message2 arg1, Message2 arg2) {
        boolean handled = false;
        switch (cmd) {
            // Command 0 is passed to all four children.
            case 0:
                statusBar.processCommand(cmd, arg1, arg2);
                menuView.processCommand(cmd, arg1, arg2);
                pageWidget.processCommand(cmd, arg1, arg2);
                nightMask.processCommand(cmd, arg1, arg2);
                handled = true;
                break;
            case 23:
                if (chapterId != -1) {
                    BookInfo info = NovelDataManager.getInstance().getBook(chapterId);
                    // Only local books send message 31 with the chapterId; that message is
                    // recycled once the parent returns.
                    if (info != null && info.isLocal) {
                        Message2 reload = Message2.obtain();
                        reload.put(113, chapterId);
                        parentHandler.handleMessage(31, reload, null);
                        reload.recycle();
                    }
                }
                handled = true;
                break;
            case 106:
                if (arg1 != null && Message2.contains(arg1, 113)) {
                    int newChapterId = (Integer) arg1.get(113);
                    int newParagraphIndex;
                    int newLineIndex;
                    if (Message2.contains(arg1, 114) && Message2.contains(arg1, 115)) {
                        newParagraphIndex = (Integer) arg1.get(114);
                        newLineIndex = (Integer) arg1.get(115);
                    } else {
                        ReadPosition pos = NovelDataManager.getInstance().getReadPosition(newChapterId);
                        if (pos != null) {
                            newParagraphIndex = pos.progressChapter;
                            newLineIndex = pos.progressOffset;
                        } else {
                            newParagraphIndex = -1;
                            newLineIndex = 0;
                        }
                    }

                    String bookUrl;
                    // Leaving a different, known chapterId clears the book id and url, drops that
                    // chapterId's cache and restarts the change count.
                    if (chapterId != -1 && chapterId != newChapterId) {
                        bookUrl = "";
                        this.bookUrl = bookUrl;
                        bookId = bookUrl;
                        NovelDataManager.getInstance().removeCache(chapterId);
                        chapterSwitchCount = 0;
                    }

                    // Non-empty values under keys 433 and 434 replace the book id and url; empty
                    // ones keep what remains.
                    bookUrl = (String) Message2.get(arg1, 433, "");
                    String newBookUrl = (String) Message2.get(arg1, 434, "");
                    if (!TextUtils.isEmpty(bookUrl))
                        bookId = bookUrl;
                    if (!TextUtils.isEmpty(newBookUrl))
                        this.bookUrl = newBookUrl;

                    chapterId = newChapterId;
                    paragraphIndex = newParagraphIndex;
                    lineIndex = newLineIndex;

                    // When key 437 is true the page layout is rebuilt before turning; otherwise
                    // only turnPage runs.
                    boolean fromLocal = (Boolean) Message2.get(arg1, 437, false);
                    if (fromLocal)
                        pageWidget.updatePageLayout(newChapterId, newParagraphIndex, newLineIndex);
                    pageWidget.turnPage(newChapterId, newParagraphIndex, newLineIndex);
                    refreshProgressViews();
                    handled = true;
                } else {
                    handled = true;
                }
                break;
            case 107:
            case 108:
            case 109:
            case 110:
                pageWidget.processCommand(cmd, arg1, arg2);
                handled = true;
                break;
            case 111:
            case 112:
            case 114:
            case 115:
            case 116:
                pageWidget.processCommand(cmd, arg1, arg2);
                statusBar.processCommand(cmd, arg1, arg2);
                handled = true;
                break;
            case 117:
                ScreenWakeLock.getInstance().acquire();
                ActivityTheme.setFullscreen((Activity) getContext(), false);
                // The orientation is saved only on a session's first start, so a repeated 117 does
                // not overwrite it with the forced portrait value.
                if (0 == sessionStartTime)
                    savedOrientation = AppContext.getActivity().getRequestedOrientation();
                // Value 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
                AppContext.getActivity().setRequestedOrientation(1);
                if (ConfigManager.getInstance().getBool("night_mode"))
                    nightMask.setVisibility(VISIBLE);
                if (0 == sessionStartTime)
                    sessionStartTime = System.currentTimeMillis();
                handled = true;
                break;
            case 118:
                ScreenWakeLock.getInstance().release();
                ActivityTheme.setFullscreen((Activity) getContext(), true);
                AppContext.getActivity().setRequestedOrientation(savedOrientation);
                nightMask.setVisibility(GONE);
                // The position is saved before reporting. Minutes are whole minutes, so 150000 ms
                // gives 2; the result goes to the parent as message 32 under key 17.
                syncReadingProgress();
                int minutes = (int) ((System.currentTimeMillis() - sessionStartTime) / 60000L);
                sessionStartTime = 0;
                Message2 msg = Message2.obtain().put(17, Integer.valueOf(minutes));
                parentHandler.handleMessage(32, msg, null);
                msg.recycle();
                handled = true;
                break;
            case 119:
                // Restores the saved position only when none is known, then turns to it.
                if (paragraphIndex == -1) {
                    ReadPosition pos = NovelDataManager.getInstance().getReadPosition(chapterId);
                    if (pos != null) {
                        paragraphIndex = pos.progressChapter;
                        lineIndex = pos.progressOffset;
                    }
                }
                pageWidget.turnPage(chapterId, paragraphIndex, lineIndex);
                refreshProgressViews();
                handled = true;
                break;
            case 120:
                ActivityTheme.setFullscreen((Activity) getContext(), false);
                handled = true;
                break;
            case 121:
                ScreenWakeLock.getInstance().acquire();
                handled = true;
                break;
            case 122:
                ScreenWakeLock.getInstance().release();
                handled = true;
                break;
        }
        return handled;
    }

    // --- Key event ---

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the release of the back key (action 1, ACTION_UP) goes to the menu; the press and
        // all other keys take the normal route.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == 1) {
            return handleBackKey();
        }
        return super.dispatchKeyEvent(event);
    }

    // --- Reading progress sync ---

    private void syncReadingProgress() {
        // Without a known paragraph nothing is saved.
        if (-1 != paragraphIndex) {
            NovelServiceProxy.getInstance().saveReadPosition(chapterId, paragraphIndex, lineIndex);
        }
    }

    private void refreshProgressViews() {
        // A non-negative favourite id sends command 103 to the menu, otherwise 104.
        long favId = NovelDataManager.getInstance().getFavoriteId(chapterId, paragraphIndex, lineIndex);
        if (favId >= 0L)
            menuView.processCommand(103, null, null);
        else
            menuView.processCommand(104, null, null);

        ChapterInfo ch = NovelDataManager.getInstance().getChapter(chapterId, paragraphIndex);
        Message2 msg = Message2.obtain();
        // When the chapter is not found, key 32 is left out and both views get an empty message.
        if (ch != null)
            msg.put(32, ch.chapterName);
        menuView.processCommand(113, msg, null);
        statusBar.processCommand(113, msg, null);
        msg.recycle();
    }

    // --- Back logic ---

    final boolean handleBackKey() {
        // Passes command 105 with key 57 false to the menu and returns what it puts under key 205,
        // or false when that key is absent. Both messages are recycled after reading.
        Message2 arg = Message2.obtain().put(57, false);
        Message2 result = Message2.obtain();
        menuView.processCommand(105, arg, result);
        boolean hidden = (Boolean) Message2.get(result, 205, false);
        result.recycle();
        arg.recycle();
        return hidden;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the screen size and touch zones, for example after rotation.
        initScreenMetrics();
    }

}

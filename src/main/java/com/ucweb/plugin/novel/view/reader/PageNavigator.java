/*
 * Tracks the reader's place as a chapterId, a paragraph index and a page offset, and turns the
 * view height and font size into a number of lines per page. Pages are mapped to line ranges
 * through that offset. Moves between pages and chapters go through the bound ViewPager and
 * NovelDataManager. bind and setViewHeight must come before updatePosition, since later methods
 * call the pager and divide by the page size.
 */
package com.ucweb.plugin.novel.view.reader;

import com.ucweb.message.MessageHandler;
import com.ucweb.plugin.novel.bookdata.NovelDataManager;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.ui.view.pager.ViewPager;
import com.ucweb.util.DimensionUtil;

public final class PageNavigator {
    /**
     * 1 while the adapter shows a placeholder, 0 while it shows text; turnToPrevChapter reads it.
     */
    private int navMode = 0;
    private ChapterSource chapters = null;
    private ViewPager viewPager;
    private int viewHeight = 0;
    private int chapterId = -1;
    private int paragraphIndex = -1;
    private int pageOffset = 0;
    private int pageSize = 0;
    /**
     * Set only when moving to the last page of a previous chapter while a placeholder is shown;
     * any other move or position change clears it.
     */
    private boolean pageTurnPending = false;
    private MessageHandler listener = null;

    public PageNavigator(MessageHandler listener) {
        this.listener = listener;
    }

    public final void bind(ChapterSource chapterSource, ViewPager viewPager) {
        this.chapters = chapterSource;
        this.viewPager = viewPager;
    }

    public final void setViewHeight(int height) {
        viewHeight = height;
    }

    public final int getChapterId() {
        return chapterId;
    }

    // load chapter & set page size
    public final void updatePosition(int chapterId, int paragraphIndex, int lineIndex) {
        // reset page turn
        if (this.chapterId != chapterId || this.paragraphIndex != paragraphIndex) {
            pageTurnPending = false;
        }

        if (this.chapterId != chapterId) {
            this.chapterId = chapterId;
            pageTurnPending = false;
        }

        // The paragraph is set and the page size recomputed before the offset, because the offset
        // is derived from the page size.
        setParagraphIndex(paragraphIndex);
        recalcPageSize();
        setOffsetFromLine(lineIndex);
    }

    public final int getParagraphIndex() {
        return paragraphIndex;
    }

    public final void setProgress(int page) {
        viewPager.setCurrentProgress(page);
    }

    public final int getProgress() {
        return (int) viewPager.getProgress();
    }

    public final int getPageSize() {
        return pageSize;
    }

    public final int pageOf(int line) {
        return (pageOffset + line) / pageSize;
    }

    public final int getPageCount() {
        return pageCountOf(paragraphIndex);
    }

    public final int pageCountOf(int chapterId) {
        // An empty chapter still counts as one page.
        int pageCount = 1;
        if (chapters.getLineCount(chapterId) > 0) {
            int blockStart = 0;
            // The offset applies only to the current paragraph index. With 45 lines, offset 15 and
            // page size 20, the count is 60 / 20 = 3 pages.
            if (chapterId == paragraphIndex) {
                blockStart = pageOffset;
            }
            int totalLines = chapters.getLineCount(chapterId);

            boolean hasPartialPage;
            hasPartialPage = (totalLines + blockStart) % pageSize != 0;

            pageCount = (totalLines + blockStart) / pageSize + (hasPartialPage ? 1 : 0);
        }
        return pageCount;
    }

    public final int lastPageIndexOf(int chapterId) {
        return pageCountOf(chapterId) - 1;
    }

    public final int lastPageIndex() {
        return getPageCount() - 1;
    }

    public final int lineStartOf(int page, int chapterId) {
        int lineStart;
        if (page == 0) {
            lineStart = 0;
        } else {
            int blockStart = 0;
            if (page != 0 && chapterId == paragraphIndex) {
                blockStart = pageOffset;
            }
            lineStart = pageSize * page - blockStart;
        }
        return lineStart;
    }

    public final int pageStartLine(int page) {
        int startLine =  page == 0 ? 0 : pageSize * page - pageOffset;
        return startLine;
    }

    public final boolean clearOffset() {
        boolean changed = false;
        if (pageOffset != 0) {
            // The chapter is reloaded before the offset is cleared, and only when an offset was
            // set.
            chapters.reloadChapter(chapterId, paragraphIndex, 0);
            pageOffset = 0;
            changed = true;
        }
        return changed;
    }

    public final void setOffsetFromLine(int line) {
        pageOffset = ((pageSize + 1) - (line + 1) % pageSize) % pageSize;
    }

    public final boolean turnToPrevChapter(boolean toLastPage) {
        pageTurnPending = false;
        clearOffset();

        int paragraphId = NovelDataManager.getInstance().previousChapterId(chapterId, paragraphIndex);
        boolean success = (paragraphId >= 0);

        if (success) {
            setParagraphIndex(paragraphId);
            if (toLastPage) {
                setProgress(getPageCount() - 1);
            } else {
                setProgress(0);
            }
            viewPager.resetProgress();

            // Pending is set only when landing on a last page while placeholder mode is active.
            if (toLastPage && navMode == 1) {
                pageTurnPending = true;
            }
        } else {
            // With no previous chapter the pager receives message 120; the next-chapter case sends
            // 119.
            viewPager.handleMessage(120, null, null);
            pageTurnPending = false;
        }

        return success;
    }

    private void setParagraphIndex(int newIndex) {
        if (paragraphIndex != newIndex) {
            paragraphIndex = newIndex;
            // The listener receives message 33 only when the index actually changes.
            listener.handleMessage(33, null, null);
        }
    }

    public final boolean turnToNextChapter() {
        pageTurnPending = false;
        clearOffset();

        int paragraphId = NovelDataManager.getInstance().nextChapterId(chapterId, paragraphIndex);
        boolean success = (paragraphId >= 0);

        if (success) {
            setParagraphIndex(paragraphId);
            setProgress(0);
            viewPager.resetProgress();
        } else {
            viewPager.handleMessage(119, null, null);
        }

        return success;
    }

    public final boolean prevPage() {
        pageTurnPending = false;
        setProgress(getProgress() - 1);
        return true;
    }

    public final boolean nextPage() {
        pageTurnPending = false;
        setProgress(getProgress() + 1);
        return true;
    }

    public final boolean hasPrevChapter() {
        return NovelDataManager.getInstance().previousChapterId(chapterId, paragraphIndex) >= 0;
    }

    public final boolean hasNextChapter() {
        return NovelDataManager.getInstance().nextChapterId(chapterId, paragraphIndex) >= 0;
    }

    public final void setNavMode(int newMode) {
        if (navMode != newMode) {
            navMode = newMode;
        }
    }

    public final int getNavMode() {
        return navMode;
    }

    public final boolean isPageTurnPending() {
        return pageTurnPending;
    }

    public final void recalcPageSize() {
        // The page holds as many rows of font height plus gap as the free height allows. At a
        // density where 1 dp is 1 px, a height of 1000 with a 20-px font gives (1000 - 86 + 16) /
        // 36 = 25 lines.
        pageSize = ((viewHeight - (NovelReaderWidget.topReserve + NovelReaderWidget.bottomReserve))
                + NovelReaderWidget.pageGap) / (getFontSizePx() + NovelReaderWidget.pageGap);
        // the shown last line is drawn beyond the page size
        if (ConfigManager.getInstance().getBool("novel_show_last_line")) {
            // The adapter adds this line back when drawing, so the extra line shows below the
            // page.
            --pageSize;
        }
    }

    public static int getFontSizePx() {
        // The font-size setting is stored in dp and converted to pixels on every call.
        return DimensionUtil.dpToPxInt((float) ConfigManager.getInstance().getInt("novel_reader_font_size"));
    }
}

/*
 * Supplies one canvas view per pager position and fills it with the lines of a page from the
 * chapter source, using page positions from the page navigator. A position below zero or past the
 * current chapter's pages is remapped to a neighbouring chapter. When a chapter cannot be loaded,
 * a placeholder is drawn and the navigator's mode is set to 1; otherwise the mode is set to 0.
 * bind must run first, because every other method reads the bound navigator and source.
 */
package com.ucweb.plugin.novel.view.reader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.message.MessageHandler;
import com.ucweb.plugin.novel.bookdata.NovelDataManager;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.ui.view.SafeBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public final class NovelPageAdapter extends SafeBaseAdapter {
    private final Context context;
    private final MessageHandler handler;
    private ChapterSource chapterSource;
    private PageNavigator pageState;

    public NovelPageAdapter(Context context, MessageHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    public final void bind(PageNavigator pageState, ChapterSource chapterSource) {
        this.pageState = pageState;
        this.chapterSource = chapterSource;
    }

    @Override
    public final Object getItem(int position) {
        throw new UnsupportedOperationException("this mehtod is not implment.");
    }

    @Override
    public final long getItemId(int position) {
        throw new UnsupportedOperationException("this mehtod is not implment.");
    }

    /**
     * Counts only the pages of the navigator's current paragraph index; neighbouring chapters are
     * reached through out-of-range positions in getView.
     */
    @Override
    public final int getCount() {
        return pageState.getPageCount();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int nextChapterId;
        int chapterId2;

        // A paragraph index of -1 means nothing is loaded and always yields a placeholder.
        int chapterId = this.pageState.getParagraphIndex();
        boolean placeholder = false;

        // On page 0 the current chapter is loaded first; a negative result from loadChapter marks
        // a failed load.
        if (chapterId == -1 || (position == 0 && chapterId >= 0 && this.chapterSource.loadChapter(this.pageState.getChapterId(), chapterId, 0) < 0)) {
            placeholder = true;
        }

        if (chapterId == -1) {
            chapterId2 = chapterId;
        } else if (position < 0) {
            NovelDataManager manager = NovelDataManager.getInstance();
            int blockId = this.pageState.getChapterId();
            nextChapterId = manager.previousChapterId(blockId, chapterId);
            if (nextChapterId < 0) {
                return null;
            }
            if (this.chapterSource.loadChapter(this.pageState.getChapterId(), nextChapterId, 0) < 0) {
                placeholder = true;
                chapterId2 = chapterId;
            } else {
                position = this.pageState.lastPageIndexOf(nextChapterId);
                chapterId2 = nextChapterId;
            }
        } else {
            // For example, with 5 pages in the current chapter, position 5 becomes page 0 of the
            // next chapter; with no next chapter no view is returned.
            if (position >= this.pageState.pageCountOf(chapterId)) {
                NovelDataManager manager2 = NovelDataManager.getInstance();
                int blockId2 = this.pageState.getChapterId();
                nextChapterId = manager2.nextChapterId(blockId2, chapterId);
                if (nextChapterId < 0) {
                    return null;
                }
                if (this.chapterSource.loadChapter(this.pageState.getChapterId(), nextChapterId, 0) < 0) {
                    placeholder = true;
                    chapterId2 = chapterId;
                } else {
                    position = 0;
                    chapterId2 = nextChapterId;
                }
            } else {
                chapterId2 = chapterId;
            }
        }

        NovelPageCanvasView canvasView;
        // A recycled view is reused as is; any other view type would fail this cast.
        canvasView = (NovelPageCanvasView) convertView;
        if (canvasView == null) {
            canvasView = new NovelPageCanvasView(context, handler);
        }

        PageNavigator pageState = this.pageState;
        int fontSize = pageState.getFontSizePx();
        int pageSize = pageState.getPageSize();
        int themeIndex = ConfigManager.getInstance().getInt("novel_reader_theme_index");
        boolean nightMode = ConfigManager.getInstance().getBool("night_mode");
        List<String> lines = new ArrayList<>();

        if (!placeholder) {
            // One extra line is drawn below the page when the last-line setting is on, matching
            // the line PageNavigator.recalcPageSize subtracts.
            if (ConfigManager.getInstance().getBool("novel_show_last_line")) {
                ++pageSize;
            }

            lines = this.collectLines(position, chapterId2);
            this.pageState.setNavMode(0);
        } else {
            this.pageState.setNavMode(1);
        }
        canvasView.updateContent(fontSize, pageSize, themeIndex, nightMode, lines, placeholder);
        canvasView.invalidate();
        return canvasView;
    }

    private List<String> collectLines(int page, int chapterId) {
        List<String> lines = new ArrayList<>();
        int lineStart = pageState.lineStartOf(page, chapterId);
        int count = pageState.getPageSize();

        if (ConfigManager.getInstance().getBool("novel_show_last_line")) {
            ++count;
        }

        for (int j = 0; j < count && lineStart + j + 1 <= chapterSource.getLineCount(chapterId); ++j) {
            lines.add(chapterSource.getLine(chapterId, lineStart + j));
        }

        return lines;
    }

}

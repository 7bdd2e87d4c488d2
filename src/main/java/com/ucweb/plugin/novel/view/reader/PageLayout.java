package com.ucweb.plugin.novel.view.reader;

import android.graphics.Paint;

import com.ucweb.controller.BinaryRecord;
import com.ucweb.plugin.novel.bookdata.ChapterInfo;
import com.ucweb.plugin.novel.bookdata.NovelDataManager;
import com.ucweb.plugin.novel.bookdata.NovelServiceProxy;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Splits chapter text into lines that fit the page width at the reader's font size. Each line
 * starts a paragraph or continues the one before it; layoutCache keeps the character offset where
 * each line starts. The text is read from the novel service and only the last few chapters of the
 * current book are kept.
 */
public final class PageLayout implements ChapterSource {
    private static final int MAX_CHAPTERS = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final HashMap<Integer, String> texts = new HashMap<>();
    private final LinkedHashMap<Integer, ChapterLines> chapters = new LinkedHashMap<Integer, ChapterLines>(4, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Integer, ChapterLines> eldest) {
            boolean remove = size() > MAX_CHAPTERS;
            if (remove) {
                texts.remove(eldest.getKey());
            }
            return remove;
        }
    };
    private int bookId = -1;
    private int width;

    public PageLayout(NovelPageWidget owner, int width) {
        this.width = width;
        paint.setTextSize(PageNavigator.getFontSizePx());
    }

    /**
     * Returns the line holding the offset, loading the chapter first; negative when it cannot be
     * read.
     */
    public final int locate(int bookId, int chapterId, int charOffset) {
        if (this.bookId != bookId) {
            this.bookId = bookId;
            chapters.clear();
            texts.clear();
        }
        ChapterLines chapter = chapters.get(chapterId);
        if (chapter == null) {
            String text = readText(bookId, chapterId);
            if (text == null) {
                return -1;
            }
            chapter = new ChapterLines(chapterId);
            texts.put(chapterId, text);
            layout(chapter, text);
            chapters.put(chapterId, chapter);
        }
        // the last line starting at or before the offset
        int low = 0;
        int high = chapter.layoutCache.size() - 1;
        while (low < high) {
            int mid = (low + high + 1) >>> 1;
            if (chapter.layoutCache.get(mid) <= charOffset) {
                low = mid;
            } else {
                high = mid - 1;
            }
        }
        return low;
    }

    @Override
    public final int loadChapter(int bookId, int chapterId, int charOffset) {
        return locate(bookId, chapterId, charOffset);
    }

    @Override
    public final int reloadChapter(int bookId, int chapterId, int charOffset) {
        if (this.bookId == bookId) {
            chapters.remove(chapterId);
            texts.remove(chapterId);
        }
        return locate(bookId, chapterId, charOffset);
    }

    public final void updateLayout(int bookId, int chapterId, int charOffset) {
        reloadChapter(bookId, chapterId, charOffset);
    }

    public final void setFontSize(int fontSize) {
        paint.setTextSize(fontSize);
        relayout();
    }

    public final void setWidth(int width) {
        this.width = width;
        relayout();
    }

    @Override
    public final int getLineCount(int chapterId) {
        ChapterLines chapter = chapters.get(chapterId);
        return chapter == null ? 0 : chapter.lines.size();
    }

    @Override
    public final String getLine(int chapterId, int line) {
        return getLineText(chapterId, line);
    }

    /**
     * Empty for a chapter that is not loaded or a line it does not have.
     */
    public final String getLineText(int chapterId, int line) {
        ChapterLines chapter = chapters.get(chapterId);
        if (chapter == null || line < 0 || line >= chapter.lines.size()) {
            return "";
        }
        return chapter.lines.get(line);
    }

    /**
     * Offset of the line's first character in the chapter text; 0 when the line is unknown.
     */
    public final int getCharOffset(int chapterId, int line) {
        ChapterLines chapter = chapters.get(chapterId);
        if (chapter == null || line < 0 || line >= chapter.layoutCache.size()) {
            return 0;
        }
        return chapter.layoutCache.get(line);
    }

    /**
     * Offsets are counted from the chapter's start (as in read positions), so the whole chapter is
     * 0 to its length.
     */
    private static String readText(int bookId, int chapterId) {
        ChapterInfo chapter = NovelDataManager.getInstance().getChapter(bookId, chapterId);
        if (chapter == null) {
            return null;
        }
        BinaryRecord record = NovelServiceProxy.readTextSync(bookId, chapterId, 0, chapter.endPos - chapter.startPos);
        return record == null ? null : record.getString(62);
    }

    private void relayout() {
        for (ChapterLines chapter : chapters.values()) {
            layout(chapter, texts.get(chapter.chapterIndex));
        }
    }

    /**
     * Pages draw text from x = menuBarHeight, so the same margin is kept on the right. A line
     * holds at least one character even when the width is smaller.
     */
    private void layout(ChapterLines chapter, String text) {
        chapter.lines.clear();
        chapter.layoutCache.clear();
        float maxWidth = width - 2 * NovelReaderWidget.menuBarHeight;
        int length = text.length();
        int start = 0;
        while (start < length) {
            int next = text.indexOf('\n', start);
            if (next < 0) {
                next = length;
            }
            int end = next;
            if (end > start && text.charAt(end - 1) == '\r') {
                --end;
            }
            int lineStart = start;
            do {
                int count = 0;
                if (end > lineStart) {
                    count = Math.max(1, paint.breakText(text, lineStart, end, true, maxWidth, null));
                }
                chapter.layoutCache.add(lineStart);
                chapter.lines.add(text.substring(lineStart, lineStart + count));
                lineStart += count;
            } while (lineStart < end);
            start = next + 1;
        }
    }
}

package com.ucweb.plugin.novel.view.reader;

/**
 * Lines of the chapters of one book, as the pages show them. A chapter must be loaded before its
 * lines are read; an unloaded chapter has no lines.
 */
public interface ChapterSource {
    /**
     * Loads the chapter if needed and returns the line holding the character offset, or a
     * negative value when the chapter text cannot be read.
     */
    int loadChapter(int bookId, int chapterId, int charOffset);

    /**
     * Drops the chapter's cached text and loads it again.
     */
    int reloadChapter(int bookId, int chapterId, int charOffset);

    int getLineCount(int chapterId);

    String getLine(int chapterId, int line);
}

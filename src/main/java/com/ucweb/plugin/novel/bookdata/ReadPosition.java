/*
 * Chapter id and offset copied from a progress row by NovelDataManager.getReadPosition.
 */
package com.ucweb.plugin.novel.bookdata;

public final class ReadPosition {
    final NovelDataManager manager;

    public int progressChapter;
    public int progressOffset;

    public ReadPosition(final NovelDataManager manager) {
        this.manager = manager;
    }
}

/*
 * One bookmark row from NovelDataManager.getFavorites (id, chapter, offset, title) plus the
 * manager that built it.
 */
package com.ucweb.plugin.novel.bookdata;

public final class FavoriteItem {
    final NovelDataManager manager;

    public int chapterId;
    public int id;
    public int offset;
    public String title;

    public FavoriteItem(final NovelDataManager manager) {
        this.manager = manager;
    }
}

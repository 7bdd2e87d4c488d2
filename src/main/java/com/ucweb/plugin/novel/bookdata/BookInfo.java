/*
 * Shelf book fields filled by NovelDataManager.parseBookInfo; isSelected is not set there and
 * starts false.
 */
package com.ucweb.plugin.novel.bookdata;

public final class BookInfo {
    public int bookId;
    public String coverUrl;
    public String name;
    public String author;
    public boolean isLocal;
    public boolean hasUpdate;
    public int status;
    public boolean isFlagged;
    public boolean isSelected = false;

    /**
     * Status 2 counts as finished; the value comes from row column 319.
     */
    public final boolean isFinished() {
        return this.status == 2;
    }
}

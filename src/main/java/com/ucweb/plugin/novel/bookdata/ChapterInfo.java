/*
 * Chapter row fields copied by NovelDataManager's parseChapter; it has no behavior.
 */
package com.ucweb.plugin.novel.bookdata;

public final class ChapterInfo {
    public int chapterId;
    public String chapterName;
    public int startPos;
    public int endPos;
    public boolean isVip;
    public int order;
    public int state;
}

/*
 * Holds one chapter index with its text lines and an int cache, both starting empty rather than
 * null.
 */
package com.ucweb.plugin.novel.view.reader;

import com.ucweb.collection.IntArrayList;

import java.util.ArrayList;

public final class ChapterLines {
    public int chapterIndex;
    public IntArrayList layoutCache;
    public ArrayList<String> lines;

    public ChapterLines(int index) {
        layoutCache = new IntArrayList();
        lines = new ArrayList<>();
        chapterIndex = index;
    }
}

/*
 * Holds one chapter index with a list of int blocks and an int cache; both lists start empty,
 * never null.
 */
package com.ucweb.plugin.novel.view.reader;

import com.ucweb.collection.IntArrayList;

import java.util.ArrayList;

public final class ChapterBlocks {
    public int chapterIndex;
    public ArrayList<IntArrayList> blocks;
    public IntArrayList layoutCache;

    public ChapterBlocks(int index) {
        blocks = new ArrayList<>();
        layoutCache = new IntArrayList();
        chapterIndex = index;
    }
}

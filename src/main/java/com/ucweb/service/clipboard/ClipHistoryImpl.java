package com.ucweb.service.clipboard;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public final class ClipHistoryImpl implements ClipHistory {

    private final int maxSize;
    /**
     * Static, so every instance shares one list.
     */
    public static LinkedList <ClipItem> items = new LinkedList <ClipItem>();

    public ClipHistoryImpl() {
        maxSize = 50;
    }

    @Override
    public final void addItem(ClipItem item) {
        if (!TextUtils.isEmpty(item.getText())) {
            // The check runs before the add and only when size exceeds maxSize, so the list
            // settles at 51 items.
            if (items.size() > maxSize) {
                items.pollFirst();
            }
            items.add(item);
        }
    }

    @Override
    public final ArrayList<ClipItem> getItems() {
        int limit = 0;
        final ArrayList<ClipItem> list = new ArrayList<ClipItem>();
        final Iterator<ClipItem> iterator = items.descendingIterator();
        // limit <= 0 allows a single pass, so the result is the newest item or an empty list.
        while (iterator.hasNext() && limit <= 0) {
            list.add(iterator.next());
            limit ++;
        }
        return list;
    }

    @Override
    public final void clear() {
        items.clear();
    }

}

/*
 * A capped group of suggestion items whose list is created on the first add.
 */
package com.ucweb.model.item;

import java.util.ArrayList;

public final class SourceGroup {
    private int maxCount;
    private ArrayList<SuggestionItem> items;

    public SourceGroup(int max) {
        maxCount = max;
    }

    /**
     * add does not enforce maxCount; the cap is only reported by getMaxCount.
     */
    public final void add(SuggestionItem si) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(si);
    }

    public final int size() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns null for a negative or too-large index, or when nothing has been added.
     */
    public final SuggestionItem get(int pos) {
        return items == null || pos < 0 || pos >= items.size() ? null : items.get(pos);
    }

    public final int getMaxCount() {
        return maxCount;
    }
}

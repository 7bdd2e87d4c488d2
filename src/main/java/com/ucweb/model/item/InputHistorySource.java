/*
 * Represents a typed-input history entry as a suggestion source with a record id, a time and a
 * weight; it has no icon.
 */
package com.ucweb.model.item;

import android.graphics.Bitmap;

public final class InputHistorySource extends Source {
    private int id;
    private String title;
    private String url;
    private int weight = 0;
    private long time = 0;

    /**
     * Arguments run id, url, title, time, weight, in the same order as HistorySource.
     */
    public InputHistorySource(int rec, String url, String title, long time, int weight) {
        id = rec;
        this.title = title;
        this.url = url;
        this.weight = weight;
        this.time = time;
    }

    public final int getId() {
        return id;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    @Override
    public final SourceType getSourceType() {
        return SourceType.SOURCE_TYPE_INPUT_HISTORY;
    }

    @Override
    public final int getWeight() {
        return weight;
    }

    public final long getTime() {
        return time;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    @Override
    public final Bitmap getIcon() {
        return null;
    }

    /**
     * Adds 1 per call, unlike HistorySource, whose increaseWeight adds 1000 (one score unit).
     */
    public final void increaseWeight() {
        ++weight;
    }
}

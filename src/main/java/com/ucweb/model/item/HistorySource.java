/*
 * Represents a browsing-history entry as a suggestion source whose weight doubles as a score
 * scaled by 1000, with a favicon fetched lazily from FaviconCache.
 */
package com.ucweb.model.item;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ucweb.service.FaviconCache;

public final class HistorySource extends Source {
    private Bitmap icon;
    private boolean iconLoaded = false;
    private int id;
    private String title;
    private String url;
    /**
     * Integer form of the score: 1000 means a score of 1.0. For example, setScore(0.25) stores
     * 250, and getScore then returns 0.25.
     */
    private int weight = 0;
    private long time = 0;

    public HistorySource(int rec, String url, String title, long time, int weight) {
        this.id = rec;
        this.url = url;
        this.title = title;
        this.time = time;
        this.weight = weight;
    }

    public final long getTime() {
        return time;
    }

    public final void setTime(long value) {
        time = value;
    }

    /**
     * Adds 1.0 to the score; for example, weight 250 becomes 1250.
     */
    public final void increaseWeight() {
        weight = (int) (weight + 1000.0F);
    }

    public final int getId() {
        return id;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    public final void setTitle(String value) {
        title = value;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final Bitmap getIcon() {
        // The lookup runs at most once: iconLoaded stays true even when it returned null, so a
        // missing favicon is not queried again. An empty url skips the lookup.
        if (icon == null && !iconLoaded && !TextUtils.isEmpty(url)) {
            icon = FaviconCache.getInstance().loadBitmap(url, 0);
            iconLoaded = true;
        }
        return icon;
    }

    @Override
    public final int getWeight() {
        return weight;
    }

    public final float getScore() {
        return weight / 1000.0F;
    }

    public final void setScore(float score) {
        weight = (int) (1000.0F * score);
    }

    @Override
    public final SourceType getSourceType() {
        return SourceType.SOURCE_TYPE_HISTORY;
    }
}

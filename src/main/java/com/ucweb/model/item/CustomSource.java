/*
 * A source whose fields are all public and set directly by the caller; the getters return title,
 * url, icon and sourceType as assigned, while getWeight reports 0.
 */
package com.ucweb.model.item;

import android.graphics.Bitmap;

public final class CustomSource extends Source {
    public String title;
    public String url;
    public Bitmap icon;
    /**
     * Left null unless assigned, and getSourceType then returns null.
     */
    public SourceType sourceType;
    public int weight = 0;
    public int position;
    public int priority;
    public String subtitle;

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final SourceType getSourceType() {
        return sourceType;
    }

    @Override
    public final int getWeight() {
        return 0;
    }

    @Override
    public final Bitmap getIcon() {
        return icon;
    }
}

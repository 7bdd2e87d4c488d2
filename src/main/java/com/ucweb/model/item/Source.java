/*
 * Defines the common shape of a suggestion source: url, title, type, weight and icon. Equality and
 * hashing are based on the url, so one address coming from different sources counts as one.
 */
package com.ucweb.model.item;

import android.graphics.Bitmap;

public abstract class Source {
    public abstract String getUrl();

    public abstract String getTitle();

    public abstract SourceType getSourceType();

    public abstract int getWeight();

    public abstract Bitmap getIcon();

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("url: ").append(getUrl()).append("\n");
        s.append("title: ").append(getTitle()).append("\n");
        s.append("type: ").append(getSourceType()).append("\n");
        int weight = 0;
        switch (getSourceType()) {
            case SOURCE_TYPE_INPUT_HISTORY:
                weight = 4;
                break;
            case SOURCE_TYPE_BOOKMARK:
                weight = 3;
                break;
            case SOURCE_TYPE_HISTORY:
                weight = 2;
                break;
            case SOURCE_TYPE_HOTSITE:
                weight = 1;
                break;
            default:
                break;
        }
        s.append("weight: ").append(weight).append("\n");
        return s.toString();
    }

    @Override
    public int hashCode() {
        return getUrl().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        Source s = (Source) obj;
        return hashCode() == s.hashCode();
    }
}

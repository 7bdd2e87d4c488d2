/*
 * A suggestion's text and url, with a hit count fixed at construction and an optional description.
 */
package com.ucweb.model.item;

public final class SuggestionItem {
    private int hits = 0;
    private String text;
    private String url;
    private String description;

    public SuggestionItem(String text, String url, int hits) {
        this.text = text;
        this.url = url;
        this.hits = hits;
        // The description starts null and is set only through setDescription; the text can be
        // replaced, but the url and hits cannot.
        description = null;
    }

    public final String getText() {
        return text;
    }

    public final String getUrl() {
        return url;
    }

    public final int getHits() {
        return hits;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getDescription() {
        return description;
    }
}

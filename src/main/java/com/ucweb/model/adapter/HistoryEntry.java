package com.ucweb.model.adapter;

/**
 * One watched video: title, video url, the page it was played from, the play position and the
 * duration in milliseconds, and the time it was watched.
 */
public final class HistoryEntry {
    public final String title;
    public final String url;
    public final String pageUrl;
    public final int position;
    public final int duration;
    public final long time;

    public HistoryEntry(String title, String url, String pageUrl, int position, int duration, Long time) {
        this.title = title;
        this.url = url;
        this.pageUrl = pageUrl;
        this.position = position;
        this.duration = duration;
        this.time = time;
    }
}

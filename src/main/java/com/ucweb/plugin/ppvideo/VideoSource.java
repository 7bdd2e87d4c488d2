package com.ucweb.plugin.ppvideo;

/**
 * One detected video: its id, the primary play urls and the alternate ones.
 */
public final class VideoSource {
    public final int id;
    public final String[] urls;
    public final String[] altUrls;

    public VideoSource(int id, String[] urls, String[] altUrls) {
        this.id = id;
        this.urls = urls;
        this.altUrls = altUrls;
    }

    public boolean isEmpty() {
        return urls.length == 0 && altUrls.length == 0;
    }
}

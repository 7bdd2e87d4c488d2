/*
 * Records a video with its title, local path, source url, host and a thumbnail, stamped with its
 * creation time.
 */
package com.ucweb.model.item;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.net.URI;
import java.net.URISyntaxException;

public final class VideoItem {
    private Bitmap thumbnail;
    private String host;
    private String title;
    private String path;
    private String url;
    private long timestamp;

    /**
     * Shared setup; the timestamp is the wall-clock time in milliseconds when the object is built.
     */
    private VideoItem(String title, String path, String url, String host) {
        this.title = title;
        this.path = path;
        this.url = url;
        this.host = host;
        thumbnail = null;
        timestamp = System.currentTimeMillis();
    }

    /**
     * Builds a mini-kind thumbnail from the file at path, then takes the host from the url; if the
     * url fails to parse, host stays "".
     */
    public VideoItem(String title, String path, String url) {
        this(title, path, url, "");
        thumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
        try {
            host = new URI(url).getHost();
        } catch (URISyntaxException ignored) {
        }
    }

    /**
     * Leaves every field at its default: null strings and bitmap, and a timestamp of 0.
     */
    public VideoItem() {
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String s) {
        title = s;
    }

    public final String getPath() {
        return path;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String s) {
        url = s;
    }

    public final String getHost2() {
        return host;
    }

    public final void setHost(String s) {
        host = s;
    }

    public final long getTimestamp() {
        return timestamp;
    }
}

package com.ucweb.model;

/**
 * A video file on the device as the local-video table lists it: its path, shown name, source
 * url, size in bytes and row id.
 */
public final class LocalVideoInfo {
    public final String path;
    public final String name;
    public final String url;
    public final int size;
    public final int id;

    public LocalVideoInfo(String path, String name, String url, int size, int id) {
        this.path = path;
        this.name = name;
        this.url = url;
        this.size = size;
        this.id = id;
    }
}

/*
 * Holds a download's strings (name, url, path, file name, MIME type, referrer, cookie, hash) and
 * one int of bit flags. The low three bits form a type from 0 to 7, and each hasFlagN getter tests
 * the single bit whose value is N. isReady combines a flag mask with the presence of a file name.
 */
package com.ucweb.model;

import android.text.TextUtils;

public final class TaskInfo {
    /**
     * Bits 0 to 2 hold the type, and each higher bit is a separate flag; setFlags replaces all of
     * them at once.
     */
    private int flags = 0;
    private String name = null;
    private String url = null;
    private String path = null;
    private String fileName = null;
    private String mimeType = null;
    private String referrer = null;
    private String cookie = null;
    private String hash = null;

    public final int getType() {
        // Example: flags 0x40A (1034) give type 2, because 1034 & 7 = 2.
        return flags & 7;
    }

    public final boolean hasFlag8() {
        // The > 0 test works for every bit checked here, because none of them is the sign bit.
        return (flags & 8) > 0;
    }

    public final boolean hasFlag16() {
        return (flags & 16) > 0;
    }

    public final boolean hasFlag32() {
        return (flags & 32) > 0;
    }

    public final boolean hasFlag64() {
        return (flags & 64) > 0;
    }

    public final boolean hasFlag128() {
        return (flags & 128) > 0;
    }

    public final boolean hasFlag256() {
        return (flags & 256) > 0;
    }

    public final boolean hasFlag1024() {
        return (flags & 1024) > 0;
    }

    public final boolean hasFlag512() {
        return (flags & 512) > 0;
    }

    public final boolean hasFlag2048() {
        return (flags & 2048) > 0;
    }

    public final boolean hasFlag4096() {
        return (flags & 4096) > 0;
    }

    public final boolean hasFlag16384() {
        return (flags & 16384) > 0;
    }

    public final boolean hasFlag32768() {
        return (flags & 32768) > 0;
    }

    public final boolean hasFlag65536() {
        return (flags & 65536) > 0;
    }

    public final boolean hasFlag131072() {
        return (flags & 131072) > 0;
    }

    public final boolean hasFlag262144() {
        return (flags & 262144) > 0;
    }

    /**
     * ~0x40F clears bits 0 to 3 and bit 10, so 0x40D (1024 + 8 + 5) passes and 0x410 (1024 + 16)
     * fails. A null or empty file name also fails.
     */
    public final boolean isReady() {
        // only the type bits and flag 1024 may be set, and a file name is required
        return (flags & ~0x40f) == 0 && !TextUtils.isEmpty(fileName);
    }

    public final String getFileName() {
        return fileName;
    }

    public final String getUrl() {
        return url;
    }

    public final String getPath() {
        return path;
    }

    public final void setFlags(int flags) {
        this.flags = flags;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public final void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public final void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public final void setHash(String hash) {
        this.hash = hash;
    }

    public final String getMimeType() {
        return mimeType;
    }

    public final String getReferrer() {
        return referrer;
    }

    public final String getCookie() {
        return cookie;
    }

    public final String getHash() {
        return hash;
    }
}

/*
 * Typed view over a Bundle that travels inside download-service Messages. Getters fall back to
 * defaults when a key is absent. Field 24 selects how a task's path is read: format 0 uses field
 * 17, which is also the URL, and format 2 uses field 30. The constructor keeps the given bundle
 * and getBundle returns that same object, so writes show wherever it is held.
 */
package com.ucweb.service;

import android.os.Bundle;
import android.text.TextUtils;

import com.ucweb.util.FileTypeUtil;

// Values are stored in the bundle under the decimal string of their field id.
public final class TaskMessage {
    private Bundle bundle = null;
    private final int defaultMode = 0;
    private final int defaultFlags = 1;

    public TaskMessage() {
        this.bundle = new Bundle();
    }

    /**
     * Only getters that test bundle for null return their defaults when it is null.
     */
    public TaskMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public final Bundle getBundle() {
        return bundle;
    }

    public final int getTaskId() {
        // -1 when the task id key "13" is missing.
        return bundle.getInt(String.valueOf(13), -1);
    }

    public final String getStringOr(int field, String defaultValue) {
        // Bundle.getString also returns null for a key holding a non-string value, so that case
        // gives defaultValue too.
        String value = bundle.getString(String.valueOf(field));
        if (null != value) {
            return value;
        }
        return defaultValue;
    }

    public final void putString(int field, String val) {
        bundle.putString(String.valueOf(field), val);
    }

    public final byte[] getPayload() {
        byte[] payload = bundle.getByteArray(String.valueOf(29));
        if (null != payload) {
            return payload;
        }
        return null;
    }

    public final void setPayload(byte[] payload) {
        bundle.putByteArray(String.valueOf(29), payload);
    }

    public final int getIntOr(int field, int defaultValue) {
        // Bundle gives defaultValue both for a missing key and for a key holding another type.
        return bundle.getInt(String.valueOf(field), defaultValue);
    }

    public final void putInt(int field, int val) {
        bundle.putInt(String.valueOf(field), val);
    }

    public final boolean isLocalFile() {
        return checkFileType(0);
    }

    public final boolean isRemoteFile() {
        return checkFileType(1);
    }

    /**
     * Format 0 judges the path in field 17 by type 0 (isVideoFile) or 1 (isStreamableVideo).
     * Format 2 matches either type, even with no path. Any other format, an empty path or an
     * unknown type gives false.
     */
    private boolean checkFileType(int type) {
        if (bundle == null) {
            return false;
        }
        boolean result = false;
        int format = getIntOr(24, 0);
        switch (format) {
            case 0:
                String path = getStringOr(17, "");
                if (TextUtils.isEmpty(path)) {
                    return false;
                }
                switch (type) {
                    case 0:
                        result = FileTypeUtil.isVideoFile(path);
                        break;
                    case 1:
                        result = FileTypeUtil.isStreamableVideo(path);
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                result = true;
                break;
            default:
                break;
        }
        return result;
    }

    public final String getFilePath() {
        String path = "";
        if (bundle == null) {
            return path;
        }
        int format = getIntOr(24, 0);
        // Formats other than 0 and 2 return "".
        switch (format) {
            case 0:
                path = getStringOr(17, "");
                break;
            case 2:
                path = getStringOr(30, "");
                break;
            default:
                break;
        }
        return path;
    }

    public final String getUrl() {
        if (bundle == null) {
            return "";
        }
        return getStringOr(17, "");
    }

    public final String getFileName() {
        if (bundle == null) {
            return "";
        }
        return getStringOr(18, "");
    }

    public final String getReferer() {
        if (bundle == null) {
            return "";
        }
        return getStringOr(28, "");
    }

    public final int getMessageType() {
        int action;
        int format = getIntOr(24, 0);
        // Format 5 maps to 1003 and formats 6 to 8 to 1004. Any other format gives 1001 when
        // checkFileType(0) holds and 1002 otherwise, e.g. format 2 always yields 1001.
        switch (format) {
            case 5:
                action = 1003;
                break;
            case 6:
            case 7:
            case 8:
                action = 1004;
                break;
            default:
                action = checkFileType(0) ? 1001 : 1002;
                break;
        }
        return action;
    }

    public final int getReason() {
        if (bundle == null) {
            return 1004;
        }
        // 1004 is returned both with no bundle and when field 14 is absent.
        return getIntOr(14, 1004);
    }

    public final void putLong(int field, long val) {
        bundle.putLong(String.valueOf(field), val);
    }

    public final long getLong(int field) {
        // A missing key reads as 0.
        return bundle.getLong(String.valueOf(field), 0L);
    }

    public final String getThumbType() {
        if (bundle == null) {
            return "";
        }
        return getStringOr(19, "");
    }

    public final int getExtra() {
        if (bundle == null) {
            return -1;
        }
        // -1 both with no bundle and when field 35 is absent.
        return getIntOr(35, -1);
    }
}

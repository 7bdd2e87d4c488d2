package com.ucweb.bridge;

import android.os.Build;
import android.os.Environment;

import com.ucweb.sysinfo.PlatformInfoImpl;

import java.nio.charset.StandardCharsets;

/**
 * The platform adapter values behind PlatformInfoImpl. A key this side cannot answer gives null,
 * so the caller's default applies.
 */
public final class PlatformInfoBridge {
    private final PlatformInfoImpl owner;
    private boolean constructed;

    public PlatformInfoBridge(final PlatformInfoImpl owner) {
        this.owner = owner;
    }

    public void native_contruct() {
        constructed = owner != null;
    }

    public byte[] native_getPlatformAdapterValue(final int key) {
        if (!constructed) {
            return null;
        }
        switch (key) {
        case 57:
            // The app keeps itself in the foreground with ForegroudService.
        case 58:
            // A long press on a page's plain area is the program's own.
            return "1".getBytes(StandardCharsets.UTF_8);
        case 61:
            // The window's system bars can be laid out around (Jelly Bean or later).
            return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? "1" : "0")
                    .getBytes(StandardCharsets.UTF_8);
        case 62:
            // The folder the shared storage is mounted in, and (64) the storage's own folder there.
            return Environment.getExternalStorageDirectory().getParent().getBytes(StandardCharsets.UTF_8);
        case 64:
            return Environment.getExternalStorageDirectory().getName().getBytes(StandardCharsets.UTF_8);
        case 63:
            // android.util.FloatMath still works (before Marshmallow).
            return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? "1" : "0").getBytes(StandardCharsets.UTF_8);
        case 67:
            // Honeycomb or later.
            return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? "1" : "0")
                    .getBytes(StandardCharsets.UTF_8);
        default:
            return null;
        }
    }
}

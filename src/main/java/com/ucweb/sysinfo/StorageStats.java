/*
 * Computes the free, used and total bytes and the used fraction of the file system holding a path,
 * from StatFs block counts and block size. An empty path yields 0. When StatFs cannot be built for
 * the path, the figures come from the mounted external storage directory instead; if that also
 * fails, results are 0.
 */
package com.ucweb.sysinfo;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;

final class StorageStats {

    public static long getAvailableBytes(final String path) {
        long result = 0;
        if (!TextUtils.isEmpty(path)) {
            final StatFs stat = createStatFs(path);
            if (stat != null) {
                // Both factors are widened to long before multiplying: 4096-byte blocks times
                // 1,000,000 available blocks gives 4,096,000,000, which is beyond int range.
                result = ((long) stat.getBlockSize()) * ((long) stat.getAvailableBlocks());
            }
        }
        return result;
    }

    public static long getUsedBytes(final String path) {
        long result = 0;
        if (!TextUtils.isEmpty(path)) {
            final StatFs stat = createStatFs(path);
            if (stat != null) {
                // Used space is the total block count minus the available block count, times the
                // block size.
                result = ((long) stat.getBlockSize()) * ((long) stat.getBlockCount() - (long) stat.getAvailableBlocks());
            }
        }
        return result;
    }

    public static long getTotalBytes(final String path) {
        long result = 0;
        if (!TextUtils.isEmpty(path)) {
            final StatFs stat = createStatFs(path);
            if (stat != null) {
                result = ((long) stat.getBlockSize()) * ((long) stat.getBlockCount());
            }
        }
        return result;
    }

    public static float getUsageRatio(final String path) {
        float result = 0;
        if (!TextUtils.isEmpty(path)) {
            final StatFs stat = createStatFs(path);
            if (stat != null) {
                final long total = stat.getBlockCount();
                final long used = total - stat.getAvailableBlocks();
                // Example: 1000 total blocks with 250 available gives 750 / 1000 = 0.75. A zero
                // block count makes this 0 / 0 in float arithmetic, which gives NaN rather than an
                // exception.
                result = used / (float) total;
            }
        }
        return result;
    }

    /**
     * Any failure to build StatFs for the path switches to the external storage directory, so the
     * caller cannot tell which volume was measured.
     */
    private static StatFs createStatFs(final String path) {
        StatFs result = null;
        try {
            result = new StatFs(path);
        } catch (Exception e) {
            result = createExternalStatFs();
        }
        return result;
    }

    /**
     * Returns null when external storage is not mounted or StatFs for it throws.
     */
    private static StatFs createExternalStatFs() {
        StatFs result = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                final File path = Environment.getExternalStorageDirectory();
                result = new StatFs(path.getPath());
            } catch (Exception e) {
            }
        }
        return result;
    }
}

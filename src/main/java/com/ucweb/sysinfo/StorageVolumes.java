/*
 * Picks the storage volume to use. It lists the writable, visible subdirectories of the directory
 * given by platform key 62 (default /mnt) and reconciles that list with Android's external storage
 * directory.
 */
package com.ucweb.sysinfo;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 外部存储空间卷管理.
 */
public final class StorageVolumes {

    /**
     * True whenever a path resolves, which includes a listed volume even while external storage is
     * unmounted.
     */
    public static boolean isStorageAvailable() {
        return getPrimaryStoragePath() != null;
    }

    public static boolean hasMultipleVolumes() {
        List<String> volumes = listWritableVolumes();
        return volumes != null && volumes.size() > 1;
    }

    /**
     * 获得默认使用的Storage卷.
     *
     * @return 卷的路径。如果Storage不可用，返回null.
     */
    public static String getPrimaryStoragePath() {
        // Keeps the mounted external directory when the volume list is missing, empty or contains
        // it. Otherwise it prefers /mnt/sdcard if listed, else the first entry. Example: external
        // /storage/emulated/0 with volumes [/mnt/sdcard, /mnt/usb] gives /mnt/sdcard. Null results
        // only when external storage is unmounted and no volumes are listed.
        List<String> volumes = listWritableVolumes();
        String result = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                ? Environment.getExternalStorageDirectory().getAbsolutePath() : null;
        if (volumes != null && volumes.size() > 0 && !volumes.contains(result)) {
            final String defaultPath = "/mnt/sdcard";
            result = volumes.contains(defaultPath) ? defaultPath : volumes.get(0);
        }
        return result;
    }

    /**
     * 列出所有可写的卷.
     *
     * @return 设备上可写的存储卷列表. 如果目录不存在或无法列出，返回null.
     */
    private static List<String> listWritableVolumes() {
        List<String> volumes = null;
        // Goes through the provider singleton, so a call here can create that singleton.
        String path = PlatformInfoProvider.getInstance().getString(62, "/mnt");
        final File etc = new File(path);
        if (etc.exists() && !etc.isHidden()) {
            File[] files = etc.listFiles();
            if (files != null) {
                volumes = new ArrayList<String>();
                for (File file : files) {
                    // File.listFiles returns entries in no guaranteed order, so which volume
                    // counts as first depends on the file system.
                    if (file.isDirectory() && !file.isHidden() && file.canWrite()) {
                        volumes.add(file.getAbsolutePath());
                    }
                }
            }
        }
        return volumes;
    }
}

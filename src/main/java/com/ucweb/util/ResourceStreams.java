/*
 * Opens or checks a resource either on the file system or among the app assets, as chosen by
 * StorageLocation.
 */
package com.ucweb.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public final class ResourceStreams {
    
    /**
     * The caller owns the returned stream and must close it. A missing file gives null rather than
     * an exception.
     */
    public static InputStream openInputStream(String resourcePath, StorageLocation storage) {
        InputStream result = null;
        // A null storage makes the switch throw NullPointerException. The default branch is
        // reached only by a StorageLocation value not handled here.
        switch (storage) {
            case FILE_SYSTEM:
                try {
                    result = new FileInputStream(resourcePath);
                } catch (FileNotFoundException e) {
                    result = null;
                }
                break;
            case ASSETS:
                result = AssetUtil.openAsset(resourcePath);
                break;
            default:
                throw new IllegalArgumentException();
        }
        return result;
    }
    
    public static boolean existsAt(String resourcePath, StorageLocation storage) {
        switch (storage) {
            case FILE_SYSTEM:
                File target = new File(resourcePath);
                return target.exists();
            case ASSETS:
                return AssetUtil.assetExists(resourcePath);
            default:
                throw new IllegalArgumentException();
        }
    }
}

/*
 * Where ResourceStreams looks for a path: the file system or the app assets.
 */
package com.ucweb.util;

public enum StorageLocation {
    FILE_SYSTEM,
    ASSETS
}

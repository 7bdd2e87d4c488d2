package com.ucweb.ui.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.LruCache;

import com.ucweb.base.AppContext;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.theme.ThemeBase;
import com.ucweb.ui.vg.ResourceTheme;
import com.ucweb.util.ResourceStreams;
import com.ucweb.util.StorageLocation;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * Decodes skin images into ResourceTheme drawables, keeping the decoded bitmaps in a memory cache
 * shared by all themes; a path that could not be read is remembered as missing.
 */
public final class DrawableLoader {
    private static LruCache<String, Bitmap> bitmaps = createCache();
    private static Set<String> missing = new HashSet<>();

    private static LruCache<String, Bitmap> createCache() {
        int bytes = (int) Math.min(Runtime.getRuntime().maxMemory() / 16, Integer.MAX_VALUE);
        return new LruCache<String, Bitmap>(bytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    /** Starts with an empty cache. */
    public static void init() {
        bitmaps = createCache();
        missing = new HashSet<>();
    }

    /** Decodes every image of the installed theme's folder into the cache. */
    public static void preload() {
        ThemeBase theme = ResourceHolder.getSharedInstance().getTheme();
        if (theme == null) {
            return;
        }
        String folder = theme.getThemePath();
        StorageLocation storage = theme.getStorageLocation();
        String[] names;
        try {
            names = storage == StorageLocation.ASSETS ? AppContext.getAssets().list(folder)
                    : new File(folder).list();
        } catch (IOException e) {
            names = null;
        }
        if (names != null) {
            for (String name : names) {
                decode(folder + File.separator + name, storage);
            }
        }
    }

    /**
     * An image at an absolute path is a file, else an asset; an empty or unreadable path gives an
     * empty drawable.
     */
    public Drawable load(String path, int width, int height) {
        StorageLocation storage = path != null && path.startsWith(File.separator)
                ? StorageLocation.FILE_SYSTEM : StorageLocation.ASSETS;
        ResourceTheme image = TextUtils.isEmpty(path) ? null : loadImage(path, storage, width, height);
        return image != null ? image : createPlaceholder(width, height);
    }

    /** Null when the image cannot be read. A width or height of -1 keeps the image's own. */
    public static ResourceTheme loadImage(String path, StorageLocation storage, int width,
            int height) {
        Bitmap bitmap = decode(path, storage);
        return bitmap != null ? new ResourceTheme(bitmap, width, height) : null;
    }

    public static ResourceTheme createPlaceholder(int width, int height) {
        return new ResourceTheme(null, width, height);
    }

    private static Bitmap decode(String path, StorageLocation storage) {
        String key = storage + ":" + path;
        Bitmap bitmap = bitmaps.get(key);
        if (bitmap != null || missing.contains(key)) {
            return bitmap;
        }
        InputStream in = ResourceStreams.openInputStream(path, storage);
        if (in != null) {
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        if (bitmap != null) {
            bitmaps.put(key, bitmap);
        } else {
            missing.add(key);
        }
        return bitmap;
    }
}

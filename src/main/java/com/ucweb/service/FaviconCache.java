/*
 * Process-wide icon cache. loadBitmap first checks an in-memory BitmapCache keyed by type and key.
 * On a miss it asks service action 5 synchronously for Base64 image bytes, decodes them and caches
 * the bitmap. saveFavicon pushes a PNG through the same action, and fetchIcon starts an
 * asynchronous load there. Releasable listeners registered here are released by notifyListeners;
 * the singleton is made lazily along with a FaviconCacheResetTask that can null or empty it.
 */
package com.ucweb.service;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.ucweb.controller.BinaryRecord;
import com.ucweb.base.TaskRunner;
import com.ucweb.model.ConfigStore;
import com.ucweb.model.Releasable;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.util.BitmapUtil;
import com.ucweb.util.StringUtils;
import com.ucweb.util.UrlUtil;

import java.util.ArrayList;

public class FaviconCache {
    private final static String TAG;
    static FaviconCache instance;

    /**
     * Package-private so FaviconCacheResetTask can recycle every cached bitmap.
     */
    final BitmapCache memoryCache;
    /**
     * Created on the first fetchIcon call and kept afterwards.
     */
    private ServiceHolder loader;

    final ArrayList<Releasable> listeners;

    static {
        TAG = FaviconCache.class.getName();
        instance = null;
    }

    public static FaviconCache getInstance() {
        if (null == instance) {
            instance = new FaviconCache();
            // The reset task is submitted once per created instance; after it nulls instance, the
            // next call builds a new one and submits another task.
            TaskRunner.submit(new FaviconCacheResetTask());
        }
        return instance;
    }

    public FaviconCache() {
        super();
        this.loader = null;
        this.memoryCache = new BitmapCache(this);
        this.listeners = new ArrayList<Releasable>();
    }

    public static void saveFavicon(final String url, final Bitmap bitmap) {
        // Flags 0 is Base64.DEFAULT, the same flags loadCachedBytes decodes with.
        final byte[] ok = Base64.encode(BitmapUtil.encodePng(bitmap), 0);
        if (ServiceActions.prepareAction(5)) {
            // A null url is stored as the empty string, and attribute 25 is fixed at 0 for this
            // sync call.
            ServiceActions.setStringAttribute(5, 18, (null == url) ? "" : url);
            ServiceActions.setBytesAttribute(5, 20, ok);
            ServiceActions.setIntAttribute(5, 25, 0);
            ServiceActions.handleSyncAction(5, 27);
        }
    }
    
    private static byte[] loadCachedBytes(final String key, final int type) {
        byte[] bytes = null;
        // Returns null when action 5 cannot be prepared, no record comes back, the record's field
        // 25 string is empty, or that string is not valid Base64.
        if (ServiceActions.prepareAction(5)) {
            ServiceActions.setStringAttribute(5, 18, key);
            ServiceActions.setIntAttribute(5, 25, type);
            BinaryRecord icon = ServiceActions.handleSyncAction(5, 33);
            if (null != icon) {
                final String iconCrc = icon.getString(25);
                if (!TextUtils.isEmpty(iconCrc)) {
                    try {
                        bytes = Base64.decode(iconCrc.getBytes(), 0);
                    } catch (IllegalArgumentException ex) {
                        final String tag = FaviconCache.TAG;
                    }
                }
            }
        }
        return bytes;
    }

    public final Bitmap loadBitmap(String key, int type) {
        // Null or empty keys yield null without touching either cache.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Bitmap bitmap = null;
        // Type 4 keys are URLs: inner-function-scheme ones lose their prefix and others are
        // normalised, so the memory lookup and the service lookup use the same rewritten key.
        if (4 == type) {
            if (UrlUtil.isInnerFuncScheme(key)) {
                key = UrlUtil.stripPrefix(key);
            } else {
                key = StringUtils.normalize(key);
            }
        }
        bitmap = memoryCache.get(type, key);
        if (null != bitmap) {
            return bitmap;
        }
        final byte[] bytes = loadCachedBytes(key, type);
        if (null != bytes) {
            bitmap = BitmapUtil.toBitmap(bytes);
            // Only successfully decoded bitmaps are cached; a failed decode is tried again from
            // the service on the next call.
            if (null != bitmap) {
                memoryCache.put(type, key, bitmap);
            }
        }
        return bitmap;
    }

    public static void requestCleanup() {
        ConfigStore.getInstance().getBool(34);
    }

    public final void fetchIcon(final String key, final String url, final int type) {
        if (null == loader) {
            loader = new ServiceHolder(this);
        }
        final ServiceHolder fetchService = loader;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (ServiceActions.prepareAction(5)) {
            ServiceActions.setIntAttribute(5, 25, type);
            // Type 4 requests carry the configured result width and height and no key; other types
            // carry the key and no size.
            if (4 == type) {
                ServiceActions.setIntAttribute(5, 16,
                        ConfigManager.getInstance().getInt("FaviconResultWidth"));
                ServiceActions.setIntAttribute(5, 17,
                        ConfigManager.getInstance().getInt("FaviconResultHeight"));
            } else {
                ServiceActions.setStringAttribute(5, 18, key);
            }
            ServiceActions.setStringAttribute(5, 19, url);
            ServiceActions.handleAsyncAction(5, 26);
        }
    }

    public final void fetchFavicon(final String url) {
        fetchIcon(null, url, 4);
    }

    public final void addListener(final Releasable listener) {
        listeners.add(listener);
    }

    public final void removeListener(final Releasable listener) {
        listeners.remove(listener);
    }

    public final void notifyListeners() {
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            listeners.get(i).release();
        }
    }
}

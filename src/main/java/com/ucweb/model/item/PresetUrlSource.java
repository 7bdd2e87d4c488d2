/*
 * Represents a preset url entry as a suggestion source with weight 0, whose icon is fetched from
 * FaviconCache by a separate preset address.
 */
package com.ucweb.model.item;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ucweb.service.FaviconCache;

public final class PresetUrlSource extends Source {
    private String title;
    private String url;
    private Bitmap icon;
    private String presetUrl;

    /**
     * A null title or url is stored as ""; presetUrl may stay null, which turns off the icon
     * lookup.
     */
    public PresetUrlSource(String title, String url, String presetUrl) {
        this.title = title == null ? "" : title;
        this.url = url == null ? "" : url;
        this.presetUrl = presetUrl;
    }

    @Override
    public final String getUrl() {
        return title;
    }

    @Override
    public final String getTitle() {
        return url;
    }

    @Override
    public final SourceType getSourceType() {
        return SourceType.SOURCE_TYPE_PRESET_URL;
    }

    @Override
    public final int getWeight() {
        return 0;
    }

    @Override
    public final Bitmap getIcon() {
        // When the lookup yields nothing, presetUrl is cleared so later calls skip it and keep
        // returning null; a found icon is cached.
        if (icon == null && !TextUtils.isEmpty(presetUrl)) {
            icon = FaviconCache.getInstance().loadBitmap(presetUrl, 3);
            if (icon == null)
                presetUrl = null;
        }
        return icon;
    }
}

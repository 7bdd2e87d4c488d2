/*
 * Holds one speed-dial row. loadFrom copies columns from a RowReader into the fields, and the
 * other methods derive the icon, a decoded url, and group or edit flags from those fields.
 * isEditable may run its own query on table 13.
 */
package com.ucweb.service;

import android.graphics.Bitmap;

import com.ucweb.model.QueryBuilder;
import com.ucweb.model.RowReader;
import com.ucweb.util.StringUtils;

public final class DialItem {
    public int itemId;
    public int pageId;
    public int itemType;
    public int position;
    public int resourceId;
    public String title;
    public String url;
    String iconUrl;
    private boolean hidden;

    public DialItem() {
        this.itemId = 0;
        this.pageId = 0;
        this.itemType = 0;
        this.position = 0;
        this.resourceId = 0;
        this.title = null;
        this.url = null;
        this.iconUrl = null;
        this.hidden = false;
    }

    public final Bitmap getIcon() {
        Bitmap icon;
        // Resource ids 0 and -1 both count as unset, so the icon is looked up by url with second
        // argument 4; any other id is looked up by its decimal text with argument 6.
        if (0 != this.resourceId && -1 != this.resourceId) {
            icon = FaviconCache.getInstance().loadBitmap(String.valueOf(this.resourceId), 6);
        } else {
            icon = FaviconCache.getInstance().loadBitmap(this.url, 4);
        }

        return icon;
    }

    public final String getDecodedUrl() {
        String decoded = this.url;
        if (decoded != null) {
            decoded = StringUtils.decodeUrl(decoded);
        }

        // A null url, or a null decode result, becomes the empty string, so callers never get
        // null.
        return decoded == null ? "" : decoded;
    }

    public final boolean isGroup() {
        return this.itemType == 34 || this.itemType == 32;
    }

    public final boolean isEditable() {
        boolean result = false;
        if (35 == this.itemType) {
            result = this.hidden;
        } else if (34 != this.itemType || QueryBuilder.of(13).whereInt(4, 3, this.itemId).whereInt(91, 3, 0).execute().getCount() <= 0) {
            result = this.hidden;
        }

        return result;
    }

    public final void loadFrom(RowReader row) {
        this.itemType = row.getInt(6);
        this.position = row.getInt(86);
        this.itemId = row.getInt(3);
        this.title = row.getString(88);
        this.url = row.getString(89);
        this.iconUrl = row.getString(90);
        this.resourceId = row.getInt(92);
        this.hidden = row.getInt(91) != 0;
    }
}

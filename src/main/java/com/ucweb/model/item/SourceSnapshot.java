/*
 * A plain holder for a source's title, icon and url, all null until set.
 */
package com.ucweb.model.item;

import android.graphics.Bitmap;

public final class SourceSnapshot {
    public String title = null;
    public Bitmap icon = null;
    public String url = null;
}

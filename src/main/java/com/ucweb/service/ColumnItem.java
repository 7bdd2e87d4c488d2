/*
 * Holder for one column entry whose title, url and imagePath are set directly by PageRepository
 * within the package; getImage loads the bitmap for imagePath through FaviconCache on each call.
 */
package com.ucweb.service;

import android.graphics.Bitmap;

public final class ColumnItem {
    
    String title = null;
    String url = null;
    String imagePath = null;
    
    public ColumnItem() {
        super();
    }
    
    public final String getTitle() {
        return title;
    }
    
    public final String getUrl() {
        return url;
    }
    
    public final Bitmap getImage() {
        return FaviconCache.getInstance().loadBitmap(imagePath, 7);
    }

}

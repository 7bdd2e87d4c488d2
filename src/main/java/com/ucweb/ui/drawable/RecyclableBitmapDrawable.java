/*
 * Wraps a Bitmap in a BitmapDrawable created with null Resources. draw checks the bitmap first and
 * hands it to BitmapDrawable only when it is still usable. self returns the instance typed as this
 * class.
 */
package com.ucweb.ui.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

public final class RecyclableBitmapDrawable extends BitmapDrawable {
    private String tag;

    public RecyclableBitmapDrawable(Bitmap bitmap) {
        super((Resources) null, bitmap);
    }

    public final RecyclableBitmapDrawable self() {
        return this;
    }

    // Skips drawing once the bitmap has been recycled
    @Override
    public final void draw(Canvas canvas) {
        Bitmap bitmap = getBitmap();
        // A null bitmap also draws nothing.
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                super.draw(canvas);
            } else {
                String tag = this.tag;
            }
        }
    }
}

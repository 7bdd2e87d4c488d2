package com.ucweb.ui.vg;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseIntArray;

/**
 * A theme image that can be recoloured. Drawn as it is, or filled with one colour (the tint, which
 * may follow the view state), or as colour layers: layer n is the image's shape in its colour,
 * inset by n quarters of the shorter side, so a badge and the mark on it can differ. Without an
 * image (a missing theme file) it draws nothing at its size.
 */
public class ResourceTheme extends BitmapDrawable {
    private final int width;
    private final int height;
    private final SparseIntArray layerColors = new SparseIntArray();
    private final Paint layerPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Rect layerBounds = new Rect();

    /** A width or height of -1 or less takes the bitmap's. */
    public ResourceTheme(Bitmap bitmap, int width, int height) {
        super(null, bitmap);
        if (bitmap != null) {
            setTargetDensity(bitmap.getDensity());
        }
        this.width = width;
        this.height = height;
    }

    /** Colours layer slot; layers are drawn in place of the tint. */
    public ResourceTheme setColor(int slot, int color) {
        layerColors.put(slot, color);
        invalidateSelf();
        return this;
    }

    public ResourceTheme setColorAt(int slot, int color) { return setColor(slot, color); }

    public ResourceTheme withColorAt(int slot, int color) { return setColor(slot, color); }

    public ResourceTheme setLayerColor(int slot, int color) { return setColor(slot, color); }

    public ResourceTheme tintLayer(int slot, int color) { return setColor(slot, color); }

    /** Fills the image with the colour of the current state, in place of layers and dimming. */
    @Override
    public void setTintList(ColorStateList colors) {
        if (colors != null) {
            layerColors.clear();
            setColorFilter(null);
        }
        super.setTintList(colors);
    }

    public ResourceTheme tint(ColorStateList colors) {
        setTintList(colors);
        return this;
    }

    public ResourceTheme tinted(ColorStateList colors) { return tint(colors); }

    public ResourceTheme withColorList(ColorStateList colors) { return tint(colors); }

    public ResourceTheme withColor(ColorStateList colors) { return tint(colors); }

    public ResourceTheme applyTint(ColorStateList colors) { return tint(colors); }

    public ResourceTheme applyStyle(ColorStateList colors) { return tint(colors); }

    public ResourceTheme setFilter(ColorStateList colors) { return tint(colors); }

    public ResourceTheme setTint(ColorStateList colors) { return tint(colors); }

    public ResourceTheme createDrawable(ColorStateList colors) { return tint(colors); }

    public ResourceTheme getDrawable(ColorStateList colors) { return tint(colors); }

    public ResourceTheme withColor(int color) { return tint(ColorStateList.valueOf(color)); }

    public ResourceTheme setColor(int color) { return withColor(color); }

    public ResourceTheme getDrawable(int color) { return withColor(color); }

    @Override
    public void draw(Canvas canvas) {
        Bitmap bitmap = getBitmap();
        if (layerColors.size() == 0 || bitmap == null) {
            super.draw(canvas);
            return;
        }
        Rect bounds = getBounds();
        int quarter = Math.min(bounds.width(), bounds.height()) / 4;
        layerPaint.setAlpha(getAlpha());
        for (int i = 0; i < layerColors.size(); i++) {
            int inset = Math.min(layerColors.keyAt(i), 2) * quarter;
            layerBounds.set(bounds);
            layerBounds.inset(inset, inset);
            int color = layerColors.valueAt(i);
            layerPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, null, layerBounds, layerPaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return width > 0 ? width : super.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return height > 0 ? height : super.getIntrinsicHeight();
    }
}

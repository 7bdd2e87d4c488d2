package com.ucweb.ui.vg;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;

/**
 * A theme image that can be recoloured. Drawn as it is, or filled with one colour (tint, which may
 * follow the view state), or as colour layers: layer n is the image's shape in its colour, inset
 * by n quarters of the shorter side, so a badge colour and the mark on it can differ. Without an
 * image (a missing theme file) it draws nothing at its size.
 */
public class ResourceTheme extends Drawable {
    private final Bitmap bitmap;
    private final int width;
    private final int height;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final SparseIntArray layerColors = new SparseIntArray();
    private final Rect layerBounds = new Rect();
    private ColorStateList tint;
    private PorterDuffColorFilter tintFilter;
    private int tintColor;
    private ColorFilter colorFilter;

    /** A width or height of -1 or less takes the bitmap's. */
    public ResourceTheme(Bitmap bitmap, int width, int height) {
        this.bitmap = bitmap;
        this.width = width > 0 || bitmap == null ? width : bitmap.getWidth();
        this.height = height > 0 || bitmap == null ? height : bitmap.getHeight();
    }

    /** Colours layer slot; drawn in place of the tint. */
    public ResourceTheme setColor(int slot, int color) {
        layerColors.put(slot, color);
        invalidateSelf();
        return this;
    }

    public ResourceTheme setColorAt(int slot, int color) { return setColor(slot, color); }

    public ResourceTheme withColorAt(int slot, int color) { return setColor(slot, color); }

    public ResourceTheme setLayerColor(int slot, int color) { return setColor(slot, color); }

    public ResourceTheme tintLayer(int slot, int color) { return setColor(slot, color); }

    /** Fills the image with the colour of the current state. */
    public ResourceTheme tint(ColorStateList colors) {
        tint = colors;
        layerColors.clear();
        updateTintFilter();
        invalidateSelf();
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
    public void setTintList(ColorStateList colors) {
        tint(colors);
    }

    private boolean updateTintFilter() {
        int color = tint != null ? tint.getColorForState(getState(), tint.getDefaultColor()) : 0;
        if (tint == null ? tintFilter == null : tintFilter != null && color == tintColor) {
            return false;
        }
        tintColor = color;
        tintFilter = tint != null ? new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN) : null;
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        Rect bounds = getBounds();
        if (layerColors.size() == 0) {
            paint.setColorFilter(tintFilter != null ? tintFilter : colorFilter);
            canvas.drawBitmap(bitmap, null, bounds, paint);
            return;
        }
        int quarter = Math.min(bounds.width(), bounds.height()) / 4;
        for (int i = 0; i < layerColors.size(); i++) {
            int inset = Math.min(layerColors.keyAt(i), 2) * quarter;
            layerBounds.set(bounds);
            layerBounds.inset(inset, inset);
            paint.setColorFilter(new PorterDuffColorFilter(layerColors.valueAt(i), PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, null, layerBounds, paint);
        }
    }

    @Override
    public boolean isStateful() {
        return tint != null && tint.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        return updateTintFilter();
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return paint.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        colorFilter = filter;
        invalidateSelf();
    }

    @Override
    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

/*
 * Draws a nine-patch at a fixed scale factor by shrinking its bounds by the factor and enlarging
 * the canvas by the same factor. As a result, both the stretchable and the fixed parts of the
 * patch come out scaled. Intrinsic and minimum sizes are reported multiplied by the factor, which
 * keeps layout measurements in the scaled space.
 */
package com.ucweb.ui.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.FloatMath;

public final class ScaledNinePatchDrawable extends NinePatchDrawable {
    private final float scale;
    private String tag;

    public ScaledNinePatchDrawable(Bitmap bitmap, byte[] chunk, Rect padding, float scale) {
        super((Resources) null, bitmap, chunk, padding, (String) null);
        this.scale = scale;
        if (scale != 1.0f) {
            // Bitmap filtering smooths the sampling when the canvas is scaled.
            getPaint().setFilterBitmap(true);
        }
    }

    public final ScaledNinePatchDrawable self() {
        return this;
    }

    @Override
    public final void draw(Canvas canvas) {
        if (this.scale != 1.0f) {
            // save and restore bracket the scale so it does not carry over into later drawing on
            // the same canvas. Exceptions from drawing are caught inside, so restore still runs.
            canvas.save();
            canvas.scale(this.scale, this.scale);
            try {
                super.draw(canvas);
            } catch (Exception e) {
            }
            canvas.restore();
        } else {
            try {
                super.draw(canvas);
            } catch (Exception e) {
            }
        }
        String tag = this.tag;
    }

    // Bounds are stored unscaled because drawing applies the scale to the canvas
    @Override
    public final void setBounds(int left, int top, int right, int bottom) {
        // Left and top round down and right and bottom round up, so the scaled area covers the
        // request. With scale 2, bounds (0, 0, 101, 50) are stored as (0, 0, 51, 25) and draw over
        // 0..102 by 0..50.
        if (this.scale != 1.0f) {
            super.setBounds((int) FloatMath.floor(left / this.scale), (int) FloatMath.floor(top / this.scale), (int) FloatMath.ceil(right / this.scale), (int) FloatMath.ceil(bottom / this.scale));
        } else {
            super.setBounds(left, top, right, bottom);
        }
    }

    @Override
    public final int getIntrinsicWidth() {
        // Rounded up: a 30-pixel patch reports 45 at scale 1.5, and 38 (37.5 rounded up) at scale
        // 1.25.
        return (int) FloatMath.ceil(super.getIntrinsicWidth() * this.scale);
    }

    @Override
    public final int getIntrinsicHeight() {
        return (int) FloatMath.ceil(super.getIntrinsicHeight() * this.scale);
    }

    @Override
    public final int getMinimumHeight() {
        return (int) FloatMath.ceil(super.getMinimumHeight() * this.scale);
    }

    @Override
    public final int getMinimumWidth() {
        return (int) FloatMath.ceil(super.getMinimumWidth() * this.scale);
    }
}

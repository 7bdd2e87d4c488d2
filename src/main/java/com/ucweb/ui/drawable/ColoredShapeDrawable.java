/*
 * Base for shape drawables that keep a fill color, stroke color, stroke width and color filter,
 * and that invalidate only when a value actually changes. Optional ColorStateLists, applied in
 * onStateChange, replace the plain colors for each drawable state. The alpha bytes of the two
 * colors decide getOpacity, and subclasses read the protected fields in draw.
 */
package com.ucweb.ui.drawable;

import android.content.res.ColorStateList;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

public abstract class ColoredShapeDrawable extends Drawable {
    protected ColorFilter colorFilter;
    private ColorStateList fillColors;
    private ColorStateList strokeColors;
    protected int strokeColor = 0;
    protected int fillColor = 0;
    protected float strokeWidth = 0.0f;

    public ColoredShapeDrawable setStrokeColor(int color) {
        // A pending state list also forces the update, so setting the same color still drops the
        // list and redraws.
        if (this.strokeColors != null || this.strokeColor != color) {
            this.strokeColors = null;
            this.strokeColor = color;
            invalidateSelf();
        }
        return this;
    }

    public ColoredShapeDrawable setFillColor(int color) {
        // The fill list is always dropped, but a redraw happens only when the color value changes.
        this.fillColors = null;
        if (this.fillColor != color) {
            this.fillColor = color;
            invalidateSelf();
        }
        return this;
    }

    public ColoredShapeDrawable setStrokeWidth(float width) {
        if (this.strokeWidth != width) {
            this.strokeWidth = width;
            invalidateSelf();
        }
        return this;
    }

    /**
     * Alpha requests have no effect; opacity comes from the alpha bytes of the colors themselves.
     */
    @Override
    public void setAlpha(int i) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (this.colorFilter != colorFilter) {
            this.colorFilter = colorFilter;
            invalidateSelf();
        }
    }

    @Override
    public int getOpacity() {
        // The unsigned shift takes the top byte as the alpha, from 0 to 255.
        int fillAlpha = this.fillColor >>> 24;
        int strokeAlpha = this.strokeColor >>> 24;
        // Returns PixelFormat values: TRANSPARENT (-2) when both alphas are 0, OPAQUE (-1) when
        // both are 255 (255 + 255 = 510), and TRANSLUCENT (-3) otherwise. For example, fill alpha
        // 0 with an opaque stroke gives -3.
        if (fillAlpha == 0) {
            if (strokeAlpha == 0) {
                return -2;
            }
        } else if (fillAlpha + strokeAlpha == 510) {
            return -1;
        }
        return -3;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean z = false;
        if (this.fillColors != null) {
            // A color missing for the state falls back to 0, which both shown subclasses draw as
            // no fill or no stroke.
            int fillColorForState = this.fillColors.getColorForState(state, 0);
            if (this.fillColor != fillColorForState) {
                this.fillColor = fillColorForState;
                z = true;
            }
        }
        if (this.strokeColors != null) {
            int strokeColorForState = this.strokeColors.getColorForState(state, 0);
            if (this.strokeColor != strokeColorForState) {
                this.strokeColor = strokeColorForState;
                z = true;
            }
        }
        if (z) {
            invalidateSelf();
        }
        return z;
    }

    @Override
    public boolean isStateful() {
        return this.fillColors != null || this.strokeColors != null;
    }
}

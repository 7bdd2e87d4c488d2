package com.ucweb.graphics;

import android.graphics.drawable.GradientDrawable;

/**
 * Collects the settings of a linear gradient and builds a GradientDrawable from them.
 */
public final class GradientBuilder {
    private float cornerRadius;
    private int[] colors;
    private float centerX = 0.5F;
    private float centerY = 0.5F;
    private GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setGradientCenter(float x, float y) {
        centerX = x;
        centerY = y;
    }

    public void setOrientation(GradientDrawable.Orientation orientation) {
        this.orientation = orientation;
    }

    public GradientDrawable build() {
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setCornerRadius(cornerRadius);
        drawable.setGradientCenter(centerX, centerY);
        return drawable;
    }
}

/*
 * Draws a filled and/or outlined circle centered in its bounds, using the colors and stroke width
 * kept by ColoredShapeDrawable. The with* setters return the concrete type, so calls can be
 * chained without casts.
 */
package com.ucweb.ui.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class CircleDrawable extends ColoredShapeDrawable {
    /**
     * Every instance shares this one Paint, so draw resets the style, color, filter and stroke
     * width before each use.
     */
    private static final Paint paint = new Paint();

    public CircleDrawable() {
        paint.setAntiAlias(true);
    }

    @Override
    public final ColoredShapeDrawable setStrokeWidth(float width) {
        super.setStrokeWidth(width);
        return this;
    }

    @Override
    public final ColoredShapeDrawable setStrokeColor(int color) {
        super.setStrokeColor(color);
        return this;
    }

    @Override
    public final ColoredShapeDrawable setFillColor(int color) {
        super.setFillColor(color);
        return this;
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float width = bounds.width() / 2.0f;
        float height = bounds.height() / 2.0f;
        // The radius is half the shorter side minus half the stroke, which keeps the outline
        // inside the bounds: 100x60 bounds with stroke 4 give a radius of 30 - 2 = 28.
        float min = Math.min(width, height) - (this.strokeWidth / 2.0f);
        paint.setColorFilter(this.colorFilter);
        // A fill color of 0 (fully transparent) skips the fill. The fill is drawn first so that
        // the stroke lies on top of it.
        if (this.fillColor != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(this.fillColor);
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), min, paint);
        }
        // An outline needs both a nonzero color and a nonzero width.
        if (this.strokeColor == 0 || this.strokeWidth == 0.0f) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(this.strokeColor);
        paint.setStrokeWidth(this.strokeWidth);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), min, paint);
    }

    public final CircleDrawable withFillColor(int color) {
        super.setFillColor(color);
        return this;
    }

    public final CircleDrawable withStrokeColor(int color) {
        super.setStrokeColor(color);
        return this;
    }

    public final CircleDrawable withStrokeWidth(float width) {
        super.setStrokeWidth(width);
        return this;
    }
}

/*
 * Draws a rectangle, optionally with rounded corners, filled and/or outlined, from
 * ColoredShapeDrawable's colors and stroke width. The length of the radii array chooses the
 * drawing path. Two values use Canvas.drawRoundRect, or drawRect for the shared EMPTY_RADIUS, and
 * eight values build a Path with one x/y pair per corner. A static RectF and Paint are shared by
 * every instance and reset on each draw.
 */
package com.ucweb.ui.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public final class RoundRectDrawable extends ColoredShapeDrawable {
    /**
     * Default radii. draw compares by identity, so only this exact array draws a sharp rectangle;
     * a fresh {0, 0} array goes through drawRoundRect.
     */
    public static final float[] EMPTY_RADIUS = {0.0f, 0.0f};
    private static final RectF rect = new RectF();
    private static final Paint paint = new Paint();
    private float[] radii;
    /**
     * Created on the first eight-radius draw, then reset and reused on every later one.
     */
    private Path path;

    public RoundRectDrawable() {
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        this.radii = EMPTY_RADIUS;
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

    // Accepts either two radii (x, y) or eight per-corner radii
    public final RoundRectDrawable setRadii(float... values) {
        // Other lengths are ignored and the previous radii stay. The array is kept by reference,
        // so later edits to it affect later draws.
        switch (values.length) {
            case 2:
            case 8:
                this.radii = values;
                invalidateSelf();
                return this;
            default:
                return this;
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        rect.set(getBounds());
        // The rectangle shrinks by half the stroke only when an outline will be drawn, which keeps
        // the outline inside the bounds: bounds 0..100 with stroke 4 become 2..98. The fill uses
        // the same inset rectangle.
        if (this.strokeColor != 0 && this.strokeWidth != 0.0f) {
            rect.inset(this.strokeWidth / 2.0f, this.strokeWidth / 2.0f);
        }
        paint.setColorFilter(this.colorFilter);
        switch (this.radii.length) {
            case 2:
                // The fill is painted before the stroke so that the outline sits on top.
                if (this.fillColor != 0) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(this.fillColor);
                    if (this.radii == EMPTY_RADIUS) {
                        canvas.drawRect(rect, paint);
                    } else {
                        canvas.drawRoundRect(rect, this.radii[0], this.radii[1], paint);
                    }
                }
                if (this.strokeColor != 0 && this.strokeWidth != 0.0f) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(this.strokeColor);
                    paint.setStrokeWidth(this.strokeWidth);
                    if (this.radii == EMPTY_RADIUS) {
                        canvas.drawRect(rect, paint);
                        return;
                    } else {
                        canvas.drawRoundRect(rect, this.radii[0], this.radii[1], paint);
                        return;
                    }
                }
                return;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            // Any other length draws nothing.
            default:
                return;
            case 8:
                if (this.path == null) {
                    this.path = new Path();
                }
                this.path.reset();
                // The eight values are x/y pairs for the top-left, top-right, bottom-right and
                // bottom-left corners, the order Path.addRoundRect reads them in.
                this.path.addRoundRect(rect, this.radii, Path.Direction.CW);
                if (this.fillColor != 0) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(this.fillColor);
                    canvas.drawPath(this.path, paint);
                }
                if (this.strokeColor == 0 || this.strokeWidth == 0.0f) {
                    return;
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(this.strokeColor);
                paint.setStrokeWidth(this.strokeWidth);
                canvas.drawPath(this.path, paint);
                return;
        }
    }

    public final RoundRectDrawable withFillColor(int color) {
        super.setFillColor(color);
        return this;
    }

    public final RoundRectDrawable withStrokeColor(int color) {
        super.setStrokeColor(color);
        return this;
    }

    public final RoundRectDrawable withStrokeWidth(float width) {
        super.setStrokeWidth(width);
        return this;
    }
}

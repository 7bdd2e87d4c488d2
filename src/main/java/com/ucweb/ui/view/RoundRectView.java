package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Fills its bounds with one colour as a rectangle with rounded corners.
 */
public class RoundRectView extends View {

    private final Paint paint = new Paint();
    private final RectF rect = new RectF();
    private float radiusX;
    private float radiusY;

    public RoundRectView(Context context) {
        super(context);
    }

    public final void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public final void setRadius(float rx, float ry) {
        radiusX = rx;
        radiusY = ry;
        invalidate();
    }

    public final void setAntiAlias(boolean antiAlias) {
        paint.setAntiAlias(antiAlias);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radiusX, radiusY, paint);
    }
}

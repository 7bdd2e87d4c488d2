/*
 * Fills its whole area with one color, because draw is replaced by a single drawColor call that
 * draws no background or children. setColor switches to one fixed color value, repaints only if
 * the color changed, and returns this for chaining.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class ColorView extends View {
    private int color = 0;

    public ColorView(Context context) {
        super(context);
    }

    public final ColorView setColor() {
        if (this.color != -1607454413) {
            this.color = -1607454413;
            invalidate();
        }
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawColor(this.color);
    }
}

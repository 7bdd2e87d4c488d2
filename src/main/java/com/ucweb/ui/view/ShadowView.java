/*
 * A view that paints only a GradientDrawable stretched over its whole bounds. It registers as the
 * drawable's callback, so changes to the drawable redraw it. When the shape type is a radial
 * gradient, the radius is refit on each size change.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.ucweb.ui.flux.view.ViewUtils;

public class ShadowView extends View {
    private final GradientDrawable shadowDrawable = new GradientDrawable();
    private int shapeType;

    public ShadowView(Context context) {
        super(context);
        // Makes the drawable's invalidation requests arrive at invalidateDrawable below.
        shadowDrawable.setCallback(this);
        shapeType = GradientDrawable.RECTANGLE;
        ViewUtils.of(this).setFlags(3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        shadowDrawable.draw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        shadowDrawable.setSize(w, h);
        shadowDrawable.setBounds(0, 0, w, h);
        if (shapeType == GradientDrawable.RADIAL_GRADIENT) {
            // Half the shorter side keeps the radial gradient inside the view; 200 by 100 gives a
            // radius of 50.
            shadowDrawable.setGradientRadius(Math.min(w / 2.0f, h / 2.0f));
        }
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // Only the owned shadow drawable causes a redraw here; any other drawable goes to the
        // default handling.
        if (shadowDrawable == drawable) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // The shadow drawable, as well as the view's own drawables, may invalidate or schedule through this view.
        return who == shadowDrawable || super.verifyDrawable(who);
    }
}

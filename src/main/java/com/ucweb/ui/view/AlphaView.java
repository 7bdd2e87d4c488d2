/*
 * Draws the children of a FrameLayout at a custom alpha by replacing their normal drawing with
 * translucent bitmap copies. While alpha mode is on, onDraw hides each child and paints a snapshot
 * of it at the stored alpha (0–255, default 255, which is opaque). While alpha mode is off, the
 * layout draws normally. setCustomAlpha repaints only in alpha mode, and
 * setCustomAlphaWithoutInvalidate just stores the value for the next draw.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class AlphaView extends FrameLayout {
    private int alpha;
    private boolean alphaEnabled;

    public AlphaView(Context context) {
        super(context);
        this.alpha = 255;
        this.alphaEnabled = false;
        // A ViewGroup otherwise skips onDraw, so drawing is switched on here to let onDraw run.
        setWillNotDraw(false);
    }

    public AlphaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.alpha = 255;
        this.alphaEnabled = false;
        setWillNotDraw(false);
    }

    public AlphaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.alpha = 255;
        this.alphaEnabled = false;
        setWillNotDraw(false);
    }

    public void setAlphaEnabled(boolean enabled) {
        if (enabled != this.alphaEnabled) {
            this.alphaEnabled = enabled;
            if (this.alphaEnabled) {
                setWillNotDraw(false);
                // Turning alpha mode on resets alpha to opaque, so any value set before this is
                // discarded.
                this.alpha = 255;
                return;
            }
            // Turning alpha mode off makes every child VISIBLE (0) again, undoing the INVISIBLE
            // set by onDraw, so the children draw themselves normally.
            setWillNotDraw(true);
            int N = getChildCount();
            for (int i = 0; i < N; i++) {
                getChildAt(i).setVisibility(0);
            }
        }
    }

    public void setCustomAlpha(int alpha2) {
        if (alpha2 != this.alpha) {
            this.alpha = alpha2;
            // Outside alpha mode the value is stored without a repaint, and enabling alpha mode
            // later resets it to 255, so callers should set it after enabling.
            if (this.alphaEnabled) {
                invalidate();
            }
        }
    }

    public void setCustomAlphaWithoutInvalidate(int alpha2) {
        if (alpha2 != this.alpha) {
            this.alpha = alpha2;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!this.alphaEnabled) {
            super.onDraw(canvas);
            return;
        }
        // Children are hidden and drawn from their drawing cache with the custom alpha.
        for (int i = 0; i < getChildCount(); i++) {
            try {
                View child = getChildAt(i);
                // INVISIBLE (4) keeps the child in the layout but stops it drawing itself, so only
                // the translucent copy drawn below shows.
                child.setVisibility(4);
                child.setDrawingCacheEnabled(true);
                // The cache is copied and then turned off at once, so the copy stays valid after
                // the cache is released; a child whose snapshot fails is skipped by the empty
                // catch.
                Bitmap temp = Bitmap.createBitmap(child.getDrawingCache(true));
                child.setDrawingCacheEnabled(false);
                Paint p = new Paint();
                p.setAlpha(this.alpha);
                // The copy is drawn at the child's own position within this layout, so it lands
                // where the child would be.
                canvas.drawBitmap(temp, child.getLeft(), child.getTop(), p);
            } catch (Exception e) {
            }
        }
    }
}

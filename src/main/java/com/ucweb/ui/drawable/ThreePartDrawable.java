/*
 * Lays three drawables side by side across its bounds. The middle piece keeps its intrinsic width
 * and its center follows a relative position, while the left and right pieces stretch to fill the
 * space on each side. draw does nothing until setParts has supplied all three pieces. The middle's
 * placement is clamped so it does not cut into the intrinsic widths of the side pieces, and
 * padding is combined from the three parts.
 */
package com.ucweb.ui.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class ThreePartDrawable extends Drawable {
    private float position = 0.5f;
    private Drawable[] parts = null;
    private final int partCount = 3;
    private final int leftIndex = 0;
    private final int middleIndex = 1;
    private final int rightIndex = 2;

    public final boolean setParts(Drawable left, Drawable middle, Drawable right) {
        // Any null leaves the earlier parts in place and returns false.
        if (left == null || middle == null || right == null) {
            return false;
        }
        this.parts = new Drawable[]{left, middle, right};
        return true;
    }

    // Relative position (0..1) of the middle part's center
    public final void setPosition(float f) {
        // Out-of-range values are clamped, so -0.2 becomes 0 and 1.4 becomes 1.
        if (f < 0.0f) {
            f = 0.0f;
        } else if (f > 1.0f) {
            f = 1.0f;
        }
        this.position = f;
    }

    private boolean hasParts() {
        return this.parts != null && this.parts.length == this.partCount && this.parts[this.leftIndex] != null && this.parts[this.middleIndex] != null && this.parts[this.rightIndex] != null;
    }

    @Override
    public final void setAlpha(int i) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        return 0;
    }

    @Override
    public final void draw(Canvas canvas) {
        if (hasParts()) {
            Drawable leftPart = this.parts[this.leftIndex];
            Drawable middlePart = this.parts[this.middleIndex];
            Drawable rightPart = this.parts[this.rightIndex];
            Rect bounds = getBounds();
            int width = bounds.width();
            int middleWidth = middlePart.getIntrinsicWidth();
            int leftWidth = leftPart.getIntrinsicWidth();
            int rightWidth = rightPart.getIntrinsicWidth();
            // The middle is centered at position times width. Halving by integer division means an
            // odd width such as 21 spans only 20 pixels unless clamping applies.
            int middleLeft = bounds.left + ((int) (this.position * width)) + (-(middleWidth / 2));
            int middleRight = bounds.left + ((int) (this.position * width)) + (middleWidth / 2);
            // Clamping keeps room for the left piece's intrinsic width, or else for the right
            // piece's. With width 200, position 0.05, middle 20 and sides 30, the center at 10
            // gives 0..20, which is pushed to 30..50. The left check wins, so when the three
            // widths exceed the bounds the middle sits right after the left piece.
            if (middleLeft < bounds.left + leftWidth) {
                middleLeft = bounds.left + leftWidth;
                middleRight = middleLeft + middleWidth;
            } else if (middleRight > bounds.left + (width - rightWidth)) {
                middleRight = bounds.left + (width - rightWidth);
                middleLeft = middleRight - middleWidth;
            }
            // Each part's bounds are set just before it draws, so the side pieces follow wherever
            // the middle landed.
            middlePart.setBounds(middleLeft, bounds.top, middleRight, bounds.bottom);
            middlePart.draw(canvas);
            leftPart.setBounds(bounds.left, bounds.top, middleLeft, bounds.bottom);
            leftPart.draw(canvas);
            rightPart.setBounds(middleRight, bounds.top, bounds.right, bounds.bottom);
            rightPart.draw(canvas);
        }
    }

    @Override
    public final boolean getPadding(Rect rect) {
        if (rect == null || !hasParts()) {
            return false;
        }
        Rect partPadding = new Rect();
        this.parts[this.leftIndex].getPadding(partPadding);
        rect.left = partPadding.left;
        this.parts[this.middleIndex].getPadding(partPadding);
        rect.top = partPadding.top;
        rect.bottom = partPadding.bottom;
        this.parts[this.rightIndex].getPadding(partPadding);
        rect.right = partPadding.right;
        return true;
    }
}

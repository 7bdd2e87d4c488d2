package com.ucweb.ui.view;

import android.graphics.Paint;

/**
 * A paint together with its text size.
 */
public final class StyledPaint {
    public final float size;
    public final Paint paint;
    
    /**
     * Protected on a final class, so only this package can construct one.
     */
    protected StyledPaint(float size, Paint paint) {
        this.size = size;
        this.paint = paint;
    }

}

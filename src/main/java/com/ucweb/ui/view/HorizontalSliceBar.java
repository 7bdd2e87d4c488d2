/*
 * Draws a horizontal bar split into coloured slices, each a fraction of the padded width, then
 * fills the rest with the background paint and centres an optional description text. Callers build
 * slices with createSliceEntry and pass them to setEntries. onDraw walks the slices left to right
 * from the left padding edge, clipping at the right padding edge.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import com.ucweb.util.DimensionUtil;

import java.util.Collection;

public class HorizontalSliceBar extends View {
    private int backgroundColor = 0xFF000000; // black
    private int textColor = 0xFFFFFFFF; // white
    private float textSize = DimensionUtil.dpToPx(15.0f);
    private String description;

    private final Paint backgroundPaint;
    private Paint textPaint;

    private Collection<StyledPaint> entries;

    public HorizontalSliceBar(Context context) {
        super(context);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        final Typeface font = Typeface.DEFAULT;
        textPaint.setTypeface(font);
        textPaint.setAntiAlias(true);
    }

    public final void setDescription(final String description) {
        this.description = description;
        invalidate();
    }

    public final void setTextColor(final int textColor) {
        this.textPaint.setColor(textColor);
    }

    public final void setTextSize(final float textSize) {
        this.textPaint.setTextSize(textSize);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        final int left = getPaddingLeft();
        final int right = getWidth() - getPaddingRight();
        final int top = getPaddingTop();
        final int bottom = getHeight() - getPaddingBottom();
        final int width = right - left;

        float startPos = left;

        if (entries != null) {
            for (final StyledPaint entry : entries) {
                // Calculate position of slice.
                final float size = entry.size == 0 ? 0 : width * entry.size;
                // size is a fraction of the content width: with a width of 200 and a size of 0.25,
                // the slice spans 50 pixels.
                float endPos = startPos + size;

                // Check bounds.
                if (endPos > right) {
                    // A slice that crosses the right edge is cut at that edge and drawing stops
                    // there, so in that case neither the background remainder nor the description
                    // text is drawn.
                    endPos = right;
                    canvas.drawRect(startPos, top, endPos, bottom, entry.paint);
                    return;
                }

                // Draw slice.
                canvas.drawRect(startPos, top, endPos, bottom, entry.paint);

                // The next slice starts where this one ended, so slices sit end to end without
                // overlapping.
                startPos = endPos;
            }
        }

        // Draw ending space.
        canvas.drawRect(startPos, top, right, bottom, backgroundPaint);

        // Draw text.
        final String text = description;
        // The text is centred on the full view width, not the padded width, because
        // Paint.Align.CENTER treats x as the midpoint.
        final float textX = getWidth() / 2;
        final Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // top is negative and bottom positive relative to the baseline, so the first term is the
        // gap above a centred text box, and subtracting top moves down to the baseline. For height
        // 40, top -14 and bottom 4: (40 - 4 - 14) / 2 + 14 = 25.
        final float textY = (getHeight() - fontMetrics.bottom + fontMetrics.top) / 2.0f - fontMetrics.top;
        if (text != null) {
            canvas.drawText(text, textX, textY, textPaint);
        }
    }

    /**
     * Only the paint for the unsliced remainder changes; the View's own background is not set.
     */
    @Override
    public void setBackgroundColor(int color) {
        backgroundPaint.setColor(color);
    }

    /**
     * Each slice gets its own fill Paint, so every entry can carry a different colour.
     */
    public static StyledPaint createSliceEntry(float size, int color) {
        final Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        return new StyledPaint(size, paint);
    }

    /**
     * The collection is kept by reference and read again on every draw.
     */
    public void setEntries(Collection<StyledPaint> entries) {
        this.entries = entries;
        invalidate();
    }
}

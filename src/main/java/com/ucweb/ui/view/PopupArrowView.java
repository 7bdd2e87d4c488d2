package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ucweb.theme.ResourceHolder;
import com.ucweb.util.DimensionUtil;

/**
 * A popup bubble with an arrow on one side, holding one content view. The bubble and its arrow
 * are filled with the theme's popup panel drawable.
 *
 * setArrowDirection(side, position): side 0 left, 1 top, 2 right, 3 bottom; position is the
 * arrow's offset in pixels along that side, or -1 centred, -2 near the start, -3 near the end.
 */
public class PopupArrowView extends FrameLayout {

    private static final int ARROW_SIZE = DimensionUtil.dpToPxInt(8.0F);
    private static final int EDGE_OFFSET = DimensionUtil.dpToPxInt(24.0F);

    private final FrameLayout container;
    private final Path shape = new Path();
    private Drawable background;
    private int arrowSide = 1;
    private int arrowPosition = -1;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    public PopupArrowView(Context context) {
        super(context);
        setWillNotDraw(false);
        container = new FrameLayout(context);
        super.addView(container, -1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        applyPadding();
        updateTheme();
    }

    public final void setArrowDirection(int side, int position) {
        arrowSide = side;
        arrowPosition = position;
        applyPadding();
        invalidate();
    }

    /** Space between the bubble's edge and the content. */
    public final void setContainerPadding(int left, int top, int right, int bottom) {
        container.setPadding(left, top, right, bottom);
    }

    public final void setContentView(View content) {
        container.removeAllViews();
        if (content != null) {
            container.addView(content);
        }
    }

    /** Space around the bubble; the arrow is drawn in the padding of its side. */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        applyPadding();
    }

    private void applyPadding() {
        super.setPadding(paddingLeft + (arrowSide == 0 ? ARROW_SIZE : 0), paddingTop + (arrowSide == 1 ? ARROW_SIZE : 0),
                paddingRight + (arrowSide == 2 ? ARROW_SIZE : 0), paddingBottom + (arrowSide == 3 ? ARROW_SIZE : 0));
    }

    public final void updateTheme() {
        background = ResourceHolder.getSharedInstance().getDrawable(394043005);
        invalidate();
    }

    private float arrowCenter(float start, float end) {
        switch (arrowPosition) {
            case -1:
                return (start + end) / 2.0F;
            case -2:
                return Math.min(start + EDGE_OFFSET, end);
            case -3:
                return Math.max(end - EDGE_OFFSET, start);
            default:
                return Math.max(start, Math.min(end, start + arrowPosition));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (background == null) {
            return;
        }
        float l = getPaddingLeft();
        float t = getPaddingTop();
        float r = getWidth() - getPaddingRight();
        float b = getHeight() - getPaddingBottom();
        if (r <= l || b <= t) {
            return;
        }
        shape.reset();
        shape.addRect(l, t, r, b, Path.Direction.CW);
        float c;
        switch (arrowSide) {
            case 0:
                c = arrowCenter(t, b);
                shape.moveTo(l, c - ARROW_SIZE);
                shape.lineTo(l - ARROW_SIZE, c);
                shape.lineTo(l, c + ARROW_SIZE);
                break;
            case 1:
                c = arrowCenter(l, r);
                shape.moveTo(c - ARROW_SIZE, t);
                shape.lineTo(c, t - ARROW_SIZE);
                shape.lineTo(c + ARROW_SIZE, t);
                break;
            case 2:
                c = arrowCenter(t, b);
                shape.moveTo(r, c - ARROW_SIZE);
                shape.lineTo(r + ARROW_SIZE, c);
                shape.lineTo(r, c + ARROW_SIZE);
                break;
            default:
                c = arrowCenter(l, r);
                shape.moveTo(c - ARROW_SIZE, b);
                shape.lineTo(c, b + ARROW_SIZE);
                shape.lineTo(c + ARROW_SIZE, b);
                break;
        }
        shape.close();
        int saved = canvas.save();
        canvas.clipPath(shape);
        background.setBounds((int) l - ARROW_SIZE, (int) t - ARROW_SIZE, (int) r + ARROW_SIZE, (int) b + ARROW_SIZE);
        background.draw(canvas);
        canvas.restoreToCount(saved);
    }
}

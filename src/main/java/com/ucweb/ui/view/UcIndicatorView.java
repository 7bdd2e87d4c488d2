/*
 * Draws a row of equal-size thin bars with a single highlight bar laid over them, which slides
 * along the row as progress changes. Each bar is a plain View in this FrameLayout, placed by its
 * left margin. setIndicatorCount adds or removes bars one stride apart, and setIndicatorTotalWidth
 * resizes the bars to share a given width with no spacing. setProgress moves the highlight by
 * progress × stride. Colours are theme resource IDs resolved through ResourceHolder and reapplied
 * on command 228.
 */
package com.ucweb.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.util.DimensionUtil;

import java.util.ArrayList;

/**
 * Lint's ViewConstructor check is suppressed because the only constructor takes colour IDs, so
 * this view is built in code only.
 */
@SuppressLint("ViewConstructor")
public class UcIndicatorView extends FrameLayout implements CommandProcessor {

    private static final int LINE_HEIGHT = DimensionUtil.dpToPxInt(2.5f);
    private static final int ITEM_WIDTH = DimensionUtil.dpToPxInt(16.0f);
    private static final int ITEM_SPACING = DimensionUtil.dpToPxInt(8.0f);
    /**
     * Stride is the distance between the left edges of neighbouring bars: 16 dp of bar plus 8 dp
     * of gap.
     */
    private static final int ITEM_STRIDE = ITEM_WIDTH + ITEM_SPACING;

    private final ArrayList<View> dots = new ArrayList<View>();

    private int count = 0;
    private int dotHeight = LINE_HEIGHT;
    private int itemWidth = ITEM_WIDTH;
    private int spacing = ITEM_SPACING;
    private int stride = ITEM_STRIDE;
    /**
     * -1 means no total width has been set; until then layoutDots changes nothing.
     */
    private int totalWidth = -1;
    private int color;
    private int highlightColor;
    private final View highlightView;
    /**
     * Measured in bars: 1.0 moves the highlight by one stride.
     */
    private float progress;

    public UcIndicatorView(Context context, int indicatorColor, int indicatorHighlightColor) {
        super(context);
        // The colour IDs must be stored before createDot runs, since pickColor reads them; the
        // highlight is created while there are no other children, which createDot relies on to
        // keep it last.
        setIndicatorColor(indicatorColor);
        setIndicatorHighlightColor(indicatorHighlightColor);
        highlightView = createDot(true, 0);
        applyColors();
    }

    /**
     * 指示器的个数
     */
    public void setIndicatorCount(int indicatorCount) {
        // layoutDots resizes the existing bars before layoutDotsH adds bars, so new bars are
        // created with the updated width and stride.
        if (count != indicatorCount) {
            count = indicatorCount;
            layoutDots();
            layoutDotsH();
        }
    }

    /**
     * 按个数增减dot
     */
    private void layoutDotsH() {
        ArrayList<View> dotList = dots;
        int stride = this.stride;
        int newCount = this.count;
        int dotsCount = dotList.size();
        // 当前指示点数小于新设置指示点数，则增加
        if (newCount > dotsCount) {
            // New bars continue after the existing ones: with 2 bars and a 24 px stride, the third
            // is placed at 48 px.
            int offset = dotsCount * stride;
            for (int i = dotsCount; i < newCount; i++) {
                dotList.add(createDot(false, offset));
                offset += stride;
            }
        } else {
            // Bars are removed from the end down to index count; when the sizes already match,
            // nothing happens.
            for (int i = dotsCount - 1; i >= count; --i) {
                removeView(dotList.get(i));
                dotList.remove(i);
            }
        }
    }

    /**
     * 设置总的显示宽度
     */
    public void setIndicatorTotalWidth(int indicatorTotalWidth) {
        if (totalWidth != indicatorTotalWidth) {
            totalWidth = indicatorTotalWidth;
            layoutDots();
        }
    }

    /**
     * 设置progress
     */
    public final void setProgress(float progress) {
        this.progress = progress;
        // For example, progress 1.5 with a 24 px stride shifts the highlight 36 px to the right.
        ViewUtils.wrap(highlightView).setTranslationX(this.progress * stride);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is always count × stride − spacing, but never below 0, whatever the parent
        // offers. For example, 3 dots 16 px wide with 8 px spacing give 64 px.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(
                        Math.max(0, count * stride - spacing),
                        MeasureSpec.EXACTLY
                        ),
                heightMeasureSpec
                );
    }

    private void layoutDots() {
        if (totalWidth != -1) {
            if (count != 0) {
                // Integer division: a total of 100 px over 3 bars gives 33 px bars and a 99 px
                // row. A count of 0 keeps the previous width, and spacing drops to 0, so the
                // stride equals the bar width.
                itemWidth = (totalWidth / count);
            }
            spacing = 0;
            stride = itemWidth;
            ArrayList<View> dotList = dots;
            int dotCount = dotList.size();
            for (int i = 0; i < dotCount; i++) {
                View dot = dotList.get(i);
                placeView(itemWidth * i, dot);
            }

            // The highlight is resized and reset to margin 0, then setProgress reapplies its shift
            // with the new stride.
            placeView(0, highlightView);
            setProgress(progress);
        }
    }

    private View createDot(boolean highlight, int leftMargin) {
        View view = new View(getContext());
        view.setBackgroundColor(pickColor(highlight));
        placeView(leftMargin, view);
        if (highlight) {
            addView(view);
        } else {
            // Bars are inserted just before the last child, which is the highlight, so the
            // highlight stays last and is drawn on top of them.
            addView(view, getChildCount() - 1);
        }
        return view;
    }

    private void placeView(int leftMargin, View view) {
        // Fresh params are made on each call from the current itemWidth and dotHeight, so a
        // relayout picks up a changed width.
        FrameLayout.LayoutParams params
                = new LayoutParams(itemWidth, dotHeight, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        params.leftMargin = leftMargin;
        view.setLayoutParams(params);
    }

    /**
     * 设置颜色
     */
    private int pickColor(boolean isHighLight) {
        int color = (isHighLight) ? highlightColor : this.color;
        // The fields hold resource IDs that are resolved on every call, so applyColors follows
        // theme changes.
        return ResourceHolder.getSharedInstance().getColor(color);
    }

    private void applyColors() {
        highlightView.setBackgroundColor(pickColor(true));
        int offColor = pickColor(false);
        for (View dot : dots) {
            dot.setBackgroundColor(offColor);
        }
    }


    @Override
    public boolean processCommand(int commandId, Message2 param, Message2 result) {
        boolean handled;
        switch (commandId) {
            case 228: {
                applyColors();
                handled = true;
                break;
            }
            default: {
                handled = false;
                break;
            }
        }
        return handled;
    }

    /**
     * 正常的设置颜色
     */
    public void setIndicatorColor(int resourceId) {
        // Only the ID is stored; existing bars keep their colour until applyColors runs on command
        // 228.
        color = resourceId;
    }

    public void setIndicatorHighlightColor(int resourceId) {
        highlightColor = resourceId;
    }
}

/*
 * Builds a fixed-height menu row whose title sits in a horizontal container added as tips content
 * of WidgetContainerWithTips. setData sets the tip type and title, then measures the title so the
 * tip can be placed at its right end. resetTips reapplies the theme colour and background before
 * the base class resets its tips. Row clicks go to a MenuItemViewClickListener built with this
 * view.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.item.MenuItemData;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.widget.TabCorner;
import com.ucweb.ui.widget.WidgetContainerWithTips;
import com.ucweb.util.DimensionUtil;

public class MenuItemView extends WidgetContainerWithTips {
    private static final int itemHeight = DimensionUtil.dpToPxInt(63.0F);
    /**
     * The title's left inset, which is also added to the measured title width to place the tip.
     */
    private static int titleMargin = DimensionUtil.dpToPxInt(30.0F);
    private static int tipsOffset = DimensionUtil.dpToPxInt(16.0F);
    private TextView titleView;
    MenuItemData data;
    private LinearLayout container;
    ItemListener listener;

    public MenuItemView(Context context,
                        MessageHandler messageHandler) {
        super(context, messageHandler);

        this.titleView = new TextView(context);
        this.titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtil.dpToPxInt(18.0f));

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                                               LayoutParams.MATCH_PARENT));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                                                         LayoutParams.WRAP_CONTENT);
        params.leftMargin = titleMargin;
        container.addView(titleView, params);
        addTipsContent(container, 0);
        // clickListener is a field initialiser, so it is set before this body runs.
        this.setOnClickListener(clickListener);
        this.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
    }

    public void setData(MenuItemData data) {
        this.data = data;
        if (this.data != null) {
            this.setTipsType(this.data.tipsType);
            titleView.setText(ResourceStore.getInstance().getString(this.data.titleKey, this.data.titleKey));
            // getWidth and getHeight are passed directly as measure specs; their mode bits are
            // zero, so the title is measured unconstrained at its natural width.
            titleView.measure(getWidth(), getHeight());
            // The tip is anchored left-top, offset by the title width plus its margin: a 120 px
            // title gives an x offset of 120 + titleMargin.
            setDisplayType(TabCorner.LEFT_TOP, titleView.getMeasuredWidth() + titleMargin, tipsOffset);
        }
        // Runs even for null data, so the theme is still applied.
        resetTips();
    }

    @Override
    public final void resetTips() {
        Theme theme = ResourceHolder.getSharedInstance();
        titleView.setTextColor(theme.getColor(1484770003));
        this.setBackgroundDrawable(theme.getDrawable(62271476));

        // The theme is applied first, then the base class resets its tips.
        super.resetTips();
    }

    public void setOnMenuItemClickedListener(ItemListener listener) {
        this.listener = listener;
    }

    private final View.OnClickListener clickListener = new MenuItemViewClickListener(this);
}

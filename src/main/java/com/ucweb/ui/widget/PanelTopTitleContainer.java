/*
 * Builds a panel title bar: a left row holding a 20 dp icon and a title, an empty right row for
 * callers' views, and a bottom divider. Every constructor resets the child fields, then calls
 * initViews, which creates the children and applies the theme once. applyTheme can be called again
 * to recolour everything from the shared theme.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.theme.ResourceHolder;
import com.ucweb.theme.ThemeManager;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.view.ProImageView;
import com.ucweb.ui.vg.ResourceTheme;
import com.ucweb.util.DimensionUtil;

public class PanelTopTitleContainer extends FrameLayout {

    /**
     * Public so other code can size the bar; this class does not use it.
     */
    public static final int TITLE_BAR_HEIGHT;
    private static final int DIVIDER_HEIGHT;
    private static final int ICON_MARGIN;
    private static final int ICON_SIZE;
    private static final int TITLE_MARGIN;
    private static final int TITLE_TEXT_SIZE;

    static {
        ICON_MARGIN = DimensionUtil.dpToPxInt(16F);
        ICON_SIZE = DimensionUtil.dpToPxInt(20F);
        // At least one pixel, even if one dp rounds down to zero.
        DIVIDER_HEIGHT = Math.max(1, DimensionUtil.dpToPxInt(1F));
        TITLE_BAR_HEIGHT = DimensionUtil.dpToPxInt(50F);
        TITLE_MARGIN = DimensionUtil.dpToPxInt(32F);
        // Already in pixels, so it is applied with unit 0 (pixels) and not scaled again.
        TITLE_TEXT_SIZE = DimensionUtil.dpToPxInt(23F);
    }

    private ProImageView icon;
    private LinearLayout leftContainer;
    private LinearLayout rightContainer;
    private TextView titleView;
    private View divider;

    public PanelTopTitleContainer(Context context) {
        super(context);
        icon = null;
        titleView = null;
        leftContainer = null;
        rightContainer = null;
        divider = null;
        initViews();
    }

    public PanelTopTitleContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        icon = null;
        titleView = null;
        leftContainer = null;
        rightContainer = null;
        divider = null;
        initViews();
    }

    public PanelTopTitleContainer(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        icon = null;
        titleView = null;
        leftContainer = null;
        rightContainer = null;
        divider = null;
        initViews();
    }

    /**
     * Builds the left row (icon then title), the right row and the divider, then colours them. The
     * fields are only usable after this runs.
     */
    private void initViews() {

        LinearLayout.LayoutParams lp;
        Context context = getContext();

        leftContainer = new LinearLayout(context);
        leftContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        leftContainer.setLayoutParams(new LayoutParams(-2, -1, Gravity.CENTER_VERTICAL | Gravity.LEFT));

        rightContainer = new LinearLayout(context);
        rightContainer.setLayoutParams(new LayoutParams(-2, -1, Gravity.CENTER_VERTICAL | Gravity.RIGHT));

        icon = new ProImageView(getContext());
        // Not clickable, so the icon does not consume touches meant for the bar.
        icon.setClickable(false);
        lp = new LinearLayout.LayoutParams(ICON_SIZE, ICON_SIZE);
        lp.leftMargin = ICON_MARGIN;
        icon.setLayoutParams(lp);

        titleView = new TextView(context);
        // Height fills the row with weight 3, and text is centred inside the view.
        lp = new LinearLayout.LayoutParams(-2, -1, 3F);
        lp.leftMargin = TITLE_MARGIN;
        titleView.setTextSize(0, TITLE_TEXT_SIZE);
        titleView.setLayoutParams(lp);
        titleView.setGravity(Gravity.CENTER);

        leftContainer.addView(icon);
        leftContainer.addView(titleView);

        divider = new View(context);

        addView(leftContainer);
        addView(rightContainer);
        // The divider is added last, so it is drawn over the rows along the bottom edge.
        addView(divider, new LayoutParams(-1, DIVIDER_HEIGHT, Gravity.BOTTOM));
        applyTheme();
    }

    /**
     * Background and title colours are resolved through ThemeManager first, and the icon resource
     * is recoloured with a resolved tint before it is set.
     */
    public final void applyTheme() {

        Theme theme = ResourceHolder.getSharedInstance();
        ThemeManager thm = ThemeManager.getInstance();

        setBackgroundColor(theme.getColor(thm.resolveColorId(-292473475)));

        ResourceTheme raw = (ResourceTheme) theme.getResource(1393120603);

        icon.setIcon(raw.withColor(theme.getTintColor(ThemeManager.getInstance().resolveColorId(340682252))));

        titleView.setTextColor(theme.getColor(thm.resolveColorId(-1429801169)));

        divider.setBackgroundDrawable(theme.getDrawable(-1579487238));
    }

    /**
     * Views are appended in call order to the right-hand horizontal row.
     */
    public final void addRightView(View child) {
        rightContainer.addView(child);
    }

    public final View getLeftContainer() {
        return leftContainer;
    }

    public final View getRightContainer() {
        return rightContainer;
    }

    public final TextView getTitleView() {
        return titleView;
    }

    /**
     * GONE also frees the divider's height in layout.
     */
    public void setTopDividerVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        divider.setVisibility(visibility);
    }
}

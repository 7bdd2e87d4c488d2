/*
 * Circular color swatch for one theme. bindTheme fills a circle drawable with the theme's color
 * and themes a badge icon, and setSelected shows selection by stroking the circle and showing the
 * badge. The 26 dp badge sits at the bottom-right corner, over the centered 71 dp swatch.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ucweb.theme.ResourceHolder;
import com.ucweb.theme.ThemeManager;
import com.ucweb.ui.drawable.CircleDrawable;
import com.ucweb.ui.view.ProImageView;
import com.ucweb.ui.vg.ResourceTheme;
import com.ucweb.util.DimensionUtil;

final class ThemeColorItemView extends FrameLayout {
    /**
     * Sizes are converted from dp to pixels once, when the class is loaded.
     */
    private static final int BADGE_SIZE = DimensionUtil.dpToPxInt(26.0F);
    private static final int HIGHLIGHT_PADDING = DimensionUtil.dpToPxInt(3.0F);
    private static final int ICON_SIZE = DimensionUtil.dpToPxInt(71.0F);
    private CircleDrawable background;
    private ProImageView badge;
    private ImageView imageView;
    private int index;

    public ThemeColorItemView(Context context) {
        super(context);

        // One drawable per view, created here and reused by every bindTheme and setSelected call,
        // so their order does not matter.
        background = new CircleDrawable();

        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(ICON_SIZE, ICON_SIZE, Gravity.CENTER));

        badge = new ProImageView(context);
        addView(badge, new LayoutParams(BADGE_SIZE, BADGE_SIZE, Gravity.BOTTOM | Gravity.RIGHT));
    }

    public final void bindTheme(int index) {
        this.index = index;
        // The index goes through ThemeManager to a color id, then through the shared theme to the
        // actual color.
        background.withFillColor(ResourceHolder.getSharedInstance()
            .getColor(ThemeManager.getInstance().getThemeColor(this.index)));
        background.withStrokeColor(ResourceHolder.getSharedInstance()
            .getColor(699026005));
        imageView.setImageDrawable(background);

        // The badge layers reuse the stroke color for layer 0 and take a second theme color for
        // layer 1.
        badge.setThemedDrawable(((ResourceTheme) ResourceHolder.
            getSharedInstance().getDrawable(1420435668))
            .setLayerColor(0, ResourceHolder.getSharedInstance().getColor(699026005))
            .setLayerColor(1, ResourceHolder.getSharedInstance().getColor(-80091559)));
    }

    @Override
    public final void setSelected(boolean selected) {
        // The stroke is the highlight: 3 dp when selected and 0 otherwise. The superclass is not
        // called, so the view's own selected state is left unchanged.
        background.withStrokeWidth(selected ? (float) HIGHLIGHT_PADDING : 0F);
        badge.setVisibility(selected ? VISIBLE : GONE);
    }
}

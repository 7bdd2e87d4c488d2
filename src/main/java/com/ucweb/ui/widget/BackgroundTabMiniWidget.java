/*
 * Builds a fixed-height card anchored to the bottom of its parent. It holds one row with an
 * image-and-text button on the left and a themed icon on the right. All views, colours and layout
 * params are set up once in the constructor. setTitle later changes only the text, falling back to
 * a localized default when the title is empty.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ucweb.model.ResourceStore;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.vg.ResourceTheme;
import com.ucweb.ui.view.ProImageView;
import com.ucweb.ui.widget.tabswitch.ImageDescriptionButton;
import com.ucweb.util.DimensionUtil;

public class BackgroundTabMiniWidget extends FrameLayout {
    public static final int WIDGET_HEIGHT = DimensionUtil.dpToPxInt(135.0F);

    private static final int ICON_WIDTH = DimensionUtil.dpToPxInt(15);
    private static final int ICON_MARGIN_RIGHT = DimensionUtil.dpToPxInt(16);
    private static final int TEXT_MARGIN_LEFT = DimensionUtil.dpToPxInt(22);
    private static final int ROW_HEIGHT = DimensionUtil.dpToPxInt(47);
    private static final int IMAGE_SIZE = DimensionUtil.dpToPxInt(20.0F);
    private static final int IMAGE_TEXT_SPACING = DimensionUtil.dpToPxInt(10.0F);
    private static final int TEXT_PADDING_LEFT = DimensionUtil.dpToPxInt(14.0F);

    /**
     * Right margin for the text, 22 + 15 + 16 = 53dp. It reserves the icon's width and both of its
     * margins so long text stops short of the icon.
     */
    private static final int TOTAL_PADDING_H = TEXT_MARGIN_LEFT + ICON_WIDTH + ICON_MARGIN_RIGHT;

    private FrameLayout container;
    private ImageDescriptionButton descriptionButton;
    private ProImageView iconView;

    public BackgroundTabMiniWidget(Context context) {
        super(context);

        container = new FrameLayout(context);
        // The row is 47dp tall inside the 135dp widget; with no gravity set, it sits at the top of
        // the widget.
        container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW_HEIGHT));
        this.addView(container);

        descriptionButton = (new ImageDescriptionButton(context, 0));
        descriptionButton.setImageSize(IMAGE_SIZE);
        descriptionButton.setImageTextSpan(IMAGE_TEXT_SPACING);
        FrameLayout.LayoutParams descParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Adding these gravity constants works like OR here because their bits do not overlap.
        descParams.gravity = Gravity.LEFT + Gravity.CENTER_VERTICAL;
        descParams.setMargins(TEXT_PADDING_LEFT, 0, TOTAL_PADDING_H, 0);
        descriptionButton.setLayoutParams(descParams);
        container.addView(descriptionButton);

        iconView = new ProImageView(context);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(ICON_WIDTH, ViewGroup.LayoutParams.MATCH_PARENT);
        iconParams.setMargins(TEXT_MARGIN_LEFT, 0, ICON_MARGIN_RIGHT, 0);
        // Right gravity with the 16dp right margin places the icon near the right edge of the row,
        // vertically centred.
        iconParams.gravity = Gravity.RIGHT + Gravity.CENTER_VERTICAL;
        iconView.setLayoutParams(iconParams);
        container.addView(iconView);

        // Themed
        Theme theme = ResourceHolder.getSharedInstance();
        // Theme values are read only here, so a later theme change does not update this widget.
        this.setBackgroundDrawable(ResourceHolder.getSharedInstance().getDrawable(502015559));
        container.setBackgroundColor(theme.getColor(-1425595115));
        descriptionButton.setDrawable(((ResourceTheme)
                theme.getDrawable(1609122014))
                .withColor(theme.getColor(-1466351346)));
        descriptionButton.setTextColor(theme.getColor(-1168567131));
        iconView.setTheme(((ResourceTheme)
                theme.getDrawable(1561257322))
                .withColor(theme.getColor(-1466351346)));

        // Sets layout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                WIDGET_HEIGHT,
                Gravity.BOTTOM
        );
        // The same computed margin is applied on both sides. Gravity.BOTTOM places the widget at
        // the bottom of a FrameLayout parent.
        int margin = (int) DimensionUtil.scaleWithin(0.05F, 16, 45);
        params.setMargins(margin, 0, margin, 0);
        this.setLayoutParams(params);
    }

    public void setTitle(String newTitle) {
        // Both null and empty titles fall back to the localized default string.
        String title = TextUtils.isEmpty(newTitle) ? ResourceStore.getInstance().getString
                ("background_tab_mini_widget_default_title", "background_tab_mini_widget_default_title") : newTitle;
        descriptionButton.setText(title);
    }

}

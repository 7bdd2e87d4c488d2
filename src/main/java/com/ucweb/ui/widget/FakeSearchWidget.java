/*
 * Draws a clickable frame with a localized label at the left and a themed icon at the right, both
 * vertically centered. A click anywhere on the frame goes to FakeSearchWidgetClickListener along
 * with this widget. The constructor sets the text before the theme, and applyTheme redraws the
 * icon as well as the text color, background and padding.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.theme.ThemeManager;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.vg.ResourceTheme;
import com.ucweb.ui.view.ProImageView;
import com.ucweb.util.DensityUtil;

public class FakeSearchWidget extends FrameLayout
{
    private static final int horizontalPadding = DensityUtil.dpToPx(32);
    private static final int textSize = DensityUtil.dpToPx(30);
    private static final int iconSize = DensityUtil.dpToPx(40);
    final MessageHandler commandHandler;
    private TextView textView;
    private ProImageView iconView;

    public FakeSearchWidget(final Context context, final MessageHandler commandHandler) {
        super(context);
        this.commandHandler = commandHandler;
        this.textView = new TextView(this.getContext());
        this.textView.setTextSize(0, (float)textSize);
        this.iconView = new ProImageView(this.getContext());
        this.iconView.setLayoutParams(new LayoutParams(iconSize, iconSize));
        // Gravity 19 is left plus vertical center for the label; 21 below is right plus vertical
        // center for the icon.
        this.addView(this.textView, new LayoutParams(-2, -2, 19));
        this.addView(this.iconView, new LayoutParams(iconSize, iconSize, 21));
        this.setOnClickListener(new FakeSearchWidgetClickListener(this));
        this.refreshText();
        this.applyTheme();
    }

    public final void updateIcon() {
        final Theme sharedInstance = ResourceHolder.getSharedInstance();
        final ThemeManager instance = ThemeManager.getInstance();
        // The themed drawable is cast to ResourceTheme so its two color slots can be tinted: slot
        // 0 from an id that ThemeManager resolves first, slot 1 from a fixed id.
        this.iconView.setIconDrawable(((ResourceTheme)sharedInstance.getDrawable(1352358876)).setColor(0, sharedInstance.getColor(instance.resolveColorId(2001967403))).setColor(1, sharedInstance.getColor(1575335459)));
    }

    public final void applyTheme() {
        final Theme sharedInstance = ResourceHolder.getSharedInstance();
        this.updateIcon();
        this.textView.setTextColor(sharedInstance.getColor(-1214625594));
        this.setBackgroundDrawable(sharedInstance.getDrawable(49177144));
        // Padding is set after the background, because setting a background can replace the view's
        // padding with the drawable's own.
        this.setPadding(FakeSearchWidget.horizontalPadding, 0, FakeSearchWidget.horizontalPadding, 0);
    }

    public final void refreshText() {
        this.textView.setText(ResourceStore.getInstance().getString("search_key", "search key"));
    }
}

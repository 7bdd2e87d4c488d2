/*
 * Vertical cell of the share chooser grid: a fixed-size icon above a single-line label. bind loads
 * the icon and label from a ResolveInfo through the package manager. refreshTheme dims the icon in
 * night mode and applies the theme's text color, and the adapter calls both each time it shows the
 * cell.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.theme.ResourceHolder;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.ui.theme.Theme;

final class ShareChooserItemView extends LinearLayout {
    private ResolveInfo info;
    private ImageView mIcon;
    private TextView mLabel;
    final ShareChooserWidget shareWidget;

    public ShareChooserItemView(ShareChooserWidget shareChooserWidget, Context context) {
        super(context);
        this.shareWidget = shareChooserWidget;
        Context context2 = getContext();
        // Children stack vertically and are centred horizontally.
        setOrientation(1);
        setGravity(1);
        this.mIcon = new ImageView(context2);
        LayoutParams layoutParams = new LayoutParams(ShareChooserWidget.itemWidth, ShareChooserWidget.itemHeight);
        this.mIcon.setLayoutParams(layoutParams);
        this.mLabel = new TextView(context2);
        // The label wraps its content and sits itemMargin below the icon.
        layoutParams = new LayoutParams(-2, -2);
        layoutParams.topMargin = ShareChooserWidget.itemMargin;
        this.mLabel.setLayoutParams(layoutParams);
        // Unit 0 is pixels, so itemPadding is used directly as the pixel text size.
        this.mLabel.setTextSize(0, ShareChooserWidget.itemPadding);
        this.mLabel.setSingleLine();
        addView(this.mIcon);
        addView(this.mLabel);
        // Applied once here so that a new cell is themed before the adapter binds it.
        refreshTheme();
    }

    final void refreshTheme() {
        Theme sharedInstance = ResourceHolder.getSharedInstance();
        boolean nightMode = ConfigManager.getInstance().getBoolean("night_mode");
        // Dim the icon in night mode
        ViewUtils.properties(this.mIcon).setAlpha(nightMode ? 0.4f : 1.0f);
        this.mLabel.setTextColor(sharedInstance.getColor(-1185622919));
    }

    public final void bind(ResolveInfo resolveInfo) {
        this.info = resolveInfo;
        // A null info leaves the earlier icon and label on screen, while getResolveInfo then
        // returns null.
        if (this.info != null) {
            Context context = getContext();
            Drawable loadIcon = this.info.loadIcon(context.getPackageManager());
            String charSequence = this.info.loadLabel(context.getPackageManager()).toString();
            this.mIcon.setBackgroundDrawable(loadIcon);
            this.mLabel.setText(charSequence);
        }
    }

    public final ResolveInfo getResolveInfo() {
        return this.info;
    }
}

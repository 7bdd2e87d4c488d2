/*
 * Shows a small themed marker image inside a frame, placed at the top right by default and hidden
 * until setDisplayState(true). The icon and its layout params are created once in the constructor;
 * each setter changes the stored params object and reapplies it to the icon. refreshTheme reloads
 * the drawable and dims it to 40% alpha while the night_mode preference is on.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ucweb.theme.ResourceHolder;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.util.DimensionUtil;

/**
 * a view used to show a sign.
 */
public class TipsView extends FrameLayout {

    private static final int iconWidth = DimensionUtil.dpToPxInt(10.0f);
    private static final int iconHeight = DimensionUtil.dpToPxInt(10.0f);

    private ImageView icon = null;
    private LayoutParams iconParams = null;

    public TipsView(Context context) {
        super(context);

        // Default sign is 10dp by 10dp, pinned to the top right corner.
        this.iconParams = new LayoutParams(iconWidth, iconHeight, Gravity.RIGHT | Gravity.TOP);

        this.icon = new ImageView(context);
        addView(this.icon, this.iconParams);

        // GONE rather than INVISIBLE, so the hidden sign takes no layout space.
        setDisplayState(false);

        refreshTheme();
    }

    /**
     * @param isShown should the sign be shown
     */
    public void setDisplayState(boolean isShown) {
        this.icon.setVisibility(isShown ? View.VISIBLE : View.GONE);
    }

    /**
     * @return the layout params for the sign image
     */
    public final LayoutParams getIconLayoutParams() {
        // Returns the stored object itself, so a caller's edits also change what later setters
        // reapply.
        return this.iconParams;
    }

    /**
     * @param newGravity gravity for the sign image(in TipsView)
     */
    public void setIconGravity(int newGravity) {
        this.iconParams.gravity = newGravity;
        this.icon.setLayoutParams(this.iconParams);
    }

    /**
     * sets the sign image's size
     */
    public void setIconSize(int width, int height) {
        this.iconParams.width = width;
        this.iconParams.height = height;
        this.icon.setLayoutParams(this.iconParams);
    }

    public void setIconLayoutParams(LayoutParams newParams) {
        // After this, setIconGravity and setIconSize modify newParams.
        this.iconParams = newParams;
        this.icon.setLayoutParams(newParams);
    }

    public final void refreshTheme() {
        icon.setImageDrawable(ResourceHolder.getSharedInstance().getDrawable(562886384,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        boolean inNightMode = ConfigManager.getInstance().getBool("night_mode");
        // Night mode dims the sign to 0.4 alpha; otherwise it is fully opaque.
        ViewUtils.animate(icon).setAlpha(inNightMode ? 0.4f : 1.0f);
    }
}

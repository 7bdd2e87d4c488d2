/*
 * Shows a themed icon in a container that can lay tips over it. setIconAndTint clears existing
 * tips, stores a drawable resource id and a tint color id, then calls applyIcon. applyIcon
 * resolves both through the shared theme and hands the drawable to the inner image view. Because
 * applyIcon reads only the stored fields, calling it again re-applies the same icon and tint
 * against whatever theme is current. Sizing, enabled state and tips attachment all act on that
 * inner image view.
 */
package com.ucweb.ui.widget.navibar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ucweb.message.MessageHandler;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.theme.ThemeManager;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.vg.ResourceTheme;
import com.ucweb.ui.view.ProImageView;
import com.ucweb.ui.widget.TabCorner;
import com.ucweb.ui.widget.WidgetContainerWithTips;

public class IconButton extends WidgetContainerWithTips {
    private ProImageView icon = null;
    private int iconResId;
    private int tintColor;

    public IconButton(final Context context, final MessageHandler handler) {
        super(context, handler);
        this.icon = new ProImageView(context);
        // The tips display type is fixed at construction to TabCorner.RIGHT_TOP with zero for both
        // numeric arguments.
        setDisplayType(TabCorner.RIGHT_TOP, 0, 0);
    }

    public void setButtonSize(final int width, final int height) {
        ViewGroup.LayoutParams lp = icon.getLayoutParams();
        // When the icon has no layout params yet, FrameLayout params are created; otherwise the
        // existing params are reused and only width and height change, so other settings on them
        // are kept.
        if(lp == null) {
            lp = new FrameLayout.LayoutParams(width, height);
        }
        lp.width = width;
        lp.height = height;
        icon.setLayoutParams(lp);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The enabled state is mirrored onto the image view so its drawable state follows the
        // button.
        icon.setEnabled(enabled);
    }

	public final void setIconAndTint(int iconResId, int tintColor) {
        // Existing tips are reset before the new icon is stored and applied.
        super.resetTips();

        this.tintColor = tintColor;
        this.iconResId = iconResId;
        applyIcon();
	}

    public final void applyIcon() {
        Drawable drawable;
        Theme theme;
        theme = ResourceHolder.getSharedInstance();
        drawable = theme.getDrawable(iconResId);
        // Only drawables that are ResourceTheme get tinted; any other drawable is shown as
        // returned. The tint id is first resolved by ThemeManager, then turned into a color by the
        // theme.
        if(drawable instanceof ResourceTheme) {
            final ResourceTheme apply = (ResourceTheme) drawable;
            final int tn = ThemeManager.getInstance().resolveColorId(tintColor);
            apply.setTint(theme.getTintColor(tn));
        }
        this.icon.setImage(drawable);
    }

    public void setTipsview(final int tipsIndex) {
        addTipsContent(this.icon, tipsIndex);
    }
}

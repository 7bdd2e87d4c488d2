/*
 * A full-screen overlay holding two icons, centred vertically at the left and right edges, which
 * the owning plugin shows and slides during an edge swipe.
 */
package com.ucweb.plugin.singlefinger;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ucweb.theme.ResourceHolder;
import com.ucweb.util.DensityUtil;

public class SingleFingerPlugin$WebMaskLayer extends FrameLayout {
    final SingleFingerPlugin plugin;
    /**
     * Both icons are scaled with these two pixel sizes, which each instance computes once from dp.
     */
    private final int ICON_SIZE = DensityUtil.dpToPx(106);
    private final int ICON_SIZE_LARGE = DensityUtil.dpToPx(210);

    private Context context;
    private ImageView leftIcon;
    private ImageView rightIcon;

    public SingleFingerPlugin$WebMaskLayer(SingleFingerPlugin singleFingerPlugin, Context context) {
        super(context);
        this.plugin = singleFingerPlugin;
        this.context = context;
        setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        this.leftIcon = new ImageView(this.context);
        this.leftIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // 19 is Gravity.LEFT | CENTER_VERTICAL, and the 21 below is RIGHT | CENTER_VERTICAL.
        this.leftIcon.setLayoutParams(new FrameLayout.LayoutParams(-2, -2, 19));
        addView(this.leftIcon);
        this.rightIcon = new ImageView(this.context);
        this.rightIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.rightIcon.setLayoutParams(new FrameLayout.LayoutParams(-2, -2, 21));
        addView(this.rightIcon);
        // 4 is View.INVISIBLE: both icons start hidden, and the plugin makes only the swiped side
        // visible.
        this.leftIcon.setVisibility(4);
        this.rightIcon.setVisibility(4);
        refreshIcons();
    }

    /**
     * Reloads both drawables from the shared theme; the constructor calls it, and the plugin calls
     * it again on query 228.
     */
    final void refreshIcons() {
        this.leftIcon.setImageDrawable(ResourceHolder.getSharedInstance().getScaledDrawable(653305345, this.ICON_SIZE, this.ICON_SIZE_LARGE));
        this.rightIcon.setImageDrawable(ResourceHolder.getSharedInstance().getScaledDrawable(586403567, this.ICON_SIZE, this.ICON_SIZE_LARGE));
    }

    public final View getLeftIcon() {
        return this.leftIcon;
    }

    public final View getRightIcon() {
        return this.rightIcon;
    }
}

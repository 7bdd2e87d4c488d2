/*
 * Shows a full-screen overlay of three icon-and-caption panels, one centered at the top and two in
 * the bottom corners, each built by createPanel from an ImageView and a TextView kept in fields.
 * The constructor builds and places the panels, then applyTheme sets the icons and caption color
 * and refreshLabels sets the caption text. refresh and onThemeChanged rerun those two steps later,
 * so captions and icons can change without rebuilding any view. onSizeChanged moves the panels
 * away from their edges in proportion to the overlay height, and a click anywhere on the overlay
 * goes to SwipeTutorialClickListener.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.DialogHost;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.DrawableTintUtil;

@SuppressLint("ViewConstructor")
public class SwipeGestureTutorial extends FrameLayout implements DialogHost {
    /**
     * Panel and caption sizes are computed once, when the class loads, from
     * DimensionUtil.scaleWithinMax, and are shared by every instance and every panel.
     */
    static final int frameSize = (int) DimensionUtil
            .scaleWithinMax(0.3f, 220.f, 260.f);
    static final int textWidth = (int) DimensionUtil
            .scaleWithinMax(0.29f, 198.f, 234.f);
    static final int topMargin = (int) DimensionUtil
            .scaleWithinMax(0.07f, 44.f, 52.f);
    static final int textSize = (int) DimensionUtil
            .scaleWithinMax(0.015f, 17.6f, 20.8f);

    private FrameLayout topPanel = null;
    private FrameLayout leftPanel = null;
    private FrameLayout rightPanel = null;

    private ImageView topIcon = null;
    private ImageView leftIcon = null;
    private ImageView rightIcon = null;

    private TextView topLabel = null;
    private TextView leftLabel = null;
    private TextView rightLabel = null;
    MessageHandler listener = null;
    private Context context = null;

    public SwipeGestureTutorial(Context ctx, MessageHandler x_Listener) {
        super(ctx);
        listener = x_Listener;
        this.context = ctx;

        // -1 for both dimensions is MATCH_PARENT, so the overlay covers its whole parent.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                -1, -1);
        this.setLayoutParams(layoutParams);

        this.topIcon = new ImageView(this.context);
        this.leftIcon = new ImageView(this.context);
        this.rightIcon = new ImageView(this.context);

        this.topLabel = new TextView(this.context);
        this.leftLabel = new TextView(this.context);
        this.rightLabel = new TextView(this.context);

        // The icons and labels are created first and kept in fields so applyTheme and
        // refreshLabels can update them after createPanel has placed them; createPanel gives each
        // panel FrameLayout params, which is what makes the casts and gravity settings below
        // valid.
        this.topPanel = createPanel(context, topIcon, topLabel);
        this.leftPanel = createPanel(context, leftIcon, leftLabel);
        this.rightPanel = createPanel(context, rightIcon, rightLabel);

        ((FrameLayout.LayoutParams) this.topPanel.getLayoutParams()).gravity = Gravity.TOP
                | Gravity.CENTER_HORIZONTAL;
        ((FrameLayout.LayoutParams) this.leftPanel.getLayoutParams()).gravity = Gravity.LEFT
                | Gravity.BOTTOM;
        ((FrameLayout.LayoutParams) this.rightPanel.getLayoutParams()).gravity = Gravity.RIGHT
                | Gravity.BOTTOM;

        addView(this.topPanel);
        addView(this.leftPanel);
        addView(this.rightPanel);

        setOnClickListener(new SwipeTutorialClickListener(SwipeGestureTutorial.this));
        applyTheme();
        refreshLabels();
    }

    /**
     * Builds a frameSize square in which the icon fills the whole square and the caption,
     * textWidth wide and centered, sits topMargin below the top; the label is added after the
     * icon, so it draws over it.
     */
    private static FrameLayout createPanel(Context context, ImageView icon,
                                           TextView label) {
        FrameLayout frameLayout = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                frameSize, frameSize);
        frameLayout.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams subLayoutParams = new FrameLayout.LayoutParams(
                -1, -1);
        icon.setLayoutParams(subLayoutParams);

        // The size is given in raw pixels because textSize already holds a pixel value from
        // DimensionUtil.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        layoutParams = new FrameLayout.LayoutParams(textWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = topMargin;
        label.setLayoutParams(layoutParams);

        frameLayout.addView(icon);
        frameLayout.addView(label);

        return frameLayout;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each panel ends up one seventh of the overlay height from its edge, the top panel from
        // the top and the two lower panels from the bottom. For h = 1400 the margin is 200 px;
        // integer division drops the remainder, so h = 1406 also gives 200.
        int margin = (int) (h / 7);
        ((FrameLayout.LayoutParams) this.topPanel.getLayoutParams()).topMargin = margin;
        ((FrameLayout.LayoutParams) this.leftPanel.getLayoutParams()).bottomMargin = margin;
        ((FrameLayout.LayoutParams) this.rightPanel.getLayoutParams()).bottomMargin = margin;
    }

    private void refreshLabels() {
        this.topLabel.setText(ResourceStore.getInstance().getString(
                "swipe_gesture_horizontal_switch_window", "switch tab"));
        this.leftLabel.setText(ResourceStore.getInstance().getString(
                "swipe_gesture_up_close_window", "close tab"));
        this.rightLabel.setText(ResourceStore.getInstance().getString(
                "swipe_gesture_down_new_window", "new tab"));
    }

    /**
     * Loads the drawable at 380 dp square converted to pixels, and runs it through
     * DrawableTintUtil.applyDimFilter first when the "night_mode" config flag is set.
     */
    private static void loadIcon(ImageView icon, int resId) {
        Drawable drawable = ResourceHolder.getSharedInstance().getDrawable(
                resId, DimensionUtil.dpToPxInt(380.0f), DimensionUtil.dpToPxInt(380.0f));
        if (ConfigManager.getInstance().getBool("night_mode")) {
            DrawableTintUtil.applyDimFilter(drawable);
        }
        icon.setImageDrawable(drawable);
    }

    private void applyTheme() {
        // This is the same shared ResourceHolder that loadIcon reads icons from; here it only
        // supplies the single caption color applied to all three labels.
        Theme theme = ResourceHolder.getSharedInstance();
        loadIcon(this.topIcon, 577821560);
        loadIcon(this.leftIcon, 751308079);
        loadIcon(this.rightIcon, 741643942);

        int textColor = theme.getColor(-155223496);
        this.topLabel.setTextColor(textColor);
        this.leftLabel.setTextColor(textColor);
        this.rightLabel.setTextColor(textColor);
    }

    @Override
    public boolean processCommand(int commandId, Message2 data, Message2 result) {
        return false;
    }

    @Override
    public final void refresh() {
        refreshLabels();
    }

    @Override
    public final void onThemeChanged() {
        applyTheme();
    }
}

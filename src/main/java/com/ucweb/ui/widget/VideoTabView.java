/*
 * Builds a fixed-size clickable box: a themed background holding one centred label. The label
 * string comes from ResourceStore and the drawable and text colour from the shared theme; refresh
 * reloads the string, onThemeChanged reloads the theme, and clicks are taken only on the
 * background.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.theme.Theme;
import com.ucweb.model.ResourceStore;
import com.ucweb.ui.UiCommandTarget;
import com.ucweb.util.DimensionUtil;

@SuppressLint("ViewConstructor")
final class VideoTabView extends FrameLayout implements UiCommandTarget {

    /**
     * Converted from dp to pixels once, when the class loads, and reused both for the layout and
     * for the size of the theme drawable.
     */
    public static final int WIDTH = DimensionUtil.dpToPxInt(61.0F);
    public static final int HEIGHT = DimensionUtil.dpToPxInt(26.0F);

    private TextView label = null;
    private String text = null;
    /**
     * Field initialisers run after super(context), so getContext() already returns the context
     * here.
     */
    private FrameLayout background = new FrameLayout(getContext());

    public VideoTabView(Context context) {
        super(context);
        // The background is pinned to the bottom-left corner at WIDTH by HEIGHT, whatever size the
        // outer frame gets.
        LayoutParams params = new LayoutParams(WIDTH, HEIGHT, Gravity.LEFT | Gravity.BOTTOM);
        background.setLayoutParams(params);
        label = new TextView(getContext());
        // The size is already in pixels, so COMPLEX_UNIT_PX stops it from being scaled a second
        // time.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtil.dpToPxInt(16F));
        label.setGravity(Gravity.CENTER);
        // -1 is MATCH_PARENT, so the label fills the background apart from its 20 dp left margin
        // and centres its text in what remains.
        params = new LayoutParams(-1, -1, Gravity.LEFT | Gravity.TOP);
        params.leftMargin = DimensionUtil.dpToPxInt(20F);
        label.setLayoutParams(params);
        background.addView(label);
        addView(background);
        applyText();
        applyTheme();
    }

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    private void applyText() {
    	ResourceStore stringFactory = ResourceStore.getInstance();
        label.setText(stringFactory.getString("video", "video"));
    }

    private void applyTheme() {
    	final Theme themeFactory = ResourceHolder.getSharedInstance();
        background.setBackgroundDrawable(themeFactory.getDrawable(550542200, WIDTH, HEIGHT));
        label.setTextColor(themeFactory.getColor(1647338981));
    }

    @Override
    public final void refresh() {
        applyText();
    }

    @Override
    public final void onThemeChanged() {
        applyTheme();
    }
    
    /**
     * The listener is set on the background, so taps on the outer frame outside it are not
     * reported.
     */
    public final void setButtonClickListener(View.OnClickListener listener) {
        background.setOnClickListener(listener);
    }
}

/*
 * Builds a vertical popup that stacks a title, a divider, a horizontally scrolling row of theme
 * color swatches, a tips line, a second divider and an OK button. Texts come from refresh and
 * colors from onThemeChanged; the constructor calls both once, after every child exists. The
 * swatch row is created with this popup as its handler, and handleMessage hands every message
 * straight to the callback given at construction, so swatch events reach that callback through the
 * popup. The OK button's listener is also built with this popup.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.ui.DialogHost;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.ViewStyle;

public class ThemeColorSelectorPopup extends LinearLayout
        implements MessageHandler, DialogHost {

    private ThemeColorListLayout swatchRow;
    private HorizontalScrollView swatchScrollView;
    private TextView titleView;
    private TextView tipsView;
    private TextView okButton;
    /**
     * Package-private so helper classes in this package that receive the popup can read it.
     */
    MessageHandler callback;
    private View topDivider;
    private View bottomDivider;

    /**
     * Sets the height of both the title and the OK button; titleTextSize is likewise shared by
     * both texts.
     */
    private static final int titleHeight = DimensionUtil.dpToPxInt(60.0f);
    private static final int titleTextSize = DimensionUtil.dpToPxInt(20.0f);
    private static final int paddingLeft = DimensionUtil.dpToPxInt(5.0f);
    private static final int paddingRight = DimensionUtil.dpToPxInt(5.0f);
    private static final int scrollTopMargin = DimensionUtil.dpToPxInt(30.0f);
    private static final int paddingTop = DimensionUtil.dpToPxInt(3.5f);
    private static final int paddingBottom = DimensionUtil.dpToPxInt(7.0f);

    /* divider */
    private static final int dividerHeight = DimensionUtil.dpToPxInt(2.0f);

    private static final int hintTextSize = DimensionUtil.dpToPxInt(18.0f);
    private static final int hintBottomMargin = DimensionUtil.dpToPxInt(20.0f);
    private static final int hintTopMargin = DimensionUtil.dpToPxInt(30.0f);

    private OnClickListener okClickListener = new ThemePopupCloseListener(this);

    public ThemeColorSelectorPopup(Context context, MessageHandler callback2) {
        super(context);

        this.callback = callback2;
        // The popup asks to fill its parent in both directions.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                titleHeight));

        topDivider = new View(context);
        addView(topDivider, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight));

        // The row gets this popup as its MessageHandler, which is how its events reach
        // handleMessage.
        swatchRow = new ThemeColorListLayout(context, this);
        swatchScrollView = new HorizontalScrollView(context);
        swatchScrollView.setHorizontalScrollBarEnabled(false);
        swatchScrollView.setHorizontalFadingEdgeEnabled(false);
        // WRAP_CONTENT width lets the row grow wider than the screen so the scroll view can scroll
        // it; the scroll bar and fading edge are turned off above.
        swatchScrollView.addView(swatchRow, new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // A weight of 1.0 gives the scroll view all leftover vertical space, which pushes the
        // tips, bottom divider and OK button to the bottom of the popup.
        LayoutParams tmpParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        tmpParams.topMargin = scrollTopMargin;
        addView(swatchScrollView, tmpParams);

        tipsView = new TextView(context);
        tipsView.setGravity(Gravity.CENTER);
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, hintTextSize);
        // A fresh params object is needed here; the earlier one now belongs to the scroll view and
        // must not be changed.
        tmpParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tmpParams.bottomMargin = hintBottomMargin;
        tmpParams.topMargin = hintTopMargin;
        addView(tipsView, tmpParams);

        bottomDivider = new View(context);
        addView(bottomDivider, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight));
        okButton = new TextView(context);
        okButton.setGravity(Gravity.CENTER);
        okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        okButton.setOnClickListener(okClickListener);
        addView(okButton, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                titleHeight));
        refresh();
        onThemeChanged();
    }

    @Override
    public boolean handleMessage(int msgId, Message2 args, Message2 result) {
        // Returns whatever the callback returns; callback is stored unchecked, so it must be
        // non-null by the time any message arrives.
        return callback.handleMessage(msgId, args, result);
    }

    @Override
    public boolean processCommand(int commandId, Message2 args, Message2 result) {
        // The popup consumes no commands and reports false for every one.
        boolean handled = false;
        return handled;
    }

    @Override
    public final void refresh() {
        // Each lookup passes a string key together with an English text.
        titleView.setText(ResourceStore.getInstance().getString("browser_theme", "browser theme"));
        tipsView.setText(ResourceStore.getInstance().getString("theme_color_selector_text",
                "theme color tips"));
        okButton.setText(ResourceStore.getInstance().getString("ok", "ok"));
    }

    @Override
    public final void onThemeChanged() {
        Theme themeProvider = ResourceHolder.getSharedInstance();
        // The title and OK button share one color, and both dividers share another.
        ViewStyle.apply(this, themeProvider.getDrawable(433995146));
        titleView.setTextColor(themeProvider.getColor(1484770003));
        topDivider.setBackgroundColor(themeProvider.getColor(-1579487238));
        tipsView.setTextColor(themeProvider.getColor(-1450376025));
        okButton.setTextColor(themeProvider.getColor(1484770003));
        bottomDivider.setBackgroundColor(themeProvider.getColor(-1579487238));
    }
}

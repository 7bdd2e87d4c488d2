/*
 * Shows a horizontally scrolling row of crumb labels built from a map of key to label text, with a
 * separator image between neighbouring labels. setCrumbs rebuilds the row, attaches the shared
 * click listener to each label and then themes it. applyTheme gives the last label its own colour
 * and makes it unclickable, and command 228 reruns that theming. Each label's tag holds its map
 * key, so a click can be traced back to its entry.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.CommandProcessor;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.view.ProImageView;
import com.ucweb.ui.vg.ResourceTheme;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.ViewStyle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BookmarkCrumbFileWidget extends HorizontalScrollView implements CommandProcessor {

    /**
     * Pixel sizes are computed once from dp when the class loads; itemHeight is the height of the
     * inner row.
     */
    private static int itemHeight = (int) DimensionUtil.dpToPx(60F);
    private static int sidePadding = (int) DimensionUtil.dpToPx(10F);

    private Context context;
    private LinearLayout container;

    private View.OnClickListener clickListener = new BookmarkCrumbFileClickListener(this);
    ResultCallback levelItemClickListener;

    private static final int separatorWidth = DimensionUtil.dpToPxInt(19F);

    public BookmarkCrumbFileWidget(Context context) {
        super(context);
        this.context = context;

        // The row wraps its content horizontally so it can grow wider than the view and scroll. It
        // is 60dp tall and vertically centred, with 10dp side margins on top of the 10dp padding
        // set below.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight);
        params.leftMargin = DimensionUtil.dpToPxInt(10F);
        params.rightMargin = params.leftMargin;
        params.gravity = Gravity.CENTER_VERTICAL;
        container = new LinearLayout(this.context);
        addView(container, params);

        setPadding(sidePadding, 0, sidePadding, 0);
    }

    /**
     * Only TextView children get the listener, so separators stay inert. Setting a click listener
     * makes a view clickable again, so applyTheme must run after this to disable the last label.
     */
    private void attachClickListeners() {
        int num = container.getChildCount();
        for (int i = 0; i < num; i++) {
            View view = container.getChildAt(i);
            if (view instanceof TextView)
                view.setOnClickListener(clickListener);
        }
    }

    /**
     * The parent's params must be FrameLayout.LayoutParams. Nothing happens before params exist or
     * when the height already matches, which avoids a needless relayout.
     */
    public void setHeight(int height) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        if (lp != null && height != lp.height) {
            lp.height = height;
            setLayoutParams(lp);
        }
    }


    /**
     * A null map leaves the current crumbs in place, while an empty map clears the row. Labels are
     * laid out in the map's iteration order.
     */
    public final void setCrumbs(HashMap<Object, String> crumbMap) {
        if (crumbMap == null) {
            return;
        }

        container.removeAllViews();

        int count = 0;
        Iterator<Map.Entry<Object, String>> iterator = crumbMap.entrySet().iterator();
        while (iterator.hasNext()) {
            count++;
            Map.Entry<Object, String> entry = iterator.next();
            Object obj = entry.getKey();
            String label = entry.getValue();

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER_VERTICAL;

            TextView textView = new TextView(context);
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // Unit 0 is pixels, so the size is 20dp converted to pixels here.
            textView.setTextSize(0, DimensionUtil.dpToPxInt(20F));
            textView.setSingleLine();

            textView.setPadding((int) DimensionUtil.dpToPx(13F), 0, (int) DimensionUtil.dpToPx(13F), 0);
            textView.setText(label);
            container.addView(textView);
            textView.setTag(obj);

            // separator between two crumbs
            if (count < crumbMap.size()) {
                // count is 1-based. With 3 entries, separators follow labels 1 and 2 only, giving
                // label, sep, label, sep, label: five children.
                LinearLayout layout = container;
                int width = separatorWidth;
                params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER_VERTICAL;
                ProImageView sep = new ProImageView(context);
                sep.setLayoutParams(params);
                ((LinearLayout) layout).addView(sep);
            }
        }

        // Listeners go on first and the theme second, because a listener set after applyTheme
        // would make the last label clickable again.
        attachClickListeners();

        applyTheme();
    }


    /**
     * Reattaches the label listener and rethemes in the same order as setCrumbs, so the last label
     * stays disabled.
     */
    public void setOnLevelItemClickListener(ResultCallback listener) {
        this.levelItemClickListener = listener;
        attachClickListeners();

        applyTheme();
    }

    /**
     * Only command 228 is handled. All other commands return false, leaving them for other
     * processors.
     */
    @Override
    public boolean processCommand(int command, Message2 message, Message2 message2) {
        boolean handled = true;
        switch (command) {

            case 228:
                applyTheme();
                break;

            default:
                handled = false;
                break;
        }

        return handled;
    }

    /**
     * setCrumbs adds only TextView labels and ProImageView separators, so the cast in the else
     * branch holds. Because labels sit at both ends of the row, last ends up as the final label.
     */
    private void applyTheme() {
        Theme theme = ResourceHolder.getSharedInstance();
        int count = container.getChildCount();
        TextView last = null;
        for (int i = 0; i < count; i++) {
            View view = container.getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(theme.getColor(1469480269));
                ViewStyle.setBackground(view, theme.getDrawable(62271476));
                last = (TextView) view;
            } else {
                // Each separator gets the drawable cast to ResourceTheme, tinted with a theme
                // colour.
                ResourceTheme resourceTheme = (ResourceTheme) theme.getDrawable(1381982865);
                resourceTheme.setColor(theme.getColor(-1579487238));
                ((ProImageView) view).setResourceTheme(resourceTheme);
            }
        }
        // the last crumb is the current level and cannot be clicked
        if (last != null) {
            last.setTextColor(theme.getColor(-950363738));
            last.setClickable(false);
        }

        setBackgroundColor(theme.getColor(-704073806));
    }
}

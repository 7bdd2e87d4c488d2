/*
 * Builds a vertical panel of a title, a one-pixel divider and a horizontally scrolling row of
 * search engine buttons, and rebuilds that row whenever processCommand receives command 959 with a
 * SearchEngineGroup. Each button is a FrameLayout tagged with its position that holds an icon and
 * a label below it, and every button shares the one clickListener. The label TextViews are kept in
 * labelViews so that refreshColors can repaint the title, every label and the divider with a
 * single theme color, both on theme changes and after each rebuild. refresh only resets the title
 * text, and the night-mode icon filter is chosen once, when a row is built.
 */
package com.ucweb.ui.searchbox;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.SearchEngineGroup;
import com.ucweb.model.item.SourceSnapshot;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.DialogHost;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.DrawableTintUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class SearchBoxEngineWidget extends LinearLayout implements DialogHost {

    /**
     * All sizes are converted from dp to pixels once, when the class loads, and are shared by
     * every instance.
     */
    private static final int iconSize = DimensionUtil.dpToPxInt(24.0f);
    private static final int titleHeight = DimensionUtil.dpToPxInt(40.0f);

    private static final int sidePadding = DimensionUtil.dpToPxInt(18.0f);
    private static final int bottomPadding = DimensionUtil.dpToPxInt(20.0f);
    private static final int titleTextSize = DimensionUtil.dpToPxInt(14.0f);
    private static final int labelGap = DimensionUtil.dpToPxInt(6.0f);

    /**
     * Kept so processCommand can create child views long after construction.
     */
    private Context context = null;
    MessageHandler listener = null;

    private TextView titleView = null;
    private View divider = null;
    private HorizontalScrollView scrollView = null;
    private LinearLayout itemContainer;
    /**
     * Holds one label per button, in item order, so refreshColors reaches exactly the labels of
     * the current row.
     */
    private List<TextView> labelViews = new ArrayList<TextView>();
    /**
     * Set from key 355 of each 959 command and readable within the package.
     */
    int selectedIndex = 0;

    public SearchBoxEngineWidget(Context context, MessageHandler listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        setPadding(sidePadding, 0, sidePadding, bottomPadding);
        titleView = new TextView(this.context);
        titleView.setTextSize(0, (float) titleTextSize);
        LayoutParams layoutParams = new LayoutParams(-1, titleHeight);
        titleView.setGravity(16);
        titleView.setLayoutParams(layoutParams);
        divider = new View(this.context);
        layoutParams = new LayoutParams(-1, 1);
        layoutParams.bottomMargin = bottomPadding;
        divider.setLayoutParams(layoutParams);
        scrollView = new HorizontalScrollView(this.context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setOverScrollMode(2);
        itemContainer = new LinearLayout(this.context);
        // A HorizontalScrollView takes a single child, so every button goes into itemContainer
        // rather than into the scroll view itself.
        scrollView.addView(itemContainer);
        addView(titleView);
        addView(divider);
        addView(scrollView);
        // Runs last because refreshColors touches titleView and divider, which must already exist;
        // labelViews is still empty here, so only the title and divider get colored.
        applyTheme(true);
    }

    @Override
    public boolean processCommand(int cmd, Message2 params, Message2 result) {
        boolean consumed;
        switch (cmd) {
            // Expects key 353 to hold the group and key 355 an Integer; the cast and the unboxing
            // give no fallback if either is absent.
            case 959:
                SearchEngineGroup group = (SearchEngineGroup) params.get(353);
                selectedIndex = ((Integer) params.get(355)).intValue();
                // Both are cleared together so labelViews stays index-aligned with the buttons
                // being rebuilt.
                itemContainer.removeAllViews();
                labelViews.clear();
                List<SourceSnapshot> items = group.items;
                final int itemSize = items.size();
                for (int i = 0; i < itemSize; i++) {
                    SourceSnapshot item = (SourceSnapshot) items.get(i);
                    LayoutParams layoutParams = new LayoutParams(-2, -2);
                    layoutParams.rightMargin = DimensionUtil.dpToPxInt(40.0f);
                    LinearLayout linearLayout = itemContainer;
                    FrameLayout customButton = new FrameLayout(context);
                    // The position tag is the only per-button data that the shared clickListener
                    // can read from the clicked view.
                    customButton.setTag(Integer.valueOf(i));
                    FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconSize, iconSize, 1);
                    ImageView iconView = new ImageView(context);
                    Bitmap iconBitmap = item.icon;
                    BitmapDrawable iconDrawable = new BitmapDrawable(iconBitmap);
                    // The night-mode check runs only while a row is built; a later theme change
                    // recolors text but does not revisit these icon filters.
                    if (ConfigManager.getInstance().getBoolean("night_mode")) {
                        DrawableTintUtil.applyDimFilter(iconDrawable);
                    } else {
                        DrawableTintUtil.clearColorFilter(iconDrawable);
                    }
                    iconView.setImageDrawable(iconDrawable);
                    customButton.addView(iconView, iconParams);

                    TextView textView = new TextView(context);
                    textView.setText(item.title);
                    textView.setSingleLine();
                    textView.setTextSize(0, (float) titleTextSize);
                    FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(-2, -2, 1);
                    // Pushes the label below the icon inside the same FrameLayout, e.g. 24 dp of
                    // icon plus a 6 dp gap gives a 30 dp top margin.
                    textParams.topMargin = iconSize + labelGap;
                    customButton.addView(textView, textParams);
                    labelViews.add(textView);
                    customButton.setOnClickListener(clickListener);
                    linearLayout.addView(customButton, layoutParams);
                }
                // New labels start uncolored, so the theme color is applied once the whole row
                // exists.
                refreshColors();
                consumed = true;
                break;
            default:
                // Any other command is left unhandled and reported as not consumed.
                consumed = false;
        }
        return consumed;
    }

    /**
     * Background, padding and colors are applied only when animate is true, which the constructor
     * and onThemeChanged pass.
     */
    private void applyTheme(boolean animate) {
        if (animate) {
            setBackgroundColor(ResourceHolder.getSharedInstance().getColor(852420958));
            setPadding(sidePadding, 0, sidePadding, bottomPadding);
            refreshColors();
        }
    }

    private void refreshColors() {
        // One theme color is used for the title, every label and the divider alike.
        int color = ResourceHolder.getSharedInstance().getColor(1654671591);
        titleView.setTextColor(color);
        for (TextView text: labelViews) {
            text.setTextColor(color);
        }
        divider.setBackgroundColor(color);
    }

    @Override
    public final void refresh() {
        // The second argument is the text shown when the store has no entry for the key.
        titleView.setText(ResourceStore.getInstance().getString("select_default_search_engine", "please select default search engine"));
    }

    @Override
    public final void onThemeChanged() {
        applyTheme(true);
    }

    /**
     * As a field initializer this runs before the constructor body, so the listener already exists
     * when the first row is built.
     */
    OnClickListener clickListener = new EngineClickListener(this);
}

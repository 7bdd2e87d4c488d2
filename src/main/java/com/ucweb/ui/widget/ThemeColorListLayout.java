/*
 * Horizontal row of theme swatches, built once at construction from the options of the
 * "browser_theme" feature in the "settings" group. Each option key is parsed as the theme index.
 * The option matching the feature's current value starts selected and is remembered in
 * selectedItem. Every swatch shares one click listener, which moves the selection and reports it
 * through handler.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.ucweb.message.MessageHandler;
import com.ucweb.model.FeatureItem;
import com.ucweb.model.FeatureOption;
import com.ucweb.model.FeatureStore;
import com.ucweb.util.DimensionUtil;

import java.util.ArrayList;
import java.util.List;

final class ThemeColorListLayout extends LinearLayout {
    private static final int ITEM_SIZE = DimensionUtil.dpToPxInt(77.0F);
    private static final int ITEM_MARGIN = DimensionUtil.dpToPxInt(16.5F);

    MessageHandler handler;
    /**
     * A single listener is shared by all swatches; it reads and updates selectedItem on this
     * layout.
     */
    private OnClickListener clickListener = new ThemeItemClickListener(this);
    private List<ThemeColorItemView> items = new ArrayList<ThemeColorItemView>();
    private LinearLayout.LayoutParams itemParams;

    /**
     * Written by both buildItems and ThemeItemClickListener. It stays null when no option matches
     * the current value.
     */
    ThemeColorItemView selectedItem;

    public ThemeColorListLayout(Context context, MessageHandler handler) {
        super(context);
        this.handler = handler;

        // Row padding and item margins add up to 33 dp between neighbouring swatches (16.5 + 16.5)
        // and 33 dp at each end (padding 16.5 + margin 16.5).
        setPadding(ITEM_MARGIN, 0, ITEM_MARGIN, 0);
        // All swatches share this one params object: 77 dp square and vertically centered.
        itemParams = new LinearLayout.LayoutParams(ITEM_SIZE, ITEM_SIZE);
        itemParams.gravity = Gravity.CENTER_VERTICAL;
        itemParams.leftMargin = ITEM_MARGIN;
        itemParams.rightMargin = ITEM_MARGIN;

        buildItems(context);
    }

    private void buildItems(Context context) {
        FeatureItem feature = FeatureStore.getInstance().
            getFeature("settings", "browser_theme");
        // With no feature or no options, the row stays empty and selectedItem stays null.
        if (feature == null || feature.options == null) {
            return;
        }

        ThemeColorItemView itemView;
        for (FeatureOption option : feature.options) {
            itemView = new ThemeColorItemView(context);
            // feature.value must be non-null here. If several keys match, the last one becomes
            // selectedItem while all of them show as selected.
            boolean isCurrent = feature.value.equals(option.key);
            itemView.setSelected(isCurrent);
            // option.key must be a decimal integer. For example, key "2" binds theme index 2; any
            // other text makes parseInt throw and stops construction.
            itemView.bindTheme(Integer.parseInt(option.key));
            itemView.setOnClickListener(clickListener);
            if (isCurrent) {
                selectedItem = itemView;
            }
            items.add(itemView);
            // Children are added in option order, which ThemeItemClickListener relies on when it
            // reports indexOfChild.
            addView(itemView, itemParams);
        }
    }
}

/*
 * Base class for single-choice settings popups: a list of label-plus-checkbox rows whose exact
 * type each subclass chooses through createItemView. Command 683 supplies a FeatureItem whose
 * options and current value load the adapter. Command 218 refreshes the check marks, and 228 goes
 * through onThemeChanged to restyle the list and rows. Item clicks go to a
 * SettingsItemClickListener that holds this popup.
 */
package com.ucweb.ui.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.FeatureItem;
import com.ucweb.model.FeatureOption;
import com.ucweb.model.ResourceStore;
import com.ucweb.ui.DialogHost;
import com.ucweb.ui.view.UcListView;
import com.ucweb.util.DimensionUtil;

public abstract class SettingsPopupView  extends FrameLayout implements DialogHost {
    static final int itemHeight = DimensionUtil.dpToPxInt(63);
    static final int checkSize = DimensionUtil.dpToPxInt(40);
    static final int itemPadding = DimensionUtil.dpToPxInt(30);
    static final int itemTextSize = DimensionUtil.dpToPxInt(18);

    MessageHandler handler;
    /**
     * Null until the first command 683, then replaced from key 221 on each 683.
     */
    FeatureItem config;

    UcListView listView;
    private SettingsItemAdapter adapter;

    /**
     * Starts at -1 from the initializer, but the constructor sets it to 70 before anything else
     * can read it.
     */
    int selectedValue = -1;

    public SettingsPopupView(Context context, MessageHandler handler) {
        super(context);
        this.handler = handler;
        selectedValue = 70;

        listView = new UcListView(context);
        adapter = new SettingsItemAdapter(this, context);
        listView.setAdapter(adapter);
        // The listener field is initialized before the constructor body runs, so it is already
        // non-null here even though it is declared further down.
        listView.setOnItemClickListener(itemClickListener);
        addView(listView);
    }

    @Override
    public boolean processCommand(int id, Message2 msg, Message2 result) {
        switch (id) {
            case 228: {
                onThemeChanged();
                break;
            }
            case 218: {
                adapter.notifyCheckedChanged();
                break;
            }
            case 683: {
                // Expects a FeatureItem under key 221: another type throws ClassCastException, and
                // null fails on config.options. The adapter is reloaded first, and then the checks
                // and the theme are refreshed in that order.
                config = (FeatureItem)msg.get(221, true);
                adapter.setItems(config.options, config.value);
                adapter.notifyCheckedChanged();
                onThemeChanged();
                break;
            }
        }
        // Returns false for every id, even for those it handled.
        return false;
    }

    @Override
    public final void refresh() {
        adapter.notifyCheckedChanged();
    }

    @Override
    public final void onThemeChanged() {
        listView.onThemeChanged();
        adapter.notifyChanged();
    }

    private AdapterView.OnItemClickListener itemClickListener = new SettingsItemClickListener(this);
    /**
     * Package-private, so only subclasses in this package can supply the row view.
     */
    abstract RadioItem createItemView(Context context);

    /**
     * A fixed-height row (itemHeight) where the label takes the remaining width through weight 1.0
     * and the checkbox sits at the end.
     */
    public static class RadioItem extends LinearLayout {
        CheckBox checkBox;
        TextView labelView;
        FeatureOption item;

        public RadioItem(Context context) {
            super(context);
            initViews(context);
        }

        void initViews(Context context) {
            setGravity(Gravity.CENTER_VERTICAL);
            setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));

            labelView = new TextView(context);
            labelView.setGravity(Gravity.CENTER_VERTICAL);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);

            checkBox = new CheckBox(context);
            // Not clickable or focusable, so taps reach the list's item click listener and the
            // check state changes only through setChecked.
            checkBox.setClickable(false);
            checkBox.setFocusable(false);
            addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f));
            addView(checkBox);
        }

        public void setItemData(FeatureOption item) {
            this.item = item;
            updateLabel();
        }

        public void setChecked(boolean checked) {
            checkBox.setChecked(checked);
        }

        public void applyTheme() {
            // The check drawable is fetched scaled to a checkSize square.
            checkBox.setButtonDrawable(ResourceHolder.getSharedInstance().getDrawable(79911728, checkSize, checkSize));
            labelView.setTextColor(ResourceHolder.getSharedInstance().getColorStateList(-1171526684));
        }

        public void refresh() {
            updateLabel();
        }

        private void updateLabel() {
            // The label serves as both the lookup key and the fallback text; a null item or an
            // empty label leaves the previous text in place.
            if (item != null && !TextUtils.isEmpty(item.label))
                labelView.setText(ResourceStore.getInstance().getString(item.label, item.label));
        }
    }

}

/*
 * Lets the user choose between automatic and manual location, and shows the province, city and
 * county from LocationModel. Two radio buttons with ids 0 and 1 mirror the model's location type,
 * and three text items with ids 0 to 2 show the district parts. Checks and clicks go to helper
 * listener classes that are built with this view. showList hands a chosen district to a
 * DistrictListAdapter and sends it to the controller in message 1127. processCommand reapplies the
 * theme on 228, resyncs with the model on 683, and reloads the labels on 218.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.RowSet;
import com.ucweb.model.LocationModel;
import com.ucweb.model.ResourceStore;
import com.ucweb.ui.DialogHost;
import com.ucweb.util.DensityUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class DistrictSelectView extends LinearLayout implements DialogHost {
    private static final int PADDING = DensityUtil.dpToPx(20);
    private static final int TOP_MARGIN = DensityUtil.dpToPx(40);
    static final int MIN_WIDTH = DensityUtil.dpToPx(100);
    MessageHandler controller;
    private RadioGroup radioGroup;
    private LinearLayout itemContainer;
    ArrayList<ThemedTextItemView> itemViews = new ArrayList<>();
    DistrictListAdapter dataListener = new DistrictListAdapter(this);
    /**
     * One listener instance is shared by all three text items.
     */
    private ViewClickListener listener = new DistrictTabClickListener(this);

    // Stores the chosen district and passes it to the controller.
    static void showList(DistrictSelectView view, RowSet district, String name) {
        view.dataListener.setData(district, name);
        // The adapter goes under key 17, and the message is recycled as soon as handleMessage
        // returns.
        Message2 msg = Message2.obtain().put(17, view.dataListener);
        view.controller.handleMessage(1127, msg, null);
        msg.recycle();
    }

    public DistrictSelectView(Context context, MessageHandler controller2) {
        super(context);
        this.controller = controller2;
        buildViews();
        this.radioGroup.setOnCheckedChangeListener(new DistrictCheckListener(this));
        LocationModel.getInstance().addListener(new DistrictModelListener(this));
        // Theme and texts are applied only after buildViews, because both walk the radio group and
        // the item list that it creates.
        onThemeChanged();
        refresh();
    }

    private void syncRadioCheck() {
        // Location type 0 checks the button with id 0, and any other type checks id 1; the radio
        // button ids are their loop indexes, so these check ids match.
        this.radioGroup.check(LocationModel.getInstance().getLocationType() == 0 ? 0 : 1);
    }

    private void buildViews() {
        this.radioGroup = new RadioGroup(getContext());
        for (int i = 0; i < 2; i++) {
            DistrictRadioButton item = new DistrictRadioButton(getContext());
            RadioGroup.LayoutParams param = new RadioGroup.LayoutParams(-1, -2);
            param.topMargin = TOP_MARGIN;
            item.setId(i);
            this.radioGroup.addView(item, param);
        }
        syncRadioCheck();
        ThemedTextItemView text = new ThemedTextItemView(getContext());
        // Casts the layout params the item already carries; the first item drops its left margin
        // so the row starts at the padding edge.
        LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) text.getLayoutParams();
        param2.leftMargin = 0;
        text.setListener(this.listener);
        text.setId(0);
        this.itemViews.add(text);
        ThemedTextItemView text2 = new ThemedTextItemView(getContext());
        text2.setListener(this.listener);
        text2.setId(1);
        this.itemViews.add(text2);
        ThemedTextItemView text3 = new ThemedTextItemView(getContext());
        text3.setListener(this.listener);
        text3.setId(2);
        this.itemViews.add(text3);
        this.itemContainer = new LinearLayout(getContext());
        // Orientation 0 is horizontal, so the three items sit in one row; setOrientation(1) below
        // stacks the radio group above that row.
        this.itemContainer.setOrientation(0);
        Iterator<ThemedTextItemView> it2 = this.itemViews.iterator();
        while (it2.hasNext()) {
            this.itemContainer.addView(it2.next());
        }
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(-1, -2);
        layoutParam.topMargin = TOP_MARGIN;
        layoutParam.bottomMargin = TOP_MARGIN;
        this.itemContainer.setLayoutParams(layoutParam);
        setOrientation(1);
        setPadding(PADDING, 0, PADDING, 0);
        addView(this.radioGroup);
        addView(this.itemContainer);
    }

    /**
     * Each item is given the opposite of enabled; when refresh is true, the flag is also sent to
     * the controller as key 49 of message 1130.
     */
    final void setItemsEnabled(boolean enabled, boolean refresh) {
        Iterator<ThemedTextItemView> it2 = this.itemViews.iterator();
        while (it2.hasNext()) {
            it2.next().setItemEnabled(!enabled);
        }
        if (refresh) {
            Message2 msg = Message2.obtain().put(49, Boolean.valueOf(enabled));
            this.controller.handleMessage(1130, msg, null);
            msg.recycle();
        }
    }

    final void refreshTexts() {
        Iterator<ThemedTextItemView> it2 = this.itemViews.iterator();
        while (it2.hasNext()) {
            ThemedTextItemView text = it2.next();
            // The ids set in buildViews choose the text: 0 province, 1 city, 2 county.
            switch (text.getId()) {
                case 0:
                    text.setText(LocationModel.getInstance().getProvince());
                    break;
                case 1:
                    text.setText(LocationModel.getInstance().getCity());
                    break;
                case 2:
                    text.setText(LocationModel.getInstance().getCounty());
                    break;
            }
        }
    }

    @Override
    public final void onThemeChanged() {
        for (int i = 0; i < this.radioGroup.getChildCount(); i++) {
            ((DistrictRadioButton) this.radioGroup.getChildAt(i)).applyTheme();
        }
        Iterator<ThemedTextItemView> it2 = this.itemViews.iterator();
        while (it2.hasNext()) {
            it2.next().applyTheme();
        }
    }

    @Override
    public final void refresh() {
        String text;
        refreshTexts();
        // Child 0 gets the automatic-location label and child 1 the manual one; any further child
        // would get null.
        for (int i = 0; i < this.radioGroup.getChildCount(); i++) {
            switch (i) {
                case 0:
                    text = ResourceStore.getInstance().getString("auto_location", "auto location");
                    break;
                case 1:
                    text = ResourceStore.getInstance().getString("manual_select_location", "manual location");
                    break;
                default:
                    text = null;
                    break;
            }
            ((DistrictRadioButton) this.radioGroup.getChildAt(i)).setText(text);
        }
    }

    @Override
    public boolean processCommand(int id, Message2 msg, Message2 response) {
        switch (id) {
            case 228:
                onThemeChanged();
                break;
            case 683:
                // For example, location type 0 passes true, so each item receives
                // setItemEnabled(false); the controller is not told, because refresh is false.
                setItemsEnabled(LocationModel.getInstance().getLocationType() == 0, false);
                syncRadioCheck();
                refreshTexts();
                break;
            case 218:
                refresh();
                break;
            default:
                return false;
        }
        return true;
    }
}

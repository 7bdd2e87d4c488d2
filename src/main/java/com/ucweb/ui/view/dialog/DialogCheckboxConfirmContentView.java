/*
 * Confirmation body with a title and a fixed number of checkboxes: the title comes from an
 * inflated layout, and the UcCheckBox views are added in code. The count passed to the constructor
 * never changes afterwards. setText and setCheckboxHints fill in text by position, and
 * getCheckedStates returns one boolean per checkbox in the same order. processCommand reapplies
 * theme colors for ids 228 and 229. For 683 it hides an empty title and left-aligns the
 * checkboxes.
 */
package com.ucweb.ui.view.dialog;

import static com.ucweb.util.DimensionUtil.dpToPxInt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.UCMobile.labs.R;
import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.view.UcCheckBox;

/**
 * 带复选框的对话框
 *
 */
@SuppressLint("ViewConstructor")
public class DialogCheckboxConfirmContentView extends LinearLayout implements CommandProcessor {
    private static final int checkboxTextSize = dpToPxInt(18);

    private static final int checkboxTextSpacing = dpToPxInt(20);

    private static final int contentPadding = dpToPxInt(20);

    /**
     * A single LayoutParams instance is shared by every checkbox in every instance of this view.
     * -2 is WRAP_CONTENT in both directions, so editing these margins changes all checkboxes.
     */
    private static final LinearLayout.LayoutParams checkboxLayoutParams;
    static {
        checkboxLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        checkboxLayoutParams.leftMargin = dpToPxInt(40);
        checkboxLayoutParams.topMargin = dpToPxInt(10);
        checkboxLayoutParams.bottomMargin = dpToPxInt(10);
    }

    private TextView titleView;

    private LinearLayout checkboxContainer;


    public DialogCheckboxConfirmContentView(Context context, int checkboxNumber) {
        super(context);

        initViews(context, checkboxNumber);
    }

    private void initViews(Context context, int checkboxNumber) {
        // Inflating with attachToRoot true makes the layout's views children of this view, so the
        // findViewById calls below can find the title and the container.
        LayoutInflater.from(context).inflate(R.layout.dialog_checkbox_confirm, this, true);
        setOrientation(LinearLayout.VERTICAL);
        setPadding(0, contentPadding, 0, contentPadding);
        titleView = (TextView)findViewById(R.id.tv_dialog_checkbox_confirm);
        checkboxContainer = (LinearLayout)findViewById(R.id.checkbox_container);
        // Checkboxes are created only here, so their number and order fix the length and indexing
        // of getCheckedStates. For example, a checkboxNumber of 0 gives an empty array.
        for (int i=0; i<checkboxNumber; ++i) {
            UcCheckBox cb = new UcCheckBox(getContext());
            cb.setTextSpacing(checkboxTextSpacing);
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so checkboxTextSize is used as a pixel size.
            cb.setTextSize(0, checkboxTextSize);
            cb.setLayoutParams(checkboxLayoutParams);
            checkboxContainer.addView(cb);
        }
        applyTheme();
    }


    public void setText(String text) {
        titleView.setText(text);
    }

    public void setCheckboxHints(String... hints) {
        checkboxContainer.getChildCount();
        int i = 0;
        // Sets only as many hints as there are both hints and checkboxes. With 3 checkboxes and 5
        // hints, the last 2 hints are ignored. With 2 hints, the third checkbox keeps its current
        // text.
        for (int n=Math.min(hints.length, checkboxContainer.getChildCount());
                i < n; ++i) {
            ((UcCheckBox)checkboxContainer.getChildAt(i)).setText(hints[i]);
        }
    }

    public final boolean[] getCheckedStates() {
        // Index i of the result matches child i of the container, in the order the checkboxes were
        // added.
        boolean[] states = new boolean[checkboxContainer.getChildCount()];
        for (int i=0, n=checkboxContainer.getChildCount();
             i < n; ++i) {
            states[i] = ((UcCheckBox)checkboxContainer.getChildAt(i)).isChecked();
        }
        return states;
    }


    @Override
    public boolean processCommand(int id, Message2 msg, Message2 result) {
        boolean processed = true;

        switch (id) {
        case 228:
        case 229: {
            applyTheme();
            break;
        }
         // 消息:title变化
        case 683: {
            // Only an empty title changes gravity. A later non-empty title makes the title visible
            // again but leaves the LEFT gravity set earlier.
            final boolean empty = titleView.getText().length() == 0;
            titleView.setVisibility(empty? View.GONE : View.VISIBLE);
            if (empty) {
                checkboxContainer.setGravity(Gravity.LEFT);
            }
            break;
        }
        default:
            processed = false;
            break;
        }

        return processed;
    }

    private void applyTheme() {
        Theme theme = ResourceHolder.getSharedInstance();
        titleView.setTextColor(theme.getColor(1484770003));
        final int color = theme.getColor(1484770003);
        for (int i=0, n=checkboxContainer.getChildCount();
                i < n; ++i) {  
            UcCheckBox cb = ((UcCheckBox)checkboxContainer.getChildAt(i));
            cb.setTextColor(color);
            cb.updateIcon();
        }
    }
}

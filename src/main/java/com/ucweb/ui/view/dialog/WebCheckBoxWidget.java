/*
 * Shows a scrolling list of check boxes, each followed by a thin grey separator, inside a themed
 * container. reset discards the current content and builds the scroll view and container, so it
 * must run before addCheckBox, getCheckedStates, setChecked or a theme change. Options are then
 * added in order, and their check states are read or written by option index. It also holds a
 * BrowserView reference for its caller and answers only command 228, by applying the theme again.
 */
package com.ucweb.ui.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.DialogHost;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.ui.view.UcCheckBox;
import com.ucweb.util.DimensionUtil;
import com.ucweb.web.BrowserView;

public class WebCheckBoxWidget extends LinearLayout implements DialogHost {
    /**
     * Every check box that is added shares this one params object; its margins are set once in the
     * static block.
     */
    private static final LayoutParams DEFAULT_LAYOUT_PARAMS = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

    private LinearLayout checkBoxContainer;
    private ScrollView scrollView = null;
    private BrowserView webViewParent = null;

    private Context context;

    static {
        int margin = DimensionUtil.dpToPxInt(32.0f);
        DEFAULT_LAYOUT_PARAMS.rightMargin = margin;
        DEFAULT_LAYOUT_PARAMS.leftMargin = margin;
        // The vertical margins are a sixteenth of the side margin: for example, 64 px at twice
        // density gives 4 px.
        DEFAULT_LAYOUT_PARAMS.topMargin = margin >> 4;
        DEFAULT_LAYOUT_PARAMS.bottomMargin = margin >> 4;
    }
    
    public WebCheckBoxWidget(Context _context) {
        super(_context);
        this.context = _context;
    }
    
    public final BrowserView getWebViewParent() {
        return this.webViewParent;
    }

    public void setWebViewParent(BrowserView webViewParent) {
        this.webViewParent = webViewParent;
    }
    
    @Override
    public final void onThemeChanged() {
        Theme theme = ResourceHolder.getSharedInstance();
        checkBoxContainer.setBackgroundDrawable(theme.getDrawable(290468484));        
    }

    @Override
    public boolean processCommand(int command, Message2 params, Message2 result) {
        switch (command) {
        case 228:
            onThemeChanged();
            return true;

        default:
            return false;
        }
    }

    @Override
    public final void refresh() {}
    
    public final void addCheckBox(String tag) {
        UcCheckBox child = new UcCheckBox(this.context, 2);
        child.setTextColor(Color.BLACK);
        child.setText(tag);
        child.setLayoutParams(DEFAULT_LAYOUT_PARAMS);
        checkBoxContainer.addView(child);
        TextView separator = new TextView(this.context);
        LayoutParams separatorParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                DimensionUtil.dpToPxInt(2.0f));
        separator.setLayoutParams(separatorParams);
        separator.setBackgroundColor(Color.GRAY);
        // Each separator is 2 dp high and drawn at 20% opacity, with the alpha set through
        // ViewUtils.wrap.
        ViewUtils.wrap(separator).setAlpha(0.2f);
        checkBoxContainer.addView(separator);
    }
    
    public final void reset() {
        // Removes everything, including any earlier scroll view, so earlier check boxes and their
        // states are lost.
        removeAllViews();

        this.scrollView = new ScrollView(this.context);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.scrollView.setLayoutParams(scrollParams);
        addView(this.scrollView);

        this.checkBoxContainer = new LinearLayout(this.context);
        LayoutParams radioParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        this.checkBoxContainer.setLayoutParams(radioParams);
        this.checkBoxContainer.setOrientation(LinearLayout.VERTICAL);
        this.scrollView.addView(this.checkBoxContainer);

        onThemeChanged();
    }
    
    public final SparseBooleanArray getCheckedStates() {
        // Children alternate between check box and separator, so there are half as many options as
        // children and option i sits at child 2i. For example, three options give six children,
        // with boxes at 0, 2 and 4.
        int count = checkBoxContainer.getChildCount() / 2;
        SparseBooleanArray states = new SparseBooleanArray();
        for (int i = 0; i < count; i++) {
            UcCheckBox checkBox = (UcCheckBox) this.checkBoxContainer.getChildAt(i * 2);
            states.put(i, checkBox.isChecked());
        }
        return states;
    }    
    
    public void setChecked(boolean[] isChecked) {
        int count = checkBoxContainer.getChildCount() / 2;
        // An array whose length differs from the option count is ignored, and no box changes.
        if(count != isChecked.length) {
            return; 
        }
        for (int i = 0; i < count; i++) {
            UcCheckBox checkBox = (UcCheckBox) this.checkBoxContainer.getChildAt(i * 2);
            checkBox.setChecked(isChecked[i]);
        }
    }    
}

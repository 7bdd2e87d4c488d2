/*
 * Shows a scrolling radio group of single-choice options, each followed by a thin grey separator,
 * on a themed background. The constructor builds the scroll view and group, and addRadioButton
 * adds options in order. getCheckedId and setCheck read and set the choice by the id each button
 * gets from a counter that goes up with each button. reset clears the views and the counter
 * together and rebuilds the layout. Command 228 applies the theme again; other commands are
 * declined.
 */
package com.ucweb.ui.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.DialogHost;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.util.DimensionUtil;
import com.ucweb.web.BrowserView;

public class WebRadioBoxWidget extends LinearLayout implements DialogHost {
	private static final int ICON_SIZE = DimensionUtil.dpToPxInt(40.0f);
	/**
	 * All radio buttons share these params. The margins are set once in the static block, with a
	 * sixteenth of the side margin at top and bottom.
	 */
	private static final RadioGroup.LayoutParams DEFAULT_LAYOUT_PARAMS = new RadioGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

	private ScrollView scrollView = null;
	private RadioGroup radioGroup = null;
	private BrowserView webViewParent = null;
	
    private int nextButtonId = 0;
	
	private Context context;

	static {
		int margin = DimensionUtil.dpToPxInt(32.0f);
		DEFAULT_LAYOUT_PARAMS.rightMargin = margin;
		DEFAULT_LAYOUT_PARAMS.leftMargin = margin;
		DEFAULT_LAYOUT_PARAMS.topMargin = margin >> 4;
		DEFAULT_LAYOUT_PARAMS.bottomMargin = margin >> 4;
	}
	
	public WebRadioBoxWidget(Context _context) {
		super(_context);
		this.context = _context;
		
		buildLayout();
	}
	
	public final BrowserView getWebViewParent() {
		return this.webViewParent;
	}

    public void setWebViewParent(BrowserView webViewParent) {
        this.webViewParent = webViewParent;
    }
    
    private void buildLayout() {
		this.scrollView = new ScrollView(this.context);
		LayoutParams scrollParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		this.scrollView.setLayoutParams(scrollParams);
		addView(this.scrollView);

		this.radioGroup = new RadioGroup(this.context);
		LayoutParams radioParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		this.radioGroup.setLayoutParams(radioParams);
		this.radioGroup.setOrientation(RadioGroup.VERTICAL);
		this.scrollView.addView(this.radioGroup);
		
		onThemeChanged();
    }
    
    @Override
    public final void onThemeChanged() {
		Theme theme = ResourceHolder.getSharedInstance();
		radioGroup.setBackgroundDrawable(theme.getDrawable(290468484));		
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
	
	public final void addRadioButton(String tag) {
		RadioButton child = new RadioButton(this.context);
		// The default radio mark is hidden; a themed icon of ICON_SIZE on the right side takes its
		// place.
		child.setButtonDrawable(android.R.color.transparent);
		Theme theme = ResourceHolder.getSharedInstance();
		Drawable drawable = theme.getSizedDrawable(79911728, ICON_SIZE, ICON_SIZE);
		child.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
		child.setText(tag);
		child.setTextColor(Color.BLACK);
		child.setLayoutParams(DEFAULT_LAYOUT_PARAMS);
		// Ids start at 0 and follow the order of adding, so each id equals the option's index;
		// separators get no id.
		child.setId(nextButtonId++);
		radioGroup.addView(child);

		TextView separator = new TextView(this.context);
		LayoutParams separatorParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				DimensionUtil.dpToPxInt(2.0f));
		separator.setLayoutParams(separatorParams);
		separator.setBackgroundColor(Color.GRAY);
		ViewUtils.wrap(separator).setAlpha(0.2f);
		radioGroup.addView(separator);
	}	
	
	public final void reset() {		
		// Resetting the counter keeps ids matching option indexes after the rebuild.
		nextButtonId = 0;
		removeAllViews();
		buildLayout();
    }	
    
	public final int getCheckedId() {
		// RadioGroup returns -1 when no button is checked.
		return radioGroup.getCheckedRadioButtonId();
	}
	
    public void setCheck(Integer checkId) {
        // checkId should be an id given by addRadioButton since the last reset. Passing a null
        // Integer throws NullPointerException on unboxing.
        radioGroup.check(checkId);
    }
}

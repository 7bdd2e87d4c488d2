/*
 * Checkable row made of a themed icon and an optional text label. The row itself takes focus and
 * clicks, and its children take neither. A click toggles the checked state, which redraws the icon
 * from the shared Theme and then notifies the CheckChangeListener. The mode chosen at construction
 * decides whether the text spacing becomes the label's left or right margin; in both modes the
 * icon comes first. The label stays hidden until non-empty text is set.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.theme.ResourceHolder;
import com.ucweb.theme.ThemeManager;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.vg.ResourceTheme;
import com.ucweb.util.DimensionUtil;

public class UcCheckBox extends LinearLayout implements Checkable {
	/**
	 * These sizes are converted from dp once, when the class is loaded.
	 */
	static final private int BUTTON_WIDTH = DimensionUtil.dpToPxInt(22f);
	static final private int BUTTON_HEIGHT = DimensionUtil.dpToPxInt(22f);
	static final private int TEXT_SPACING = DimensionUtil.dpToPxInt(18f);
    
    private int mode = 1;//1: text spacing as left margin, 2: text spacing as right margin
	private ProImageView iconView;
	private TextView textView;

	private boolean checked;
	private CheckChangeListener stateListener;

	private int buttonWidth, buttonHeight, textSpacing;

	public UcCheckBox(Context context) {
		super(context);
		init(context);
	}
	
    public UcCheckBox(Context context, int mode) {
		super(context);
		// mode is assigned before init, so the layout and margin choices use it. The other
		// constructors keep the default of 1.
		this.mode = mode;
		init(context);
	}

	public UcCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public UcCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// setup default attributes
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setFocusable(true);
		setClickable(true);

		iconView = new ProImageView(context);
		iconView.setFocusable(false);
		iconView.setClickable(false);

		textView = new TextView(context);
		textView.setPadding(0, 0, 0, 0);
		textView.setFocusable(false);
		textView.setClickable(false);

		if(mode == 1){
	        // Modes 1 and 2 add the same children in the same order. They differ only in which
	        // margin setTextSpacing sets.
	        addView(iconView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
	        addView(textView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}else if(mode == 2){
	        addView(iconView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
	        addView(textView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}

		// The fields start at 0, so these first calls differ from the stored values and do apply
		// the default size and spacing.
		setButtonSize(BUTTON_WIDTH, BUTTON_HEIGHT);
		setTextSpacing(TEXT_SPACING);
		textView.setVisibility(GONE);
		updateIcon();
		
	}

	public void setButtonSize(int width, int height) {
		// Repeating the current size does nothing. New values are written into the icon's existing
		// layout params.
		if (buttonWidth != width || buttonHeight != height) {
			buttonWidth = width;
			buttonHeight = height;
			iconView.getLayoutParams().width = width;
			iconView.getLayoutParams().height = height;
			
		}
	}

	public void setText(String text) {
		// Null or empty text is ignored, leaving the previous text and visibility in place.
		if (!TextUtils.isEmpty(text)) {
			textView.setVisibility(VISIBLE);
			textView.setText(text);
		}
	}

	public void setTextSpacing(int spacing) {
		if (textSpacing != spacing) {
			textSpacing = spacing;
			
			if(mode == 1){
	            LayoutParams lp = (LayoutParams) textView.getLayoutParams();
	            lp.leftMargin = spacing;
			}else if(mode == 2){
	            LayoutParams lp = (LayoutParams) textView.getLayoutParams();
	            lp.rightMargin = spacing;			    
			}
		}
	}
	
	public void setTextColor(int color) {
		textView.setTextColor(color);
	}

	public void setTextSize(int unit, float size) {
		textView.setTextSize(unit, size);
	}

	@Override
	public void setChecked(boolean checked) {
		// Setting the current value returns at once, so neither the icon nor the listener is
		// touched.
		if (this.checked == checked) {
			// Do nothing
			return;
		}

		this.checked = checked;
		updateIcon();

		if (stateListener != null) {
			// The listener runs after the icon has been updated, so it sees both the new value and
			// the new icon.
			stateListener.onCheckChanged(this, this.checked);
		}
	}

	public final void updateIcon() {
		Theme sh = ResourceHolder.getSharedInstance();
		
		ResourceTheme res;
		if (checked) {
			// The checked state uses a resource with two colors set by index, the first resolved
			// through ThemeManager. The unchecked state uses a different resource with a single
			// color.
			res = ((ResourceTheme)sh.getResource(1379845529))
				.setColorAt(0, sh.getColor(ThemeManager.getInstance().resolveColorId(306103705)))
				.setColorAt(1, sh.getColor(-80091559));
		} else {
			res = ((ResourceTheme)sh.getResource(1595305710))
				.setColor(sh.getColor(-1894355218));
		}
		
		iconView.setResourceTheme(res);

	}

	public void setOnCheckStateChangedListener(CheckChangeListener listener) {
		stateListener = listener;
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}
	
	@Override
    public boolean performClick() {
        toggle();
        // toggle runs before super.performClick, so any OnClickListener already sees the new
        // checked state.
        return super.performClick();
    }
    
	public void setSingleLine(boolean singleLine){
	    textView.setSingleLine(singleLine);
	}
}

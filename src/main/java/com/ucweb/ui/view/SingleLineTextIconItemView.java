/*
 * A single row with a text label pinned to the left and an icon pinned to the right, both
 * vertically centred. Its setters pass straight through to those two child views.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ucweb.util.DensityUtil;

public class SingleLineTextIconItemView extends FrameLayout {

	/**
	 * Converted from 35 dp to pixels once and applied with COMPLEX_UNIT_PX, so it is not scaled a
	 * second time.
	 */
	protected static final int textSize = DensityUtil.dpToPx(35);
	protected TextView textView;
	protected ImageView iconView;

	public SingleLineTextIconItemView(Context context) {
		super(context);
		textView = new TextView(getContext());
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL);
		textView.setLayoutParams(params);
		iconView = new ImageView(getContext());
		params = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		iconView.setLayoutParams(params);
		// The icon is added after the text, so it draws on top where the two overlap.
		addView(textView);
		addView(iconView);
	}

	public void setIconBg(Drawable bg) {
		iconView.setImageDrawable(bg);
	}

	public void setText(String text) {
		textView.setText(text);
	}

	public void setTextSize(int unit, float textSize) {
		textView.setTextSize(unit, textSize);
	}

	public void setTextColor(int textColor) {
		textView.setTextColor(textColor);
	}

	public void setTextColor(ColorStateList textColor) {
		textView.setTextColor(textColor);
	}
	
    public void setHorizentalPadding(int padding) {
        // Sets top and bottom padding to 0, replacing any vertical padding set earlier.
        setPadding(padding, 0, padding, 0);
    }
}

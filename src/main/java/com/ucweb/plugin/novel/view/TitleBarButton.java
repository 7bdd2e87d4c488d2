/*
 * Title bar button made of an icon followed by a text label, centered vertically in a horizontal
 * row. The icon is sized by the owning NovelTitleBar's action icon dimensions. Callers set the
 * icon, label text and text color after construction.
 */
package com.ucweb.plugin.novel.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.util.DimensionUtil;

final class TitleBarButton extends LinearLayout {
	final NovelTitleBar bar;
	/**
	 * 21 dp margins sit before the icon and after the label, with a 4 dp gap between the icon and
	 * the label.
	 */
	private final int iconPadding = DimensionUtil.dpToPxInt(21f);
	private final int iconGap = DimensionUtil.dpToPxInt(4f);
	private final int textSize = DimensionUtil.dpToPxInt(21f);
	private ImageView icon = null;
	private TextView label = null;

	public TitleBarButton(NovelTitleBar bar, Context context) {
		super(context);
		this.bar = bar;
		icon = new ImageView(context);
		label = new TextView(context);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams iconParams = new LayoutParams(bar.actionIconWidth,
				bar.actionIconHeight);
		iconParams.leftMargin = iconPadding;
		iconParams.rightMargin = iconGap;
		addView(icon, iconParams);
		LayoutParams textParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.rightMargin = iconPadding;
		addView(label, textParams);
	}

	public final void setIcon(Drawable icon) {
		// The drawable is set as the ImageView's background, so it stretches to the fixed icon
		// size.
		this.icon.setBackgroundDrawable(icon);
	}

	public final void setTextColor(int textColor) {
		label.setTextColor(textColor);
	}

	public final void setLabel(String text) {
		label.setText(text);
	}

}

/*
 * Text view for a tab title whose text color follows its selection state. It resolves one of two
 * theme color ids each time the ids or the selection change.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.widget.TextView;

import com.ucweb.theme.ResourceHolder;

final class TabTextView extends TextView {
	final TabTitleView tabTitleView;
	/**
	 * Index 0 holds the unselected color id and index 1 the selected one.
	 */
	private int[] colors = { 807939583, -950363738 };

	public TabTextView(TabTitleView itemTitle, Context context) {
		super(context);
		tabTitleView = itemTitle;
		// A new view starts unselected, so the unselected color is applied at once.
		setTextColor(ResourceHolder.getSharedInstance().getColor(colors[0]));
	}

	public final void setColors(int unfocused, int focused) {
		colors[0] = unfocused;
		colors[1] = focused;
		updateColor();
	}

	@Override
	public final void setSelected(boolean focusing) {
		super.setSelected(focusing);
		updateColor();
	}

	public final void updateColor() {
		if (isSelected()) {
			setTextColor(ResourceHolder.getSharedInstance().getColor(colors[1]));
		} else {
			setTextColor(ResourceHolder.getSharedInstance().getColor(colors[0]));
		}
	}
}

/*
 * Image view for a tab title that switches between two theme drawables, one for the unselected and
 * one for the selected state. It reloads the drawable whenever the ids or the selection change.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.widget.ImageView;

import com.ucweb.theme.ResourceHolder;

final class TabIconView extends ImageView {
	final TabTitleView tabTitleView;
	/**
	 * Index 0 holds the unselected drawable id and index 1 the selected one; both start equal.
	 */
	private int[] colors = { 553085309, 553085309 };

	public TabIconView(TabTitleView itemTitle, Context context) {
		super(context);
		tabTitleView = itemTitle;
	}

	public final void setColors(int unfocused, int focused) {
		colors[0] = unfocused;
		colors[1] = focused;
		updateColor();
	}

	@Override
	public final void setSelected(boolean focusing) {
		super.setSelected(focusing);
		// Reloading after super keeps the image in step with the new selection flag.
		updateColor();
	}

	public final void updateColor() {
		if (isSelected()) {
			setImageDrawable(ResourceHolder.getSharedInstance().getDrawable(
					colors[1], -1, -1));
		} else {
			setImageDrawable(ResourceHolder.getSharedInstance().getDrawable(
					colors[0], -1, -1));
		}
	}
}

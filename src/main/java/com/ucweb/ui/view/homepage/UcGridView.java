/*
 * A GridView without fading edges or overscroll effects. When expanded, it measures itself at its
 * full content height instead of the height its parent offers.
 */
package com.ucweb.ui.view.homepage;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

public class UcGridView extends GridView {
	private boolean expanded = false;
	private int columnCount;

	public UcGridView(Context context) {
		super(context);
		setHorizontalFadingEdgeEnabled(false);
		setVerticalFadingEdgeEnabled(false);
		setFadingEdgeLength(0);
		setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

	/**
	 * Stores the count and applies it to the grid straight away.
	 */
	public void setColumnCount(int count) {
		columnCount = count;
		setNumColumns(columnCount);
	}

	public void setExpanded(boolean f) {
		expanded = f;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MAX_VALUE >> 2 still fits in the 30 bits a MeasureSpec keeps for size. With AT_MOST, the
		// grid reports its full content height.
		if (expanded) {
			// to allow this view to be dynamically expanded to fit full content, a huge height is given
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

}

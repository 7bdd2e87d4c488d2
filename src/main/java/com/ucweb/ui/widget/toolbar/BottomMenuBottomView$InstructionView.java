/*
 * Draws a row of page dots with one active dot that slides over them. The active dot is created
 * first and always stays the last child, so it is drawn on top of the inactive dots inserted
 * before it. setScreenCount adds or removes inactive dots, and setProgress moves the active dot.
 * onMeasure sizes the row to fit the dots, and command 228 recolors them all from the theme.
 */
package com.ucweb.ui.widget.toolbar;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.util.DensityUtil;

import java.util.ArrayList;

public class BottomMenuBottomView$InstructionView extends FrameLayout implements CommandProcessor {
	final BottomMenuBottomView owner;

	/**
	 * These are theme color ids, not colors; getDotColor resolves them on each call.
	 */
	private int inactiveColor = -165414543;
	
	private int activeColor = -1416638010;
	
	private final BottomMenuBottomView$CircleView activeDot;
	
	private final int dotSize = DensityUtil.dpToPx(18);
	private final int dotSpacing = DensityUtil.dpToPx(9);
	/**
	 * The distance from one dot's left edge to the next: an 18dp dot plus a 9dp gap, which is
	 * 27dp.
	 */
	private final int dotStep = dotSize + dotSpacing;
	
	private int screenCount = 0;
	
	private ArrayList<BottomMenuBottomView$CircleView> dots;
	
	private float progress;
	
	public BottomMenuBottomView$InstructionView(BottomMenuBottomView owner, Context context) {
		super(context);
		this.owner = owner;
		
		activeDot = createDot(true, 0);
		
		updateColors();
	}
	
	public void setScreenCount(int count) {
		if (screenCount == count) {
			return;
		}
		
		screenCount = count;
		if (dots == null) {
			dots = new ArrayList<BottomMenuBottomView$CircleView>();
		}

		final int step = dotStep;
		final int target = screenCount;

		final int count2 = dots.size();
		int xOffset;
		
		if (target > count2) {
			// New dots continue at their index times step; for example, growing from 1 to 3 adds
			// dots at 27dp and 54dp. Shrinking removes dots from the end.
			xOffset = count2 * step;
			for (int i = count2; i < target; i++) {
				dots.add(createDot(false, xOffset));
				
				xOffset += step;
			}
		} else {
			for (int i = count2 - 1; i >= screenCount; i--) {
				removeView(dots.get(i));
				dots.remove(i);
			}
		}
	}
	
	public final void setProgress(float progress) {
		this.progress = progress;
		
		// Progress counts in dots, so 1.5 moves the active dot 40.5dp, halfway between the second
		// and third dots.
		ViewUtils.wrap(activeDot).setTranslationX(this.progress * dotStep);
	}
	
	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		// The width is forced to fit count dots and count minus one gaps; for example, 3 dots give
		// 81 - 9 = 72dp.
		super.onMeasure(MeasureSpec.makeMeasureSpec(
				screenCount * dotStep - dotSpacing,
				MeasureSpec.EXACTLY), heightMeasureSpec);
	}
	
	/**
	 * create a point, should together with 'setBackgroundColor'.
	 */
	private BottomMenuBottomView$CircleView createDot(boolean isActived, int left) {
		BottomMenuBottomView$CircleView result = new BottomMenuBottomView$CircleView(owner, getContext());
		result.setBackgroundColor(getDotColor(isActived));
		
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.LEFT | Gravity.CENTER_VERTICAL);
		lp.leftMargin = left;
		result.setLayoutParams(lp);

		if (isActived) {
			addView(result);
		} else {
			// Inserting before the last child keeps the active dot last in drawing order.
			addView(result, getChildCount() - 1);
		}
				
		return result;
	}
	
	private int getDotColor(final boolean active) {
		return ResourceHolder.getTheme().getColor(active? activeColor : inactiveColor);
	}
	
	private void updateColors() {
		activeDot.setBackgroundColor(getDotColor(true));
		final int dotColor = getDotColor(false);
		
		if (dots != null) {
			for (BottomMenuBottomView$CircleView v : dots) {
				v.setBackgroundColor(dotColor);
			}
		}
	}
	
	@Override
	public boolean processCommand(final int cmdId, final Message2 param1, final Message2 param2) {
		boolean result = false;
		
		switch (cmdId) {
		case 228:{
			updateColors();
			result = true;
		}break;
		}
		
		return result;
	}

}

/*
 * Wraps SeekBar so that it re-enables itself at the start of each touch dispatch; the other
 * overrides only call the superclass.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

class SeekBarEx extends SeekBar {
	public SeekBarEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SeekBarEx(Context context) {
		super(context);
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean ret;
		// Enabling before dispatch lets the bar respond to touch even after something has disabled
		// it.
		this.setEnabled(true);
		ret = super.dispatchTouchEvent(ev);
		return ret;
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}
}

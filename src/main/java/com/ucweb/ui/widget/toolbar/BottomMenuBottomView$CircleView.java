/*
 * Draws one anti-aliased dot with a 6dp radius, centered in its bounds, in the color given through
 * setBackgroundColor.
 */
package com.ucweb.ui.widget.toolbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.ucweb.util.DensityUtil;

public class BottomMenuBottomView$CircleView extends View {
	final BottomMenuBottomView owner;
	
	private int color;
	
	private final int radius = DensityUtil.dpToPx(6);
	
	public BottomMenuBottomView$CircleView(BottomMenuBottomView owner, Context context) {
		super(context);
		this.owner = owner;
	}
	
	@Override
	public void setBackgroundColor(int color) {
		// The color is kept for draw instead of becoming a View background, and invalidate
		// schedules a redraw.
		this.color = color;
		
		invalidate();
	}
	
	@Override
	public void draw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setAntiAlias(true);

		// super.draw is not called, so the circle is the only thing painted.
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
	}
}

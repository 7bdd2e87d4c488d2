/*
 * Touch listener that records the latest down, move and up coordinates relative to the view,
 * without consuming events, since onTouch always returns false. Only the down point is exposed,
 * and getTouchPoint returns the same object as getDownPoint. Callers get the live PointF, which
 * the next ACTION_DOWN overwrites.
 */
package com.ucweb.activity;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

public final class TouchPointTracker implements View.OnTouchListener {
	private PointF downPoint = new PointF();
    private PointF movePoint = new PointF();
    private PointF upPoint = new PointF();
    
	public final PointF getDownPoint() {
		return this.downPoint;
	}

	public final PointF getTouchPoint() {
		return this.downPoint;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downPoint.x = event.getX();
            downPoint.y = event.getY();         
            break;
        case MotionEvent.ACTION_MOVE:
            movePoint.x = event.getX();
            movePoint.y = event.getY(); 
            break;
        case MotionEvent.ACTION_UP:
            upPoint.x = event.getX();
            upPoint.y = event.getY();         
            break;
        }
        return false;
	}
}

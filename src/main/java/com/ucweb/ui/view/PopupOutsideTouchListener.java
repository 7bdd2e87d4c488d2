/*
 * Callback for touches that land outside the popup content.
 */
package com.ucweb.ui.view;

import android.view.MotionEvent;

public interface PopupOutsideTouchListener {
	public void onOutsideTouch(MotionEvent motionevent);
}

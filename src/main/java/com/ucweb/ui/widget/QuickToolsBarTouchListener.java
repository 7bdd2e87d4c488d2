/*
 * Passes touches to the gesture detector only in states 3, 4 and 7 and returns its result. In any
 * other state the touch is reported as not consumed.
 */
package com.ucweb.ui.widget;

import android.view.MotionEvent;
import android.view.View;

final class QuickToolsBarTouchListener implements View.OnTouchListener {
  final QuickToolsBar bar;
  
  QuickToolsBarTouchListener(QuickToolsBar bar) {
    this.bar = bar;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    boolean consumed = false;
    switch (this.bar.state) {
    case 3:
    case 4:
    case 7:
      consumed = this.bar.gestureDetector.onTouchEvent(event);
    }
    return consumed;
  }
}

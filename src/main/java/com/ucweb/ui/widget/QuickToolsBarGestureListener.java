/*
 * Handles a long press while the bar is unfolded (state 3 or 4). It cancels the ongoing touch,
 * tells the parent through message 936, and moves the bar to an editing state.
 */
package com.ucweb.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ucweb.base.Message2;

final class QuickToolsBarGestureListener extends GestureDetector.SimpleOnGestureListener {
  final QuickToolsBar bar;
  
  QuickToolsBarGestureListener(QuickToolsBar bar) {
    this.bar = bar;
  }
  
  @Override
  public final void onLongPress(MotionEvent event) {
    Message2 message;
    switch (this.bar.state) {
    case 3:
      // Action 3 is MotionEvent.ACTION_CANCEL. Dispatching it lets children drop the pending press
      // before editing starts.
      event.setAction(3);
      this.bar.dispatchTouchEvent(event);
      message = Message2.obtain();
      // Key 413 is true from state 3 and false from state 4. State 3 leads to 5 and state 4 to 6.
      message.put(413, true);
      this.bar.parent.handleMessage(936, message, null);
      message.recycle();
      QuickToolsBar.changeState(this.bar, 5);
      break;
    case 4:
      event.setAction(3);
      this.bar.dispatchTouchEvent(event);
      message = Message2.obtain();
      message.put(413, false);
      this.bar.parent.handleMessage(936, message, null);
      message.recycle();
      QuickToolsBar.changeState(this.bar, 6);
      break;
    }
  }
}

/*
 * Hands touch events to a WebContainer through a request and reply message pair, and returns the
 * container's answer as the handled result.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.view.MotionEvent;

import com.ucweb.base.Message2;
import com.ucweb.ui.flux.util.compat.FrameLayoutCompat;

final class TouchInterceptLayout extends FrameLayoutCompat {
  final WebContainer container;

  public TouchInterceptLayout(final WebContainer container, final Context context) {
    super(context);
    this.container = container;
  }

  @Override
  public boolean handleTouchEvent(final MotionEvent event) {
    boolean result = false;
    // The event goes under key 42 with code 175. The answer is read from key 43 of the reply, and
    // false is used when the container sets nothing.
    Message2 message = Message2.obtain().put(42, event);
    Message2 reply = Message2.obtain();
    container.handleMessage(175, message, reply);
    result = (Boolean)Message2.get(reply, 43, Boolean.valueOf(false));
    // Both pooled messages are recycled only after the answer has been read from the reply.
    message.recycle();
    reply.recycle();
    return result;
  }
}

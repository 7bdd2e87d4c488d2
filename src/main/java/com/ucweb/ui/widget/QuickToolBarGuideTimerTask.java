/*
 * Timer task that runs on the Timer's thread and only sends a what=1 message to the guide's
 * handler, which does the actual work.
 */
package com.ucweb.ui.widget;

import android.os.Message;

import java.util.TimerTask;

final class QuickToolBarGuideTimerTask extends TimerTask {
  final QuickToolBarUserGuide guide;
  
  QuickToolBarGuideTimerTask(QuickToolBarUserGuide guide) {
    this.guide = guide;
  }
  
  @Override
  public final void run() {
    Message msg = new Message();
    msg.what = 1;
    guide.handler.sendMessage(msg);
  }
}

/*
 * Runs on the handler's thread. Only for what equal to 1 does it send command 488 to the guide's
 * command handler, and only if the guide has not been dismissed by then.
 */
package com.ucweb.ui.widget;

import android.os.Handler;
import android.os.Message;

final class QuickToolBarGuideHandler extends Handler {
  final QuickToolBarUserGuide guide;
  
  QuickToolBarGuideHandler(QuickToolBarUserGuide guide) {
    this.guide = guide;
  }
  
  @Override
  public final void handleMessage(Message msg) {
    super.handleMessage((Message)msg);
    if (msg.what == 1 && !this.guide.guideDismissed) {
      this.guide.commandHandler.handleMessage(488, null, null);
    }
  }
}

/*
 * On any click, sends message 886 with a freshly obtained Message2 to the widget's handler, then
 * recycles the message.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.base.Message2;

final class UserCenterClickListener implements android.view.View.OnClickListener {

    final UserPersonalCenterWidget widget;

    UserCenterClickListener(UserPersonalCenterWidget upcw) {
        widget = upcw;
    }

    @Override
    public final void onClick(View view) {
        Message2 msg = Message2.obtain();
        widget.handler.handleMessage(886, msg, null);
        
        msg.recycle();
    }
}

/*
 * Routes clicks on the find bar's close, backward and forward buttons to the find widget's
 * callback as messages 1063, 1062 and 1061. One pooled Message2 is obtained per click and recycled
 * at the end whichever branch ran. Close and unknown ids leave it empty. Backward and forward
 * first clear focus from the input, then put a direction flag under key 223: false for backward,
 * true for forward.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.UCMobile.labs.R;
import com.ucweb.base.Message2;

final class FindButtonClickListener implements View.OnClickListener {
    final TextFindWidget findWidget;

    FindButtonClickListener(TextFindWidget findWidget) {
        this.findWidget = findWidget;
    }

    @Override
    public final void onClick(View v) {
        Message2 msg = Message2.obtain();
        switch (v.getId()) {
            case R.id.find_close:
                this.findWidget.callback.handleMessage(1063, null, null);
                break;
            case R.id.find_backward:
                this.findWidget.findInput.clearFocus();
                msg.put(223, Boolean.valueOf(false));
                this.findWidget.callback.handleMessage(1062, msg, null);
                break;
            case R.id.find_forward:
                this.findWidget.findInput.clearFocus();
                msg.put(223, Boolean.valueOf(true));
                this.findWidget.callback.handleMessage(1061, msg, null);
                break;
            default:
                break;
        }
        // Recycled after handleMessage returns, so the callback must not keep a reference to msg.
        msg.recycle();
    }
}

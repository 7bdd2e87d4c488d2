/*
 * Handles a tap on the forgot-password control by resolving a URL through buildRequest and, when
 * one comes back, sending it to the login widget's handler as command 875.
 */
package com.ucweb.ui.view.dialog;

import android.text.TextUtils;
import android.view.View;

import com.ucweb.base.Message2;

final class ForgotPasswordClickListener implements View.OnClickListener {
    final DialogUserLoginWidget loginWidget;

    ForgotPasswordClickListener(DialogUserLoginWidget widget) {
        this.loginWidget = widget;
    }

    @Override
    public final void onClick(View v) {
        String url = DialogUserLoginWidget.buildRequest("ucop_user_forget_password_url");
        if(!TextUtils.isEmpty(url)) {
            // The URL goes under key 6. The params object is recycled as soon as handleMessage
            // returns, so the handler must not keep it.
            Message2 params = Message2.obtain().put(6, url);
            this.loginWidget.messageHandler.handleMessage(875, params, null);
            params.recycle();
        }
    }
}

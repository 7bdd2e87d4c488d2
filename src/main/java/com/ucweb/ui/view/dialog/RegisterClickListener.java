/*
 * Handles a tap on the register control. It resolves the registration URL through buildRequest
 * and, only if the URL is non-empty, passes it under key 6 to the login widget's handler as
 * command 873.
 */
package com.ucweb.ui.view.dialog;

import android.text.TextUtils;
import android.view.View;

import com.ucweb.base.Message2;

final class RegisterClickListener implements View.OnClickListener {
    final DialogUserLoginWidget loginWidget;

    RegisterClickListener(DialogUserLoginWidget widget) {
        this.loginWidget = widget;
    }

    @Override
    public final void onClick(View v) {
        String url = DialogUserLoginWidget.buildRequest("ucop_user_register_url");
        if(!TextUtils.isEmpty(url)) {
            Message2 params = Message2.obtain().put(6, url);
            this.loginWidget.messageHandler.handleMessage(873, params, null);
            params.recycle();
        }
    }
}

/*
 * On a login tap, reads the account text, the password text and the remember-me check state from
 * the widget, and passes all three to submitLogin together with the widget.
 */
package com.ucweb.ui.view.dialog;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {
    final DialogUserLoginWidget loginWidget;

    LoginClickListener(DialogUserLoginWidget widget) {
        this.loginWidget = widget;
    }

    @Override
    public final void onClick(View v) {
        String username = this.loginWidget.accountInput.getText().toString();
        String password = this.loginWidget.passwordInput.getText().toString();
        Boolean saveInfo = this.loginWidget.rememberCheckBox.isChecked();
        DialogUserLoginWidget.submitLogin(this.loginWidget, username, password, saveInfo);
    }
}

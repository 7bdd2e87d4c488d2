/*
 * Reports a click on the content view's icon container by sending an empty message to its handler
 * and recycling the message once the handler returns.
 */
package com.ucweb.ui.searchbox;

import android.view.View;

import com.ucweb.base.Message2;

final class InputActionClickListener implements View.OnClickListener {
    final SearchContentView contentView;
    InputActionClickListener(SearchContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    public final void onClick(View view) {
        Message2 message = Message2.obtain();
        contentView.handler.handleMessage(761, message, null);
        message.recycle();
    }
}

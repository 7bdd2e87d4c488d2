/*
 * Any click sends message 0x122 with no payload to the widget's message handler.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class WebTabSetClickListener implements View.OnClickListener {
    WebTabSetClickListener(WebTabSetWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View v) {
        widget.messageHandler.handleMessage(0x122, null, null);
    }

    final WebTabSetWidget widget;
}

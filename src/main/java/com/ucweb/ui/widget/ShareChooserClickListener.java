/*
 * Click listener that has the share widget's message handler send message 923, whichever view was
 * clicked.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class ShareChooserClickListener implements View.OnClickListener {
    final ShareChooserWidget shareWidget;

    ShareChooserClickListener(ShareChooserWidget shareChooserWidget) {
        this.shareWidget = shareChooserWidget;
    }

    @Override
    public final void onClick(View view) {
        this.shareWidget.messageHandler.handleMessage(923, null, null);
    }
}

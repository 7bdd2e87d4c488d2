/*
 * Click listener that sends message 950, with no payload, to the settings page's listener
 * whichever view was clicked.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class SystemSettingsPageClickListener implements View.OnClickListener {
    final SystemSettingsPage page;

    SystemSettingsPageClickListener(SystemSettingsPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        this.page.listener.handleMessage(950, null, null);
    }
}

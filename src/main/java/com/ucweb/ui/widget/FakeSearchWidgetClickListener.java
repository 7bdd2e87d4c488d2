/*
 * Click handler for the fake search widget: it switches the shared suggestion source hub to mode 2
 * and then sends command 1140.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.ui.widget.navisuggestor.SuggestSourceHub;

final class FakeSearchWidgetClickListener implements android.view.View.OnClickListener {
    final FakeSearchWidget widget;

    FakeSearchWidgetClickListener(FakeSearchWidget fakesearchwidget) {
        widget = fakesearchwidget;
    }

    @Override
    public final void onClick(View view) {
        // The mode is set before the command is sent, so anything that reads it while handling
        // 1140 finds mode 2.
        SuggestSourceHub.getInstance().setSourceMode(2);
        widget.commandHandler.handleMessage(1140, null, null);
    }
}

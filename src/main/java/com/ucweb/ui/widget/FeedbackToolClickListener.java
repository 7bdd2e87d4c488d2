/*
 * Click handler that sends message 0 with no arguments to the feedback tool's command handler
 * whenever the bound view is clicked.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class FeedbackToolClickListener implements android.view.View.OnClickListener {
    final FeedbackTool tool;

    FeedbackToolClickListener(FeedbackTool feedbacktool) {
        tool = feedbacktool;
    }

    @Override
    public final void onClick(View view) {
        tool.commandHandler.handleMessage(0, null, null);
    }
}

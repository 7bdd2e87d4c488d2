package com.ucweb.controller;

import com.ucweb.ui.handler.UiHandler;

/**
 * Runs once the first-run setup report is sent: startup goes on with the terms of use, or with the
 * UI frame when they were accepted before.
 */
final class FirstRunTask implements Callback {
    final LifeCycleManager manager;

    FirstRunTask(LifeCycleManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onFinished() {
        // The activity may have gone while the report was sent.
        if (manager.state != 2 || manager.messageTarget == null) {
            return;
        }
        if (!LifeCycleManager.hasAcceptedTerms()) {
            manager.messageTarget.handleMessage(30, null, null);
            manager.state = 3;
        } else {
            manager.messageTarget.handleMessage(33, null, null);
            manager.state = LifeCycleManager.STATE_SHOW_UI_FRAME;
            // The frame's first layout (message 58) went by under the launch page: check now.
            UiHandler.postDelayed(new ShowCheckRunnable(manager), 30L);
        }
    }
}

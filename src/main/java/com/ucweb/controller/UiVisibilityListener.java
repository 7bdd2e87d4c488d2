package com.ucweb.controller;

import android.view.View;

/**
 * Tells the browser when the system bars are shown or hidden (message 24 refreshes the screen
 * metrics).
 */
final class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final LifeCycleManager manager;

    UiVisibilityListener(LifeCycleManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        if (manager.messageTarget != null) {
            manager.messageTarget.handleMessage(24, null, null);
        }
    }
}

package com.ucweb.ui.widget.speedMode;

/**
 * After a mode switch the dashboard is refreshed, since what it shows depends on the mode.
 */
final class SpeedModeChangeHandler implements OnSpeedModeChangeListener {
    final SpeedModeWidget widget;

    SpeedModeChangeHandler(SpeedModeWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onSpeedModeChanged() {
        this.widget.dashboard.refresh();
        // The speed-mode state applies the new mode (1100 -> proxy settings).
        this.widget.observer.handleMessage(1100, null, null);
    }
}

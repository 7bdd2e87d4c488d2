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
    }
}

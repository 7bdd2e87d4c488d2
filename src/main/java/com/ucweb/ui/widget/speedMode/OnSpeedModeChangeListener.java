package com.ucweb.ui.widget.speedMode;

/**
 * Told after the user switched speed mode on or off.
 */
public interface OnSpeedModeChangeListener {
    void onSpeedModeChanged();
}

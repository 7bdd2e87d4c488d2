/*
 * Delayed hide for the widget that does nothing once cancelHide has already finished the
 * transition.
 */
package com.ucweb.plugin.nightmode;

final class WidgetHideTask implements Runnable {
    final NightModeSwitchWidget widget;

    WidgetHideTask(NightModeSwitchWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void run() {
        if (this.widget.transitioning) {
            this.widget.finishHide();
        }
    }
}

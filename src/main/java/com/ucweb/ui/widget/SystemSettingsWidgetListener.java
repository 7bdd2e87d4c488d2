/*
 * Finishes a settings-widget transition when its animation ends, according to the widget's state.
 * State 2 hides the secondary view and sets state 0, and state 3 hides the primary view and sets
 * state 1. Other states are left unchanged, and the inverted flag is not consulted.
 */
package com.ucweb.ui.widget;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;

final class SystemSettingsWidgetListener extends AnimatorListener {
    final SystemSettingsWidget widget;

    SystemSettingsWidgetListener(SystemSettingsWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onAnimationEnd(Animator animation, boolean inverted) {
        switch (this.widget.state) {
            case 2:
                this.widget.hideSecondary();
                this.widget.setState(0);
                break;
            case 3:
                SystemSettingsWidget.hidePrimary(this.widget);
                this.widget.setState(1);
                break;
            default:
        }
    }
}

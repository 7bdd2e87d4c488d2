/*
 * Reacts to the end of the widget's backdrop fade. After a fade-in it reports the mode as message
 * 3 and schedules hideTask 600 ms out; after a fade-out it sends message 4. wasCancelled is not
 * checked.
 */
package com.ucweb.plugin.nightmode;

import com.ucweb.base.Message2;
import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;

final class WidgetAnimationListener extends AnimatorListener {
    final NightModeSwitchWidget widget;

    WidgetAnimationListener(NightModeSwitchWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onAnimationEnd(Animator animation, boolean wasCancelled) {
        // This must come first: message 3 runs finishHide, which sets the listener again for the
        // fade-out, and clearing it afterwards would lose that.
        this.widget.backdropFadeAnim.listener(null);

        if (this.widget.transitioning) {
            Message2 msg = Message2.obtain().put(259, Boolean.valueOf(this.widget.nightEnabled));
            this.widget.handler.handleMessage(3, msg, null);
            msg.recycle();
            this.widget.postDelayed(this.widget.hideTask, 600);
        } else {
            this.widget.handler.handleMessage(4, null, null);
        }
    }
}

/*
 * Restarts the weather icon animation each time it ends while the view's flipping flag is set. The
 * icon keeps looping until WeatherInfoUpdateListener clears the flag.
 */
package com.ucweb.weather;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;

final class FlipLoopListener extends AnimatorListener {
    final WeatherView view;

    FlipLoopListener(WeatherView view) {
        super();
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean canceled) {
        if (this.view.flipping) {
            this.view.flipAnimation.start();
        }
    }
}

/*
 * Runs when a flip animation ends. It hides the page that has just slid out, which the index still
 * reports as current, and replaces any pending flip with one due in 4000 ms.
 */
package com.ucweb.weather;

import android.view.View;

import com.ucweb.ui.handler.UiHandler;

final class AlertFlipListener implements FlipListener {
    final AlertFlipper flipper;

    AlertFlipListener(AlertFlipper flipper) {
        super();
        this.flipper = flipper;
    }

    @Override
    public final void onFinished() {
        this.flipper.getChildAt(this.flipper.index.getCurrent()).setVisibility(View.INVISIBLE);
        UiHandler.removeCallbacks(this.flipper.flipRunnable);
        UiHandler.postDelayed(this.flipper.flipRunnable, 4000L);
    }
}

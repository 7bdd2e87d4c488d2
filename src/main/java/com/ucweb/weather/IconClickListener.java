/*
 * Handles taps on the weather icon cell by starting the icon animation loop and sending message
 * 1120.
 */
package com.ucweb.weather;

import android.view.View;

import com.ucweb.ui.flux.animation.Animator;

final class IconClickListener implements View.OnClickListener {
    final WeatherView owner;

    IconClickListener(WeatherView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if(this.owner.flipAnimation == null) {
            // Built on the first tap only: it runs from 0 to 360 over 500 ms, and FlipLoopListener
            // restarts it.
            this.owner.flipAnimation = Animator.create(9, new Object[]{this.owner.weatherIcon}).from(0).to(360).setDuration(500).setRepeatCount(1).addListener(new FlipLoopListener( this.owner)).build();
        }

        // Set before start, so the loop listener keeps restarting the animation.
        owner.flipping = true;
        this.owner.flipAnimation.start();
        this.owner.messageHandler.handleMessage(1120, null, null);
    }
}

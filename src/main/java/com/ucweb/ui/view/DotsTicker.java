/*
 * Advances the dots view's phase by one, wrapping at dotCount, then requests a redraw.
 */
package com.ucweb.ui.view;

final class DotsTicker implements Runnable {

    final LaunchPageDotsAnimationView dotsView;
    DotsTicker(LaunchPageDotsAnimationView dotsView) {
        this.dotsView = dotsView;
    }
    @Override
    public void run() {
        dotsView.phase = (++dotsView.phase) % dotsView.dotCount;
        dotsView.invalidate();
    }

}

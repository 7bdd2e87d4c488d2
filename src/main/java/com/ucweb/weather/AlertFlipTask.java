/*
 * Posted after each finished flip. It advances the page index before starting the next flip,
 * because showCurrentPage reads the index.
 */
package com.ucweb.weather;

final class AlertFlipTask implements Runnable {
    final AlertFlipper flipper;

    AlertFlipTask(AlertFlipper flipper) {
        super();
        this.flipper = flipper;
    }

    @Override
    public final void run() {
        this.flipper.index.advance();
        this.flipper.showCurrentPage();
    }
}

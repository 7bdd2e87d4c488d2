package com.ucweb.web.bridge;

/**
 * Reruns PrimePlugin's page script every 100 ms until paused. onCommand cancels any queued run
 * before starting one, so only one loop runs at a time.
 */
final class PrimeRefreshRunnable implements Runnable {

    final PrimePlugin plugin;

    PrimeRefreshRunnable(final PrimePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void run() {
        final PrimePlugin p = plugin;
        if (!p.paused) {
            p.evaluate(p.pageScript);
            p.postDelayed(p.pollTask, 100);
        }
    }

}

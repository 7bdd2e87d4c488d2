/*
 * Measures milliseconds since construction or since the last logElapsed call, which restarts the
 * clock.
 */
package com.ucweb.util;

public final class ElapsedTimer {
    private long startTime;
    private String name;
    private int count;

    public ElapsedTimer(String name) {
        this.name = name;
        reset();
    }

    private void reset() {
        startTime = System.currentTimeMillis();
        count = 0;
    }

    /**
     * Takes the interval from the stored start to now, then reset() starts the next interval from
     * this moment and zeroes count.
     */
    public final void logElapsed(String tag) {
        long endTime = System.currentTimeMillis();
        long startTime = this.startTime;
        String name = this.name;
        String message = tag + "|used time: %d |count: %d";
        Object[] args = new Object[] {endTime - startTime, count};
        reset();
    }
}

/*
 * Tracks the current and next page of a sequence that loops back to page 0.
 */
package com.ucweb.weather;

public final class CircularPageIndex implements PageIndex {

    private int current;

    private int next;

    private int size;

    @Override
    public final void reset(int size) {
        this.size = size;
        this.current = 0;
        this.next = current + 1;
    }

    @Override
    public final int getCurrent() {
        return this.current;
    }

    @Override
    public final int getNext() {
        return this.next;
    }

    @Override
    public final void advance() {
        // After reset(3) the pairs run 0,1 then 1,2 then 2,0 then 0,1. AlertFlipper only resets it
        // with at least two pages.
        this.current = next;

        // wrap around to the first page
        this.next++;
        if (this.next == this.size) {
            this.next = 0;
        }
    }
}

/*
 * Page position contract that AlertFlipper uses to pick which two pages flip.
 */
package com.ucweb.weather;

public interface PageIndex {

    void reset(int totalPages);

    int getCurrent();

    int getNext();

    void advance();
}

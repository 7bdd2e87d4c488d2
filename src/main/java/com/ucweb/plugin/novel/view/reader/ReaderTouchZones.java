/*
 * Holds the rectangles the reader widget hit-tests taps against: primaryZone is checked directly,
 * and zones holds two references chosen by selectLayout. Because zones stores references to these
 * Rect objects, changing the bounds of a referenced Rect changes what a tap in zones matches.
 */
package com.ucweb.plugin.novel.view.reader;

import android.graphics.Rect;

public final class ReaderTouchZones {

    Rect[] zones;
    Rect primaryZone;
    Rect defaultZone;
    Rect secondaryZone;
    Rect unusedZone;
    Rect alternateZone;

    public ReaderTouchZones() {
        zones = new Rect[2];
        primaryZone = new Rect();
        defaultZone = new Rect();
        secondaryZone = new Rect();
        unusedZone = new Rect();
        alternateZone = new Rect();
        zones[0] = defaultZone;
        zones[1] = secondaryZone;
    }

    /**
     * Id 1 puts alternateZone in the first slot, and every other id restores defaultZone; the
     * second slot is secondaryZone either way, and unusedZone is never placed in zones.
     */
    public final void selectLayout(int layoutId) {
        switch (layoutId) {
            case 1: {
                zones[0] = alternateZone;
                zones[1] = secondaryZone;
                break;
            }
            default: {
                zones[0] = defaultZone;
                zones[1] = secondaryZone;
                break;
            }
        }
    }

}

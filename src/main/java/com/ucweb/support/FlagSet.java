/*
 * Unpacks the lowest four bits of an int into four booleans, one for each bit value, and ignores
 * higher bits. For example, fromBits(10), which is binary 1010, sets bit2 and bit8.
 */
package com.ucweb.support;

public final class FlagSet {

    public static FlagSet fromBits(int bits) {
        FlagSet set = new FlagSet();
        if ((bits & 1) > 0) {
            set.bit1 = true;
        }
        if ((bits & 2) > 0) {
            set.bit2 = true;
        }
        if ((bits & 4) > 0) {
            set.bit4 = true;
        }
        if ((bits & 8) > 0) {
            set.bit8 = true;
        }
        return set;
    }

    public boolean bit1 = false;
    public boolean bit2 = false;
    public boolean bit4 = false;
    public boolean bit8 = false;
}

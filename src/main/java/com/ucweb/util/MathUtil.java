/*
 * Integer clamping, an inclusive range test and a tolerant float comparison.
 */
package com.ucweb.util;

public final class MathUtil
{
    public static int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }
    public static boolean inRange(int value, int max) {
        return value >= 0 && value <= max;
    }
    /**
     * True only when big exceeds small by more than 0.0001.
     */
    public static boolean isSignificantlyGreater(float small, float big) {
        return big - small > 0.0001f;
    }
}

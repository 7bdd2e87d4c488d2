/*
 * Caches screen size, orientation and the adjusted density values from DisplayUtil once, at class
 * load. Width and height for the current orientation come from swapping the cached pair. It also
 * keeps a last-seen width and height whose setters report whether the value changed.
 */
package com.ucweb.util;

import android.graphics.Point;

import com.ucweb.base.AppContext;

/**
 * Screen Utilities
 */
public final class ScreenUtil {

    private static int screenWidth = 0, screenHeight = 0;
    private static int orientation;
    private static double density = 0;
    public static int densityDpi = 0;
    public static float scaledDensity = 0;
    private static int lastWidth = 0, lastHeight = 0;

    static {
        Point p = DisplayUtil.getRealScreenSize();
        screenWidth = p.x;
        screenHeight = p.y;
        orientation = AppContext.getResources().getConfiguration().orientation;
        density = DisplayUtil.getDisplayMetrics2().density;
        densityDpi = DisplayUtil.getDisplayMetrics2().densityDpi;
        // These are copies taken once, so later calls to DisplayUtil.refreshScaledDensity don't
        // change them. getXdpi and getYdpi, by contrast, read the live metrics.
        scaledDensity = DisplayUtil.getDisplayMetrics2().scaledDensity;
    }

    /**
     * @return the density dpi
     */
    public static int getDensityDpi() {
        return densityDpi;
    }

    public static double getDensity() {
        return density;
    }

    public static double getScaledDensity() {
        return scaledDensity;
    }

    public static double getXdpi() {
        return DisplayUtil.getDisplayMetrics2().xdpi;
    }

    public static double getYdpi() {
        return DisplayUtil.getDisplayMetrics2().ydpi;
    }

    /**
     * @return adaptive width
     */
    public static int getWidth() {
        // If the orientation differs from the one at load time, the pair is swapped: a screen
        // loaded in portrait at 1080x1920 returns width 1920 in landscape.
        return orientation == AppContext.getResources().getConfiguration().orientation ? screenWidth
                : screenHeight;
    }

    /**
     * @return adaptive height
     */
    public static int getHeight() {
        return orientation == AppContext.getResources().getConfiguration().orientation ? screenHeight
                : screenWidth;
    }

    public static int getLastWidth() {
        return lastWidth;
    }

    public static int getLastHeight() {
        return lastHeight;
    }

    public static boolean setLastWidth(int lastWidth) {
        boolean change = false;
        // Returns true only when the stored value actually changes, so callers can skip work on
        // repeats.
        if (ScreenUtil.lastWidth != lastWidth) {
            ScreenUtil.lastWidth = lastWidth;
            change = true;
        }
        return change;
    }

    public static boolean setLastHeight(int lastHeight) {
        boolean change = false;
        if (ScreenUtil.lastHeight != lastHeight) {
            ScreenUtil.lastHeight = lastHeight;
            change = true;
        }
        return change;
    }
}

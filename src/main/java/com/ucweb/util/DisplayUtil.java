/*
 * Computes corrected display metrics once, at class load. It picks the most plausible dpi among
 * densityDpi, xdpi and ydpi, derives the physical diagonal in inches from the real pixel size, and
 * stores a DisplayMetrics copy whose density matches that dpi. Screens under 10 inches then have
 * their density shrunk by a size-dependent factor. The static block's order matters: screenSize
 * must be set before computeScreenInches, which also fills widthInches and heightInches.
 */
package com.ucweb.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.Display;

import com.ucweb.base.AppContext;

import java.lang.reflect.Method;

public final class DisplayUtil {
    
    /**
     * Paired by index with densityScales: a diagonal below 5.2 inches gets 0.85, below 7.9 gets
     * 0.9, and below 10.0 gets 0.95.
     */
    private static final float[] sizeBreakpoints = new float[] { 5.2f, 7.9f, 10.0f };
    private static final float[] densityScales = new float[] { 0.85f, 0.9f, 0.95f };
    
    private static final boolean isBelowTabletSize;
    private static final boolean isBelowLargeSize;
    private static final boolean isPhoneSize;
    
    private static final DisplayMetrics rawMetrics;
    private static final DisplayMetrics adjustedMetrics;
    private static Point screenSize;
    private static float screenInches;
    private static float widthInches;
    private static float heightInches;
    /**
     * Paired by index with densityTolerances. A dpi matches a bucket when it is strictly within
     * that bucket's tolerance: 300 matches 320 because 20 < 40, but 200 matches none.
     */
    private static final int[] densityBuckets = new int[] { 120, 160, 240, 320, 480 };
    private static final int[] densityTolerances = new int[] { 10, 20, 40, 40, 60 };
    
    static {
        rawMetrics = new DisplayMetrics();
        adjustedMetrics = new DisplayMetrics();
        rawMetrics.setTo(AppContext.getResources().getDisplayMetrics());
        adjustedMetrics.setTo(rawMetrics);
        
        // getRealScreenSize returns 0x0 when there is no activity, so the sizes below expect
        // AppContext to hold one when this class first loads.
        screenSize = getRealScreenSize();
        screenInches = computeScreenInches();
        // Dividing the pixel diagonal by the diagonal in inches gives back the chosen reference
        // dpi. For 1080x1920 at 480 dpi, 2202.9 px over 4.59 in is 480, so density becomes 3.0.
        float adjustedDpi = (float) Math.sqrt(screenSize.x * screenSize.x + screenSize.y * screenSize.y) / screenInches;
        adjustedMetrics.densityDpi = (int) adjustedDpi;
        adjustedMetrics.density = adjustedDpi / 160.0f;
        
        isBelowTabletSize = MathUtil.isSignificantlyGreater(screenInches, 6.5f);
        isBelowLargeSize = MathUtil.isSignificantlyGreater(screenInches, 5.0f);
        isPhoneSize = screenInches < 10.0f;
        
        if (isPhoneSize) {
            applyDensityAdjustment();
            refreshScaledDensity();
        }
    }
    
    private static boolean matchesDensityBucket(int dpi) {
        boolean found = false;
        for (int i = 0; i < densityBuckets.length; i++) {
            if (Math.abs(dpi - densityBuckets[i]) < densityTolerances[i]) {
                found = true;
                break;
            }
        }
        return found;
    }
    
    private static boolean isOutOfDensityRange(int dpi) {
        return dpi < densityBuckets[0] || dpi > densityBuckets[densityBuckets.length - 1];
    }
    
    @SuppressLint("FloatMath")
    private static float computeScreenInches() {
        int densityDpi = rawMetrics.densityDpi;
        int xDpi = (int) rawMetrics.xdpi;
        int yDpi = (int) rawMetrics.ydpi;
        boolean densityInBucket = matchesDensityBucket(densityDpi);
        boolean xInBucket = matchesDensityBucket(xDpi);
        boolean yInBucket = matchesDensityBucket(yDpi);
        // Starts from densityDpi. If that fits no bucket, the first of xdpi or ydpi that does fit
        // is used instead. If it does fit and the two physical dpis agree within 20, a physical
        // dpi that is off-bucket but still inside 120..480 is preferred.
        DpiSource fromSource = DpiSource.DensityDpi;
        if (!densityInBucket) {
            if (xInBucket) {
                fromSource = DpiSource.Xdpi;
            } else if (yInBucket) {
                fromSource = DpiSource.Ydpi;
            }
        } else if (Math.abs(xDpi - yDpi) < 20) {
            if (!xInBucket && !isOutOfDensityRange(xDpi)) {
                fromSource = DpiSource.Xdpi;
            } else if (!yInBucket && !isOutOfDensityRange(yDpi)) {
                fromSource = DpiSource.Ydpi;
            }
        } else {
            fromSource = DpiSource.DensityDpi;
        }
        float referenceDpi;
        switch (fromSource) {
            case Xdpi:
                referenceDpi = rawMetrics.xdpi;
                break;
            case Ydpi:
                referenceDpi = rawMetrics.ydpi;
                break;
            default:
                referenceDpi = rawMetrics.densityDpi;
                break;
        }
        widthInches = screenSize.x / referenceDpi;
        heightInches = screenSize.y / referenceDpi;
        return FloatMath.sqrt(widthInches * widthInches + heightInches * heightInches);
    }
    
    private static void applyDensityAdjustment() {
        int breakpointCount = sizeBreakpoints.length;
        // Only the first breakpoint above the diagonal applies. Because this runs only for
        // diagonals under 10, one factor always applies: 4.59 in falls below 5.2, so density 3.0
        // becomes 2.55 and densityDpi becomes 408.
        for (int i = 0; i < breakpointCount; i++) {
            if (screenInches < sizeBreakpoints[i]) {
                adjustedMetrics.density *= densityScales[i];
                break;
            }
        }
        adjustedMetrics.densityDpi = (int) (160.0f * adjustedMetrics.density);
        adjustedMetrics.scaledDensity = adjustedMetrics.density * AppContext.getResources().getConfiguration().fontScale;
    }
    
    /**
     * Callers can rerun this after the font scale changes. On screens of 10 inches or more,
     * scaledDensity keeps the value copied from the raw metrics.
     */
    public static void refreshScaledDensity() {
        if (isPhoneSize) {
            adjustedMetrics.scaledDensity = adjustedMetrics.density * AppContext.getResources().getConfiguration().fontScale;
        }
    }
    
    public static int dpToPx(float dp) {
        return DimensionUtil.dpToPxInt(dp);
    }

    public static boolean isBelowTabletSize() {
        return isBelowTabletSize;
    }
    
    public static boolean isBelowLargeSize() {
        return isBelowLargeSize;
    }
    
    /**
     * Returns the shared instance, not a copy, so any change made through it is seen by every
     * reader.
     */
    public static DisplayMetrics getDisplayMetrics2() {
        return adjustedMetrics;
    }
    
    public static float getScreenInches() {
        return screenInches;
    }
    
    /**
     * Queried fresh on each call. API 13 to 16 reads the raw size by reflection and 17+ uses
     * getRealSize. Below 13, or on any exception, the size stays 0 and falls back to the metrics'
     * widthPixels and heightPixels.
     */
    @SuppressLint("NewApi")
    public static Point getRealScreenSize() {
        Display display;
        Point result;
        Activity context = AppContext.getActivity();
        if (context == null) {
            result = new Point(0, 0);
        } else {
            display = context.getWindowManager().getDefaultDisplay();
            result = new Point();
            int apiLevel = Build.VERSION.SDK_INT;
            if (apiLevel >= 13) {
                try {
                    if (apiLevel <= 16) {
                        Method getRawWidth = Display.class.getMethod("getRawWidth");
                        result.x = (Integer) getRawWidth.invoke(display);
                        Method getRawHeight = Display.class.getMethod("getRawHeight");
                        result.y = (Integer) getRawHeight.invoke(display);
                    } else {
                        display.getRealSize(result);
                    }
                } catch (Exception e) {
                }
            }
            if (result.x <= 0 || result.y <= 0) {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                result.x = dm.widthPixels;
                result.y = dm.heightPixels;
            }
        }
        return result;
    }
}

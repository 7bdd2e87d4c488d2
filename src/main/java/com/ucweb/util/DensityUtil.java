/*
 * Divides a design value by 1.82, then scales it by screen density and rounds to the nearest int.
 */
package com.ucweb.util;

public final class DensityUtil
{
    public static int dpToPx(int srcDpValue) {
        float dp = srcDpValue / 1.82F;
        return (int)(dp * DimensionUtil.getDensity() + 0.5F);
    }
}

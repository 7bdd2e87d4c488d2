/*
 * Pairs a float amount with a unit label and converts a raw byte count into the largest fitting
 * binary unit, rounded to the given number of decimals.
 */
package com.ucweb.util;

import java.math.BigDecimal;

public final class ByteSize
{
    private float value;
    private String unit;

    public ByteSize( float value, String unit )
    {
        this.value = value;
        this.unit = unit;
    }

    public final String getUnit()
    {
        return unit;
    }

    public final float getValue()
    {
        return value;
    }

    @Override
    public final String toString()
    {
        // Prints with no space between amount and unit, e.g. 1.5KB.
        return String.valueOf( value ) + unit;
    }

    /**
     * Thresholds are powers of 1024, and negative input becomes 0 B. E.g. 1536 bytes at scale 1
     * gives 1.5 KB, and 5 GB stays in GB because no larger unit exists.
     */
    public static ByteSize fromBytes(long bytes, int scale) {
        String unit;
        float value = (float) bytes;
        if (value < 0) {
            value = 0;
            unit = "B";
        } else if (value < 1024) {
            unit = "B";
        } else if (value < (1024 * 1024)) {
            value /= 1024;
            unit = "KB";
        } else if (value < (1024 * 1024 * 1024)) {
            value /= (1024 * 1024);
            unit = "MB";
        } else {
            value /= (1024 * 1024 * 1024);
            unit = "GB";

        }
        value = (new BigDecimal(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
        return new ByteSize( value, unit );
    }
}

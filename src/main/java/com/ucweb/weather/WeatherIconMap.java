/*
 * Maps weather condition codes to drawable resource ids, building the table on the first call.
 * Codes 0 through 35 and 53 have entries, and several codes share one id. Any other code,
 * including a negative one, returns -1, which WeatherView treats as a reason to keep the current
 * icon.
 */
package com.ucweb.weather;

import android.util.SparseIntArray;

public final class WeatherIconMap {
    private static SparseIntArray weatherIcons;

    public static int getWeatherIconRes(int weatherCode) {
        // Filled on the first call only; a new code needs its own put in this block.
        if (weatherIcons == null) {
            weatherIcons = new SparseIntArray();
            weatherIcons.put(0, 799355740);
            weatherIcons.put(1, 728580255);
            weatherIcons.put(2, 780372222);
            weatherIcons.put(3, 763077913);
            weatherIcons.put(4, 573663984);
            weatherIcons.put(5, 573663984);
            weatherIcons.put(6, 565685967);
            weatherIcons.put(7, 778947608);
            weatherIcons.put(8, 700821219);
            weatherIcons.put(9, 700821219);
            weatherIcons.put(10, 700821219);
            weatherIcons.put(11, 700821219);
            weatherIcons.put(12, 700821219);
            weatherIcons.put(13, 582680151);
            weatherIcons.put(14, 781419587);
            weatherIcons.put(15, 703293198);
            weatherIcons.put(16, 703293198);
            weatherIcons.put(17, 703293198);
            weatherIcons.put(18, 735552643);
            weatherIcons.put(19, 700821219);
            weatherIcons.put(20, 724347759);
            weatherIcons.put(21, 700821219);
            weatherIcons.put(22, 700821219);
            weatherIcons.put(23, 700821219);
            weatherIcons.put(24, 700821219);
            weatherIcons.put(25, 700821219);
            weatherIcons.put(26, 703293198);
            weatherIcons.put(27, 703293198);
            weatherIcons.put(28, 703293198);
            weatherIcons.put(29, 724347759);
            weatherIcons.put(30, 724347759);
            weatherIcons.put(31, 724347759);
            weatherIcons.put(32, 599251932);
            weatherIcons.put(33, 599251932);
            weatherIcons.put(34, 703293198);
            weatherIcons.put(35, 735552643);
            weatherIcons.put(53, 724347759);
        }
        // SparseIntArray.get returns a primitive int, which boxes to a non-null Integer, so a
        // missing code yields the -1 default.
        Integer drawableId = weatherIcons.get(weatherCode, -1);
        return drawableId == null ? -1 : drawableId.intValue();
    }
}

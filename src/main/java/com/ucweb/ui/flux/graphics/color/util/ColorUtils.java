package com.ucweb.ui.flux.graphics.color.util;

public final class ColorUtils {

    private ColorUtils() {
    }

    /** Blends two ARGB colours channel by channel; ratio 0 gives from, 1 gives to. */
    public static int blend(int from, int to, float ratio) {
        int a = channel(from >>> 24, to >>> 24, ratio);
        int r = channel((from >> 16) & 0xff, (to >> 16) & 0xff, ratio);
        int g = channel((from >> 8) & 0xff, (to >> 8) & 0xff, ratio);
        int b = channel(from & 0xff, to & 0xff, ratio);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int channel(int from, int to, float ratio) {
        return Math.max(0, Math.min(255, Math.round(from + (to - from) * ratio)));
    }
}

package com.ucweb.util;

/**
 * Source of the display scale factors and the size bounds.
 */
interface DisplayConfig {
    public float getDensityScale();
    public float getTextScale();
    public int getMinWidth();
    public int getMinHeight();
    public int getMaxWidth();
    public int getMaxHeight();
    public float getDensity();
    public int getDpi();
    public int getScreenWidth();
    public int getScreenHeight();
    public int getDeviceWidth();
    public int getDeviceHeight();
}

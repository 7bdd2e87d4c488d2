/*
 * Contract for display settings: density and text scale plus minimum and maximum width and height.
 */
package com.ucweb.util;

interface DisplayConfig {
    public float getDensityScale();
    public float getTextScale();
    public int getMinWidth();
    public int getMinHeight();
    public int getMaxWidth();
    public int getMaxHeight();
}

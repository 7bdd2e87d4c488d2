/*
 * Which reported dpi DisplayUtil.computeScreenInches uses to convert pixels to inches.
 */
package com.ucweb.util;

enum DpiSource {
    DensityDpi,
    Xdpi,
    Ydpi
}

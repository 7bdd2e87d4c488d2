package com.ucweb.util;

import com.ucweb.base.AppContext;
import com.ucweb.base.ConfigCenter;

/**
 * Reads ConfigCenter settings on every call, so later changes are picked up. The scales default to
 * 1.0 and the bounds to 0.
 */
public final class ConfigDisplayConfig implements DisplayConfig {

    @Override
    public float getDensityScale() {
        return (float) ConfigCenter.getInstance().getSettings().getDouble(34, 1.0d);
    }

    @Override
    public float getTextScale() {
        return (float) ConfigCenter.getInstance().getSettings().getDouble(3, 1.0d);
    }

    @Override
    public int getMinWidth() {
        return ConfigCenter.getInstance().getSettings().getInt(5, 0);
    }

    @Override
    public int getMinHeight() {
        return ConfigCenter.getInstance().getSettings().getInt(6, 0);
    }

    @Override
    public int getMaxWidth() {
        return ConfigCenter.getInstance().getSettings().getInt(8, 0);
    }

    @Override
    public int getMaxHeight() {
        return ConfigCenter.getInstance().getSettings().getInt(9, 0);
    }

    /** The density fitted to the screen size, times the configured scale. */
    @Override
    public float getDensity() {
        return DisplayUtil.getDisplayMetrics2().density * getDensityScale();
    }

    @Override
    public int getDpi() {
        return DisplayUtil.getDisplayMetrics2().densityDpi;
    }

    /** The window width in px, kept within the configured bounds where they are set. */
    @Override
    public int getScreenWidth() {
        return bound(AppContext.getResources().getDisplayMetrics().widthPixels, getMinWidth(), getMaxWidth());
    }

    @Override
    public int getScreenHeight() {
        return bound(AppContext.getResources().getDisplayMetrics().heightPixels, getMinHeight(), getMaxHeight());
    }

    @Override
    public int getDeviceWidth() {
        return DisplayUtil.getRealScreenSize().x;
    }

    @Override
    public int getDeviceHeight() {
        return DisplayUtil.getRealScreenSize().y;
    }

    private static int bound(int value, int min, int max) {
        if (min > 0 && value < min) {
            return min;
        }
        return max > 0 && value > max ? max : value;
    }
}

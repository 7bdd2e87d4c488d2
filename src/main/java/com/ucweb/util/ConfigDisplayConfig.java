/*
 * DisplayConfig backed by the shared ConfigCenter settings. Each getter reads its value afresh on
 * every call, passing 1.0 as the fallback for the two scales and 0 for the four size limits.
 */
package com.ucweb.util;

import com.ucweb.base.ConfigCenter;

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
}

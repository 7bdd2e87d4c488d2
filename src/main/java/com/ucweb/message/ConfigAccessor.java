/*
 * Reads feature-coded settings with caller-supplied defaults, checks whether a feature is enabled,
 * and sets screen brightness.
 */
package com.ucweb.message;

public interface ConfigAccessor {
    public boolean isEnabled(int featureCode);

    public String getString(int featureCode, String defValue);

    public int getInt(int featureCode, int defValue);

    public double getDouble(int featureCode, double defValue);

    public boolean setScreenBrightness(double value);
}

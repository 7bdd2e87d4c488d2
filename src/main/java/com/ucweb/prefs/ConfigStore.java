/*
 * Key-value configuration backend with whole-set load, reload, save and reset, plus per-key
 * string, int, double and boolean reads and writes, each write returning success.
 */
package com.ucweb.prefs;

public interface ConfigStore
{
    boolean load();

    boolean reload();

    boolean save();

    boolean updateConfigIni();

    boolean resetToDefault();

    String getString(String key);

    int getInt(String key);

    double getDouble(String key);

    boolean getBool(String key);

    boolean setString(String key, String value);

    boolean setInt(String key, int value);

    boolean setBool(String key, boolean value);
}

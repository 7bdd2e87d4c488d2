/*
 * Contract for a keyed platform-information backend: PlatformInfoProvider forwards every query to
 * one, and PlatformInfoImpl answers from Android services and a native bridge.
 */
package com.ucweb.sysinfo;

/**
 * Source of platform information values looked up by key.
 *
 */
public interface PlatformInfoSource {
    public String getString(int key, String defVal);

    public int getInt(int key, int defVal);

    public double getDouble(int key, double defVal);

    public boolean getBoolean(int key);

    public boolean checkInt(int key, int defVal);

    public boolean setScreenBrightness(int key, double brightness);

    public long getLong(int key);

    public float getFloat();

    public long getLongByName(int key, String name);
}

/*
 * Backs ConfigStore with native calls on a SystemInfoBridge. Each key, and each string value, is
 * encoded as UTF-8 bytes before crossing the bridge, and returned strings are decoded the same
 * way. Numeric reads clamp negatives to zero, and any encoding failure yields an empty, zero or
 * false result. A successful load on first run and a successful reset both finish by writing
 * default values through applyDefaults.
 */
package com.ucweb.prefs;

import com.ucweb.bridge.SystemInfoBridge;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.sysinfo.VersionTracker;

import java.io.UnsupportedEncodingException;

public final class NativeConfigStore implements ConfigStore
{
    private SystemInfoBridge bridge = new SystemInfoBridge();

    @Override
    public final boolean load()
    {
        if (bridge.native_loadSystemInfo())
        {
            // Defaults are applied only on the first run after a successful native load, and later
            // loads keep the stored values.
            if (VersionTracker.getInstance().isFirstRun())
            {
                applyDefaults();
            }
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public final boolean reload()
    {
        return bridge.native_reloadSystemInfo();
    }

    @Override
    public final boolean save()
    {
        return bridge.native_saveSystemInfo(false);
    }

    @Override
    public final boolean resetToDefault()
    {
        final boolean result = bridge.native_resetToDefault();
        if (result)
        {
            applyDefaults();
        }
        return result;
    }

    @Override
    public final boolean updateConfigIni()
    {
        return bridge.native_updateConfigIni();
    }

    @Override
    public final String getString(String key)
    {
        try
        {
            final byte[] key_data = key.getBytes("UTF-8");
            final byte[] value_data = bridge.native_getSystemInfoString(key_data);
            final String value = new String(value_data, "UTF-8");
            // Empty decoded text comes back as "".
            return value.length() <= 0 ? "" : value;
        }
        catch (UnsupportedEncodingException e)
        {
            // UTF-8 is a charset every Java platform must support, so these catch branches act
            // only as fallbacks.
            return "";
        }
    }

    @Override
    public final int getInt(String key)
    {
        try
        {
            final byte[] key_data = key.getBytes("UTF-8");
            final int value = bridge.native_getSystemInfoInt(key_data);
            // Negative native results are clamped, so -5 is returned as 0.
            return value < 0 ? 0 : value;
        }
        catch (UnsupportedEncodingException e)
        {
            return 0;
        }
    }

    @Override
    public final double getDouble(String key)
    {
        try
        {
            final byte[] key_data = key.getBytes("UTF-8");
            final double value = bridge.native_getSystemInfoDouble(key_data);
            // Doubles are clamped the same way, so -0.5 becomes 0.0, and a caller cannot tell a
            // stored negative from zero.
            return value < 0.0 ? 0.0 : value;
        }
        catch (UnsupportedEncodingException e)
        {
            return 0.0;
        }
    }

    @Override
    public final boolean getBool(String key)
    {
        try
        {
            final byte[] key_data = key.getBytes("UTF-8");
            final boolean value = bridge.native_getSystemInfoBool(key_data);
            return value;
        }
        catch (UnsupportedEncodingException e)
        {
            return false;
        }
    }

    @Override
    public final boolean setString(String key, String value)
    {
        try
        {
            final byte[] key_data = key.getBytes("UTF-8");
            final byte[] value_data = value.getBytes("UTF-8");
            final boolean result = bridge.native_setSystemInfoString(key_data, value_data);
            return result;
        }
        catch (UnsupportedEncodingException e)
        {
            return false;
        }
    }

    @Override
    public final boolean setInt(String key, int value)
    {
        try
        {
            final byte[] key_data = key.getBytes("UTF-8");
            final boolean result = bridge.native_setSystemInfoInt(key_data, value);
            return result;
        }
        catch (UnsupportedEncodingException e)
        {
            return false;
        }
    }

    @Override
    public final boolean setBool(String key, boolean value)
    {
        try
        {
            final byte[] key_data = key.getBytes("UTF-8");
            final boolean result = bridge.native_setSystemInfoBool(key_data, value);
            return result;
        }
        catch (UnsupportedEncodingException e)
        {
            return false;
        }
    }

    private void applyDefaults()
    {
        // The plugin value is written straight to this store. The ua value and the save go through
        // the ConfigManager singleton, which getInstance creates here if none exists and which may
        // hold a different store.
        setString("flash_plugin", PlatformInfoProvider.getInstance().getString(54, ""));
        ConfigManager.getInstance().setString("ua", "default");
        ConfigManager.getInstance().save();
    }
}

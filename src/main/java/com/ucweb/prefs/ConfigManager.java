/*
 * Hands out one lazily built ConfigManager that forwards every read, write and lifecycle call
 * unchanged to a ConfigStore. The store is customStore if one was set before the first getInstance
 * call, and otherwise a new NativeConfigStore. Creating the instance also queues a
 * ConfigResetTask, and once that task runs both statics are null, so the next getInstance builds a
 * new manager and store.
 */
package com.ucweb.prefs;

import com.ucweb.base.TaskRunner;
import com.ucweb.message.Matcher2;

public final class ConfigManager implements Matcher2
{
    public static ConfigManager getInstance()
    {
        if (instance == null)
        {
            instance = new ConfigManager(customStore == null ? new NativeConfigStore() : customStore);
            TaskRunner.addTask(new ConfigResetTask());
        }
        return instance;
    }

    private final ConfigStore store;

    private ConfigManager(ConfigStore config_store)
    {
        store = config_store;
    }

    public final boolean load()
    {
        return store.load();
    }

    public final boolean reload()
    {
        return store.reload();
    }

    public final boolean save()
    {
        return store.save();
    }

    public final boolean updateConfigIni()
    {
        return store.updateConfigIni();
    }

    public final boolean resetToDefault()
    {
        return store.resetToDefault();
    }

    public final String getString(String key)
    {
        return store.getString(key);
    }

    public final int getInt(String key)
    {
        return store.getInt(key);
    }

    public final double getDouble(String key)
    {
        return store.getDouble(key);
    }

    /**
     * matches, getBool, getBoolean and isEnabled all return the store's boolean value for the key.
     */
    @Override
    public final boolean matches(String key)
    {
        return store.getBool(key);
    }

    public final boolean getBool(String key) { return store.getBool(key); }

    public final boolean getBoolean(String key) { return store.getBool(key); }

    public final boolean isEnabled(String key) { return store.getBool(key); }

    public final boolean setString(String key, String value)
    {
        return store.setString(key, value);
    }

    public final boolean setInt(String key, int value)
    {
        return store.setInt(key, value);
    }

    public final boolean setBool(String key, boolean value)
    {
        return store.setBool(key, value);
    }

    /**
     * Both statics are package-visible so that ConfigResetTask can clear them.
     */
    static ConfigManager instance = null;
    static ConfigStore customStore = null;
}

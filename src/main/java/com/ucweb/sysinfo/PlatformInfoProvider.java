/*
 * Lazily creates one shared provider that forwards each config query to a PlatformInfoSource. It
 * uses defaultImpl when one has been set, and a new PlatformInfoImpl otherwise. Building the
 * instance also registers a ResetProviderTask with TaskRunner, which clears both static fields so
 * the next getInstance call builds a new provider.
 */
package com.ucweb.sysinfo;

import com.ucweb.base.TaskRunner;
import com.ucweb.message.ConfigAccessor;

/**
 * 用于访问平台提供的系统信息片段
 */
public final class PlatformInfoProvider implements ConfigAccessor {

    /**
     * defaultImpl is read only while the instance is being built, so it must be assigned before
     * the first call to take effect.
     */
    public static PlatformInfoProvider getInstance() {
        if(instance == null) {
            instance = new PlatformInfoProvider(defaultImpl != null ? defaultImpl : new PlatformInfoImpl());
            TaskRunner.register(new ResetProviderTask());
        }

        return instance;
    }

    private PlatformInfoProvider(PlatformInfoSource impl) {
        this.impl = impl;
    }

    @Override
    public final String getString(int key, String defVal) {
        return impl.getString(key, defVal);
    }

    @Override
    public final int getInt(int key, int defVal) {
        return impl.getInt(key, defVal);
    }

    @Override
    public final double getDouble(int key, double defVal) {
        return impl.getDouble(key, defVal);
    }

    @Override
    public final boolean isEnabled(int configId) {
        return impl.getBoolean(configId);
    }

    public final boolean checkInt(int key, int defVal) {
        return impl.checkInt(key, defVal);
    }

    /**
     * Always passes key 46, which PlatformInfoImpl applies to the window as a float brightness.
     */
    @Override
    public final boolean setScreenBrightness(double brightness) {
        return impl.setScreenBrightness(46, brightness);
    }

    public final long getLong(int key) {
        return impl.getLong(key);
    }

    public final float getFloat() {
        return impl.getFloat();
    }

    /**
     * Fixed to key 51, so it reports available bytes on the file system holding the given path.
     */
    public final long getLongByName(String name) {
        return impl.getLongByName(51, name);
    }

    private final PlatformInfoSource impl;

    /**
     * Package-visible so that ResetProviderTask can set both fields to null.
     */
    static PlatformInfoProvider instance = null;
    static PlatformInfoSource defaultImpl = null;
}

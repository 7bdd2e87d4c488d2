package com.ucweb.base;

import com.ucweb.message.ConfigAccessor;
import com.ucweb.message.LocaleMapper;
import com.ucweb.message.StringComparator;

/**
 * Gives code outside an Activity the services that Activity set up (see EnvironmentProvider).
 */
public final class ConfigCenter {
    private static final ConfigCenter instance = new ConfigCenter();
    private static volatile EnvironmentProvider environment;

    private ConfigCenter() {
    }

    public static ConfigCenter getInstance() {
        return instance;
    }

    public static void setEnvironment(final EnvironmentProvider provider) {
        environment = provider;
    }

    public static void setServices(final EnvironmentProvider provider) { setEnvironment(provider); }
    public static void register(final EnvironmentProvider provider) { setEnvironment(provider); }

    /** The int-keyed settings of the environment. */
    public ConfigAccessor getSettings() {
        return environment.getConfigAccessor();
    }

    public ConfigAccessor getPreferences() { return getSettings(); }
    public ConfigAccessor getSwitches() { return getSettings(); }

    /** Maps a user-agent name (mapLanguage) or a URL (mapRegion) to a user-agent string. */
    public LocaleMapper getLocaleMapper() {
        return environment.getLocaleMapper();
    }

    public StringComparator getStringComparator() {
        return environment.getStringComparator();
    }
}

package com.ucweb.controller;

import com.ucweb.base.EnvironmentProvider;
import com.ucweb.message.Capability;
import com.ucweb.message.ConfigAccessor;
import com.ucweb.message.LegacyMarker;
import com.ucweb.message.LocaleMapper;
import com.ucweb.message.Matcher2;
import com.ucweb.message.StringComparator;
import com.ucweb.model.ResourceStore;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.service.CoreConfig;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.sysinfo.UserAgentSource;

/**
 * The environment that the browser's boot hands to ConfigCenter.
 */
final class BridgeCallback implements EnvironmentProvider {
    final LifeCycleManager manager;

    BridgeCallback(LifeCycleManager manager) {
        this.manager = manager;
    }

    @Override
    public final LocaleMapper getLocaleMapper() {
        return new UserAgentSource();
    }

    @Override
    public final Matcher2 getMatcher() {
        return ConfigManager.getInstance();
    }

    @Override
    public final Capability getCapability() {
        return ResourceStore.getInstance();
    }

    @Override
    public final ConfigAccessor getConfigAccessor() {
        return PlatformInfoProvider.getInstance();
    }

    @Override
    @Deprecated
    public final LegacyMarker getLegacyMarker() {
        return null;
    }

    @Override
    public final StringComparator getStringComparator() {
        return CoreConfig.getInstance();
    }
}

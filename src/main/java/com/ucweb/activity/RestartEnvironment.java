/*
 * Supplies ConfigCenter with the service objects the restart process uses. Each interface is
 * mapped to an existing getInstance() object, or to a new UserAgentSource for locale mapping. The
 * legacy marker and the string comparator are not provided, and both return null.
 */
package com.ucweb.activity;

import com.ucweb.base.EnvironmentProvider;
import com.ucweb.message.Capability;
import com.ucweb.message.ConfigAccessor;
import com.ucweb.message.LegacyMarker;
import com.ucweb.message.LocaleMapper;
import com.ucweb.message.Matcher2;
import com.ucweb.message.StringComparator;
import com.ucweb.model.ResourceStore;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.sysinfo.UserAgentSource;

final class RestartEnvironment implements EnvironmentProvider {
	final RestartActivity activity;

	RestartEnvironment(final RestartActivity ac) {
		this.activity = ac;
	}

	@Override
	public final LocaleMapper getLocaleMapper() {
		// A new object is created on every call, while the other getters return getInstance()
		// results.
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
		return null;
	}
}

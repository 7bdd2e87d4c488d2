/*
 * Supplies EnvironmentProvider services for UcMediaPlayerActivity, mostly by handing back shared
 * singletons: ConfigManager as the matcher, ResourceStore as the capability source and
 * PlatformInfoProvider as the config accessor. getLocaleMapper builds a new UserAgentSource on
 * each call. getLegacyMarker and getStringComparator return null, so callers get no object for
 * those two.
 */
package com.ucweb.mediaplayer;

import com.ucweb.base.EnvironmentProvider;
import com.ucweb.message.ConfigAccessor;
import com.ucweb.message.Capability;
import com.ucweb.message.LegacyMarker;
import com.ucweb.message.LocaleMapper;
import com.ucweb.message.Matcher2;
import com.ucweb.message.StringComparator;
import com.ucweb.model.ResourceStore;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.sysinfo.UserAgentSource;

final class MediaPlayerServices implements EnvironmentProvider {
	final UcMediaPlayerActivity activity;

	MediaPlayerServices(UcMediaPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public LocaleMapper getLocaleMapper() {
		return new UserAgentSource();
	}

	@Override
	public Matcher2 getMatcher() {
		return ConfigManager.getInstance();
	}

	@Override
	public Capability getCapability() {
		return ResourceStore.getInstance();
	}

	@Override
	public ConfigAccessor getConfigAccessor() {
		return PlatformInfoProvider.getInstance();
	}

	@Override
	@Deprecated
	public LegacyMarker getLegacyMarker() {
		return null;
	}

	@Override
	public StringComparator getStringComparator() {
		return null;
	}

}

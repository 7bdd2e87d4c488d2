package com.ucweb.base;

import com.ucweb.message.Capability;
import com.ucweb.message.ConfigAccessor;
import com.ucweb.message.LegacyMarker;
import com.ucweb.message.LocaleMapper;
import com.ucweb.message.Matcher2;
import com.ucweb.message.StringComparator;

/**
 * The services an Activity hands to ConfigCenter; some of them may be null.
 */
public interface EnvironmentProvider {
    LocaleMapper getLocaleMapper();

    Matcher2 getMatcher();

    Capability getCapability();

    ConfigAccessor getConfigAccessor();

    @Deprecated
    LegacyMarker getLegacyMarker();

    StringComparator getStringComparator();
}

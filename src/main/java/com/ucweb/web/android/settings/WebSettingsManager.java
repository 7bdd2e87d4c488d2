package com.ucweb.web.android.settings;

import android.content.Context;

import com.ucweb.base.AppContext;
import com.ucweb.web.DatabaseFileSizeProvider;
import com.ucweb.web.EventSource;
import com.ucweb.web.QuotaManager;
import com.ucweb.web.StatFsDiskSpace;
import com.ucweb.web.android.view.WebSettingsWrapper;
import com.ucweb.web.settings.SettingKey;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

/**
 * Holds the browser-wide web view settings. A new web view gets all of them when it registers; a
 * changed setting is kept and announced to the listeners (one per web view), which apply it to
 * their own settings.
 */
public final class WebSettingsManager extends EventSource {
    private static WebSettingsManager instance;

    private final EnumMap<SettingKey, Object> values = new EnumMap<SettingKey, Object>(SettingKey.class);
    private boolean initialized;
    private QuotaManager quotaManager;

    public static synchronized WebSettingsManager getInstance() {
        if (instance == null) {
            instance = new WebSettingsManager();
        }
        return instance;
    }

    private WebSettingsManager() {
        Context context = AppContext.getContext();
        values.put(SettingKey.IsAppCacheEnabled, true);
        values.put(SettingKey.IsDatabaseEnabled, true);
        values.put(SettingKey.IsDomStorageEnabled, true);
        values.put(SettingKey.IsGeolocationEnabled, true);
        values.put(SettingKey.AppCachePath, context.getDir("appcache", 0).getPath());
        values.put(SettingKey.DatabasePath, context.getDir("databases", 0).getPath());
        values.put(SettingKey.GeolocationDatabasePath, context.getDir("geolocation", 0).getPath());
        values.put(SettingKey.IsJavaScriptEnabled, true);
        values.put(SettingKey.IsJavaScriptCanOpenWindowsAutomatically, false);
        values.put(SettingKey.IsUseWideViewPort, true);
        values.put(SettingKey.IsBlockNetworkImage, false);
        values.put(SettingKey.IsSaveFormData, true);
        values.put(SettingKey.IsRememberPassword, true);
        values.put(SettingKey.IsLoadsPageInOverviewMode, true);
        values.put(SettingKey.IsSupportZoom, true);
        values.put(SettingKey.IsBuiltInZoomControls, true);
        values.put(SettingKey.IsPrivateMode, false);
        values.put(SettingKey.LinkMode, 0);
    }

    /** True once a web view has registered its settings. */
    public boolean isInitialized() {
        return initialized;
    }

    public void register(WebSettingsWrapper settings) {
        initialized = true;
    }

    /** Web SQL and application cache quotas, shared by all web views. */
    public synchronized QuotaManager getStorageQuotaHandler() {
        if (quotaManager == null) {
            Context context = AppContext.getContext();
            String dataDir = context.getApplicationInfo().dataDir;
            quotaManager = new QuotaManager(context, new StatFsDiskSpace(dataDir),
                    new DatabaseFileSizeProvider((String) values.get(SettingKey.AppCachePath)));
        }
        return quotaManager;
    }

    public boolean applySetting(SettingKey key, boolean value) {
        return store(key, Boolean.valueOf(value));
    }

    public boolean applySetting(SettingKey key, int value) {
        return store(key, Integer.valueOf(value));
    }

    public boolean applySetting(SettingKey key, String value) {
        return store(key, value);
    }

    private boolean store(SettingKey key, Object value) {
        values.put(key, value);
        ArrayList<Object> changed = new ArrayList<Object>(1);
        changed.add(key);
        notifyListeners(changed);
        return true;
    }

    /** Gives a new web view every kept setting; privateMode is its own private-browsing state. */
    public void applySetting(WebSettingsWrapper settings, boolean privateMode) {
        for (Map.Entry<SettingKey, Object> entry : values.entrySet()) {
            if (entry.getKey() != SettingKey.IsPrivateMode) {
                applySetting(settings, entry.getKey());
            }
        }
        settings.applyMinimumFontSize();
        settings.applyMinimumLogicalFontSize();
        settings.applyDefaultFontSize();
        settings.applyDefaultFixedFontSize();
        settings.setPrivateBrowsingEnabled(privateMode);
    }

    /** Applies the kept value of one setting to a web view's settings. */
    public void applySetting(WebSettingsWrapper settings, SettingKey key) {
        Object value = values.get(key);
        switch (key) {
            case MinimumFontSize:
                settings.applyMinimumFontSize();
                return;
            case MinimumLogicalFontSize:
                settings.applyMinimumLogicalFontSize();
                return;
            case DefaultFontSize:
                settings.applyDefaultFontSize();
                return;
            case DefaultFixedFontSize:
                settings.applyDefaultFixedFontSize();
                return;
            default:
                break;
        }
        if (value == null) {
            return;
        }
        switch (key) {
            case IsAppCacheEnabled:
                settings.setAppCacheEnabled((Boolean) value);
                break;
            case IsDatabaseEnabled:
                settings.setDatabaseEnabled((Boolean) value);
                break;
            case IsDomStorageEnabled:
                settings.setDomStorageEnabled((Boolean) value);
                break;
            case IsGeolocationEnabled:
                settings.setGeolocationEnabled((Boolean) value);
                break;
            case AppCacheMaxSize:
                settings.setAppCacheMaxSize(((Number) value).longValue());
                break;
            case AppCachePath:
                settings.setAppCachePath((String) value);
                break;
            case DatabasePath:
                settings.setDatabasePath((String) value);
                break;
            case GeolocationDatabasePath:
                settings.setGeolocationDatabasePath((String) value);
                break;
            case IsJavaScriptEnabled:
                settings.setJavaScriptEnabled((Boolean) value);
                break;
            case IsJavaScriptCanOpenWindowsAutomatically:
                settings.setJavaScriptCanOpenWindowsAutomatically((Boolean) value);
                break;
            case IsUseWideViewPort:
                settings.setUseWideViewPort((Boolean) value);
                break;
            case IsBlockNetworkImage:
                settings.setBlockNetworkImage((Boolean) value);
                break;
            case IsLightTouchEnabled:
                settings.setLightTouchEnabled((Boolean) value);
                break;
            case IsSaveFormData:
                settings.setSaveFormData((Boolean) value);
                break;
            case IsRememberPassword:
                settings.setSavePassword((Boolean) value);
                break;
            case IsLoadsPageInOverviewMode:
                settings.setLoadWithOverviewMode((Boolean) value);
                break;
            case IsNeedInitialFocus:
                settings.setNeedInitialFocus((Boolean) value);
                break;
            case IsSupportZoom:
                settings.setSupportZoom((Boolean) value);
                break;
            case IsBuiltInZoomControls:
                settings.setBuiltInZoomControls((Boolean) value);
                break;
            case IsPrivateMode:
                settings.setPrivateBrowsingEnabled((Boolean) value);
                break;
            case PluginState:
                settings.setPluginState((Integer) value);
                break;
            case LayoutAlgorithm:
                settings.setLayoutAlgorithm((Integer) value);
                break;
            case UserAgentString:
                settings.setUserAgentString((String) value);
                break;
            case DefaultZoom:
                settings.setDefaultZoom((Integer) value);
                break;
            case LinkMode:
                settings.setSupportMultipleWindows((Integer) value);
                break;
            case TextZoom:
                settings.setTextZoom((Integer) value);
                break;
            default:
                break;
        }
    }
}

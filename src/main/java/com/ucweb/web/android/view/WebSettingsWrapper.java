/*
 * Wraps a platform WebSettings and forwards most setters to it unchanged. Plugin state, layout
 * algorithm and default zoom are passed in as int codes and translated through lookup tables built
 * in the constructor. Any code missing from a table falls back to a fixed default. The user agent
 * is cached, so setting the same string again does nothing and reports no change. Font sizes are
 * applied as fixed constants, and private browsing is set through reflection.
 */
package com.ucweb.web.android.view;

import android.annotation.SuppressLint;
import android.util.SparseArray;
import android.webkit.WebSettings;

import java.lang.reflect.Method;

public final class WebSettingsWrapper  {
    private final WebSettings settings;
    /**
     * Lookup tables keyed by the int codes callers pass in. They are filled once in the
     * constructor and only read afterwards.
     */
    private final SparseArray<WebSettings.PluginState> pluginStates = new SparseArray<>();
    private final SparseArray<WebSettings.LayoutAlgorithm> layoutAlgorithms = new SparseArray<>();
    private final SparseArray<WebSettings.ZoomDensity> zoomDensities = new SparseArray<>();
    /**
     * Holds the last user agent applied through this wrapper. Changes made to the WebSettings
     * directly are not reflected here.
     */
    private String userAgent = "";

    public WebSettingsWrapper(WebSettings settings) {
        this.settings = settings;
        this.pluginStates.put(0, WebSettings.PluginState.ON);
        this.pluginStates.put(1, WebSettings.PluginState.OFF);
        this.pluginStates.put(2, WebSettings.PluginState.ON_DEMAND);
        this.layoutAlgorithms.put(0, WebSettings.LayoutAlgorithm.NORMAL);
        this.layoutAlgorithms.put(1, WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        this.layoutAlgorithms.put(2, WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Codes 2 and 3 both map to NARROW_COLUMNS.
        this.layoutAlgorithms.put(3, WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        this.zoomDensities.put(0, WebSettings.ZoomDensity.FAR);
        this.zoomDensities.put(1, WebSettings.ZoomDensity.MEDIUM);
        this.zoomDensities.put(2, WebSettings.ZoomDensity.CLOSE);
    }

    public final void setAppCacheEnabled(boolean z) {
        this.settings.setAppCacheEnabled(z);
    }

    public final void setDatabaseEnabled(boolean z) {
        this.settings.setDatabaseEnabled(z);
    }

    public final void setDomStorageEnabled(boolean z) {
        this.settings.setDomStorageEnabled(z);
    }

    public final void setGeolocationEnabled(boolean z) {
        this.settings.setGeolocationEnabled(z);
    }

    public final void setAppCacheMaxSize(long maxSize) {
        this.settings.setAppCacheMaxSize(maxSize);
    }

    public final void setAppCachePath(String appCachePath) {
        this.settings.setAppCachePath(appCachePath);
    }

    public final void setDatabasePath(String databasePath) {
        this.settings.setDatabasePath(databasePath);
    }

    public final void setGeolocationDatabasePath(String databasePath) {
        this.settings.setGeolocationDatabasePath(databasePath);
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    public final void setJavaScriptEnabled(boolean z) {
        this.settings.setJavaScriptEnabled(z);
    }

    public final void setJavaScriptCanOpenWindowsAutomatically(boolean z) {
        this.settings.setJavaScriptCanOpenWindowsAutomatically(z);
    }

    public final void setPluginState(int pluginState) {
        // indexOfKey is negative for an unknown code, so for example setPluginState(5) applies ON,
        // while setPluginState(1) applies OFF.
        this.settings.setPluginState(this.pluginStates.indexOfKey(pluginState) >= 0 ? this.pluginStates.get(pluginState) : WebSettings.PluginState.ON);
    }

    public final void setLayoutAlgorithm(int layoutAlgorithm) {
        // For example, code 3 applies NARROW_COLUMNS, and code 7 is not in the table so it applies
        // NORMAL.
        this.settings.setLayoutAlgorithm(this.layoutAlgorithms.indexOfKey(layoutAlgorithm) >= 0 ? this.layoutAlgorithms.get(layoutAlgorithm) : WebSettings.LayoutAlgorithm.NORMAL);
    }

    /**
     * Returns true only when the string was actually applied. A null argument, or one equal to the
     * cached value, leaves the settings untouched and returns false.
     */
    public final boolean setUserAgentString(String userAgentString) {
        boolean changed;
        if (userAgentString != null && !this.userAgent.equals(userAgentString)) {
            this.settings.setUserAgentString(userAgentString);
            this.userAgent = userAgentString;
            changed = true;
        } else {
            changed = false;
        }
        return changed;
    }

    public final void setUseWideViewPort(boolean z) {
        this.settings.setUseWideViewPort(z);
    }

    public final void setBlockNetworkImage(boolean z) {
        this.settings.setBlockNetworkImage(z);
    }

    /**
     * These four apply fixed sizes (8, 8, 16 and 13) and take no argument; the only way to choose
     * other values is to change the constants.
     */
    public final void applyMinimumFontSize() {
        this.settings.setMinimumFontSize(8);
    }

    public final void applyMinimumLogicalFontSize() {
        this.settings.setMinimumLogicalFontSize(8);
    }

    public final void applyDefaultFontSize() {
        this.settings.setDefaultFontSize(16);
    }

    public final void applyDefaultFixedFontSize() {
        this.settings.setDefaultFixedFontSize(13);
    }

    public final void setTextZoom(int textZoom) {
        this.settings.setTextZoom(textZoom);
    }

    public final void setDefaultZoom(int densityType) {
        // Unknown density codes fall back to MEDIUM. For example, code 2 applies CLOSE and code 9
        // applies MEDIUM.
        this.settings.setDefaultZoom(this.zoomDensities.indexOfKey(densityType) >= 0 ? this.zoomDensities.get(densityType) : WebSettings.ZoomDensity.MEDIUM);
    }

    public final void setLightTouchEnabled(boolean z) {
        this.settings.setLightTouchEnabled(z);
    }

    public final void setSaveFormData(boolean z) {
        this.settings.setSaveFormData(z);
    }

    public final void setSavePassword(boolean z) {
        this.settings.setSavePassword(z);
    }

    public final void setLoadWithOverviewMode(boolean z) {
        this.settings.setLoadWithOverviewMode(z);
    }

    public final void setNeedInitialFocus(boolean z) {
        this.settings.setNeedInitialFocus(z);
    }

    public final void setSupportZoom(boolean z) {
        this.settings.setSupportZoom(z);
    }

    public final void setBuiltInZoomControls(boolean z) {
        this.settings.setBuiltInZoomControls(z);
    }

    /**
     * 0 disables multiple windows, and every other value, negatives included, enables them.
     */
    public final void setSupportMultipleWindows(int supportMultipleWindows) {
        if (supportMultipleWindows == 0) {
            this.settings.setSupportMultipleWindows(false);
        } else {
            this.settings.setSupportMultipleWindows(true);
        }
    }

    // Hidden API, so it is looked up and invoked by reflection; failures are ignored.
    public final void setPrivateBrowsingEnabled(boolean z) {
        try {
            // getDeclaredMethod searches only the runtime class of settings, not its superclasses.
            // If the method is declared higher up, NoSuchMethodException is thrown and the call
            // silently does nothing.
            Method setPrivateBrowsingEnabledMethod = this.settings.getClass().getDeclaredMethod("setPrivateBrowsingEnabled", Boolean.TYPE);
            setPrivateBrowsingEnabledMethod.setAccessible(true);
            try {
                // z is boxed to Boolean for invoke. Any exception thrown by the invocation,
                // including one from the target method, is swallowed.
                setPrivateBrowsingEnabledMethod.invoke(this.settings, z);
            } catch (Exception e) {
            }
        } catch (SecurityException | NoSuchMethodException e) {
        }
    }
}

/*
 * On each release call, compares three current-tab int properties with cached copies and reacts
 * only to changes: property 18 is stored as the private_browsing setting and saved, a change in
 * property 12 sends message 46 to the controller, and a new tab id from property 11 reapplies
 * user-agent settings. The caches start at false, 0 and -1, so the first call with a positive
 * property 18, a non-zero property 12 or any valid tab id counts as a change.
 */
package com.ucweb.controller;

import com.ucweb.model.Releasable;
import com.ucweb.model.TabManager;
import com.ucweb.prefs.ConfigManager;

/**
 * Monitors settings changes and updates related state.
 */
final class SettingsObserver implements Releasable {

    final BrowserController controller;

    // Cached state
    private boolean cachedPrivateBrowsing;
    private int cachedUserAgentMode;
    private int cachedTabId;

    SettingsObserver(BrowserController controller) {
        this.controller = controller;
        this.cachedPrivateBrowsing = false;
        this.cachedUserAgentMode = 0;
        this.cachedTabId = -1;
    }

    @Override
    public final void release() {
        // Update private browsing state from config
        int privateBrowsing = TabManager.getInstance().getCurrentIntProperty(18);
        // Any positive value counts as on; e.g. 2 becomes true and, if the cache held false, is
        // written and saved once.
        if (cachedPrivateBrowsing != privateBrowsing > 0) {
            cachedPrivateBrowsing = privateBrowsing > 0;
            ConfigManager.getInstance().setBool(
                    "private_browsing", cachedPrivateBrowsing);
            ConfigManager.getInstance().save();
        }

        // Update user agent mode
        int userAgent = TabManager.getInstance().getCurrentIntProperty(12);
        if (cachedUserAgentMode != userAgent) {
            cachedUserAgentMode = userAgent;
            controller.handleMessage(46, null, null);
        }

        // Track tab changes
        int tabId = TabManager.getInstance().getCurrentIntProperty(11);
        // A tab id of -1 skips the user-agent work.
        if (cachedTabId != tabId && tabId != -1) {
            controller.applyPreferSimpleUA();

            // Uses the previous tab's flags: the update runs if property 22 was false for the old
            // tab or property 30 differs between old and new tab.
            if (!TabManager.getInstance().getBoolProperty(22, cachedTabId)
                    || TabManager.getInstance().getBoolProperty(30, cachedTabId)
                            != TabManager.getInstance().getBoolProperty(30, tabId)) {
                BrowserController ctrl = controller;
                if (!BrowserController.isDesktopMode()) {
                    BrowserController.applyCurrentUserAgent(controller);
                }
            }
        }

        if (cachedTabId == tabId) {
            return;
        }
        // Stored only after the checks above, which still need the previous id.
        cachedTabId = tabId;
    }
}

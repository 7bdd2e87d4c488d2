/*
 * Reads the auto-fullscreen setting from ConfigManager afresh on every call.
 */
package com.ucweb.ui.widget.toolbar;

import com.ucweb.prefs.ConfigManager;

public final class AutoFullscreenHelper {
	
	public static boolean isAutoFullscreen() {
		return ConfigManager.getInstance().getBoolean("auto_fullscreen");
	}
}

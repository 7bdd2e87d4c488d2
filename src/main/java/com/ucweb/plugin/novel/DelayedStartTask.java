/*
 * Refreshes the reader when the "la" setting equals "zh-ch" ignoring case, clears shelf selection,
 * then re-posts itself.
 */
package com.ucweb.plugin.novel;

import com.ucweb.prefs.ConfigManager;
import com.ucweb.ui.handler.UiHandler;

final class DelayedStartTask implements Runnable {

    final NovelPlugin plugin;

    DelayedStartTask(NovelPlugin plugin) {
        this.plugin = plugin;
    }

	@Override
	public final void run() {
		String lang = ConfigManager.getInstance().getString("la");
		if ("zh-ch".equalsIgnoreCase(lang))
			plugin.refreshIfBooks();
		NovelPlugin novelplugin = plugin;
		NovelPlugin.clearShelfSelectionIfBooks();
		// 43,200,000 ms makes this task run again every 12 hours.
		UiHandler.postDelayed(this, 43200000L);
	}
}

/*
 * Clears shelf selection when books exist, then re-posts itself.
 */
package com.ucweb.plugin.novel;

import com.ucweb.ui.handler.UiHandler;

final class PeriodicRefreshTask implements Runnable {

    final NovelPlugin plugin;

    PeriodicRefreshTask(NovelPlugin plugin) {
        this.plugin = plugin;
    }

	@Override
	public final void run() {
		NovelPlugin novelplugin = plugin;
		NovelPlugin.clearShelfSelectionIfBooks();
		// Posts the plugin's shared field again; 3,600,000 ms is one hour.
		UiHandler.postDelayed(plugin.periodicRefreshTask, 3600000L);
	}
}

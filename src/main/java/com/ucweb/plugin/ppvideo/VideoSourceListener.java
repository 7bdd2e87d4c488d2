/*
 * Releasable that PPVideoPlugin registers with TabManager. On release it prunes panels for hosts
 * whose property 22 is false, and when the current tab id differs from the last one seen, it asks
 * that tab's VideoDetectPlugin for its stored results and shows them. It works directly on the
 * plugin's tabViews, tabAutoOpened and lastSourceId.
 */
package com.ucweb.plugin.ppvideo;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.ucweb.base.Message2;
import com.ucweb.model.Releasable;
import com.ucweb.model.TabManager;
import com.ucweb.web.bridge.PluginRegistry;

final class VideoSourceListener implements Releasable {
    final PPVideoPlugin plugin;

    VideoSourceListener(PPVideoPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void release() {
        final TabManager tabManager = TabManager.getInstance();
        final int currentTabId = tabManager.getCurrentIntProperty(11);
        final SparseArray<SlidePanel> tabViews = this.plugin.tabViews;
        final SparseBooleanArray tabAutoOpened = this.plugin.tabAutoOpened;

        // Walks backwards so removing an entry does not shift the indexes still to be visited.
        for (int index = tabViews.size() - 1; index >= 0; --index) {
            final int hostId = tabViews.keyAt(index);
            if (!tabManager.getBoolProperty(22, hostId)) {
                tabViews.remove(hostId);
                // Clearing the auto-open flag lets the host auto-open again if it gets results
                // later.
                tabAutoOpened.put(hostId, false);
            }
        }

        // Only a change of current tab triggers a query, so repeated releases on the same tab do
        // nothing more.
        if (this.plugin.lastSourceId != currentTabId) {
            this.plugin.lastSourceId = currentTabId;

            // Skipped while TabManager flag 8 is set, but lastSourceId is already updated, so that
            // tab is not queried again until another tab becomes current.
            if (!tabManager.isFlagSet(8)) {
                final Message2 query = Message2.obtain();
                // Command 1 to the detect plugin on that tab fills key 17 of query with its last
                // results.
                PluginRegistry.getInstance().dispatchCommand(currentTabId,
                        this.plugin.detectPluginId, 1, null, query);
                final VideoSource[] videoSources = (VideoSource[]) query.get(17);
                query.recycle();

                // showVideoSources also ignores empty arrays, so only non-empty results reach a
                // panel.
                if (videoSources != null) {
                    this.plugin.showVideoSources(currentTabId, videoSources);
                }

            }
        }
    }
}

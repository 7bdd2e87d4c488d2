/*
 * Bottom item state with index 1 and action 3, enabled only while the download manager reports a
 * task count above zero for argument 1001.
 */
package com.ucweb.ui.widget;

import com.ucweb.model.DownloadManagerBridge;

final class HasDownloadsState extends BottomItemState {
    final VideoBottomPanel panel;

    HasDownloadsState(VideoBottomPanel panel) {
        super(1, 3);
        this.panel = panel;
    }

    public final boolean isEnabled() {
        return DownloadManagerBridge.getInstance().countTasks(1001) > 0;
    }
}

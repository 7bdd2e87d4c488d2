/*
 * Runnable that, when run, asks the speed-dial manager to preload the page icons of the folder
 * whose id the container holds at run time.
 */
package com.ucweb.ui.widget;

import com.ucweb.service.SpeedDialManager;

final class ContainerRefreshTask implements Runnable {
    final SpeedDialWidgetContainer container;

    ContainerRefreshTask(SpeedDialWidgetContainer container) {
        this.container = container;
    }

    @Override
    public final void run() {
        SpeedDialManager.getInstance();
        SpeedDialManager.preloadPageIcons(container.folderId);
    }
}

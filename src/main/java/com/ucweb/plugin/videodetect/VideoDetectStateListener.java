/*
 * Tab-change callback registered with TabManager. It first drops requestStates entries for tabs
 * whose property 22 is false. A new active tab gets its result fetched and dispatched. A change in
 * flag 8 hides (222) or re-offers the result. Otherwise property 3 equal to 1 hides.
 */
package com.ucweb.plugin.videodetect;

import com.ucweb.model.Releasable;
import com.ucweb.model.TabManager;

final class VideoDetectStateListener implements Releasable {
    final VideoDetectController controller;

    VideoDetectStateListener(VideoDetectController controller) {
        this.controller = controller;
    }

    @Override
    public final void release() {
        TabManager tabManager = TabManager.getInstance();
        int activeTab = tabManager.getCurrentIntProperty(11);
        boolean suspended = tabManager.isFlagSet(8);

        // Drop entries for tabs that no longer exist.
        for (int i = this.controller.requestStates.size() - 1; i >= 0; i--) {
            int tabId = this.controller.requestStates.keyAt(i);
            if (!tabManager.getBoolProperty(22, tabId)) {
                this.controller.requestStates.delete(tabId);
            }
        }

        if (this.controller.activeId != activeTab) {
            this.controller.activeId = activeTab;
            this.controller.suspended = tabManager.isFlagSet(8);

            String url = null;
            // While suspended the URL stays null, so dispatchUrl sends 222.
            if (!this.controller.suspended) {
                url = this.controller.fetchUrl(activeTab);
            }
            this.controller.dispatchUrl(url);
        } else if (this.controller.suspended != suspended) {
            this.controller.suspended = suspended;

            if (suspended) {
                this.controller.dispatch(222, null, null);
            } else {
                this.controller.dispatchUrl(this.controller.fetchUrl(activeTab));
            }
        } else {
            int state = tabManager.getCurrentIntProperty(3);

            if (state == 1) {
                this.controller.dispatch(222, null, null);
            }
        }
    }
}

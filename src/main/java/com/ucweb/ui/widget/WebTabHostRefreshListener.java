/*
 * On release, brings the tab host in line with TabManager: it selects the model's current tab,
 * then walks every web container. For tabs with property 22 set and property 15 equal to 1 it
 * releases the container's core; containers whose tab fails property 22 are removed.
 */
package com.ucweb.ui.widget;

import android.util.SparseArray;

import com.ucweb.model.Releasable;
import com.ucweb.model.TabManager;
import com.ucweb.ui.view.WebContainer;

final class WebTabHostRefreshListener implements Releasable {

    private final WebTabHost host;

    WebTabHostRefreshListener(WebTabHost hostRef) {
        host = hostRef;
    }

    @Override
    public final void release() {
        final TabManager model = TabManager.getInstance();
        host.onTabSelected(model.getCurrentIntProperty(11));
        final SparseArray<WebContainer> containers = host.containers;
        // Walking from the last index down keeps the indexes still to be visited valid if
        // onTabRemoved deletes an entry from this array.
        for (int i = containers.size() - 1; i >= 0; --i) {
            final int id = containers.keyAt(i);
            if (model.getBoolProperty(22, id) == true) {
                if (model.getIntProperty(15, id) == 1) {
                    WebContainer container = containers.valueAt(i);
                    if (container.getParent() != null) {
                        // An attached container has the home page shown before its core is
                        // released; an empty page is skipped and keeps its core.
                        host.showHomePage();
                    }
                    if (container.isEmptyPage()) {
                        continue;
                    }
                    container.releaseCore();
                }
            } else {
                // containers of tabs that no longer exist are dropped
                host.onTabRemoved(id);
            }
        }
    }
}

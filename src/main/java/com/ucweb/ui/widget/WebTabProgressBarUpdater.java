/*
 * On release, syncs the progress bar with TabManager. It first drops stored progress for tabs that
 * fail the property 22 and property 4 checks, then, depending on model flags and the current tab,
 * advances the bar, switches it to another tab or stops it, setting state 1, 2 or 0.
 */
package com.ucweb.ui.widget;

import com.ucweb.collection.IntFloatMap;
import com.ucweb.model.Releasable;
import com.ucweb.model.TabManager;

final class WebTabProgressBarUpdater implements Releasable {
    WebTabProgressBarUpdater(WebTabProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public final void release() {
        TabManager model = TabManager.getInstance();
        IntFloatMap deleteIds = bar.progressModel;
        int i;
        // Walking backwards keeps the remaining indexes valid while entries are removed by index.
        for (i = deleteIds.size() - 1; i >= 0; --i)
        {
            int tabId = deleteIds.keyAt(i);
            if (model.getBoolProperty(22, tabId) && model.getBoolProperty(4, tabId))
                continue;
            deleteIds.remove(i);
        }

        boolean tipsUpdated = model.isFlagSet(4);
        int currentId = model.getCurrentIntProperty(11);
        if (tipsUpdated) {
            if (bar.trackedTabId == currentId) {
                final int percent = WebTabProgressBar.percentToStep(model.getCurrentIntProperty(10));
                // Progress only moves forward; a lower step from the model is ignored.
                if (bar.currentStep < percent) {
                    bar.startStep(percent, -1L);
                }
            } else {
                // The old tab's progress is saved before the tracked id changes, and the new tab's
                // progress is restored after it.
                bar.saveProgress();
                bar.trackedTabId = currentId;
                bar.restoreProgress();
            }
            bar.setState(1);
        } else {
            if (bar.state == 1) {
                if (bar.trackedTabId != currentId) {
                    bar.saveProgress();
                    bar.setState(0);
                } else if (!model.isFlagSet(8)
                        && !model.isFlagSet(24))
                {
                    if (bar.state != 0) {
                        bar.setState(2);
                    }
                } else {
                    bar.setState(0);
                }
            }
        }
    }

    final WebTabProgressBar bar;
}

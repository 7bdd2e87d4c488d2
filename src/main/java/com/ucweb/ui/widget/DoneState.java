/*
 * Bottom item state with index 2 and action 10, enabled only while the watch history list is
 * non-empty when asked.
 */
package com.ucweb.ui.widget;

final class DoneState extends BottomItemState {
    final VideoBottomPanel panel;

    DoneState(VideoBottomPanel panel) {
        super(2, 10);
        this.panel = panel;
    }

    public final boolean isEnabled() {
        return !this.panel.videoWidget.watchHistoryList.isEmpty();
    }
}

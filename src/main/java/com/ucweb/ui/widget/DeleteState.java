/*
 * Bottom item state with index 1 and action 7, enabled only while the local video list reports
 * items when asked.
 */
package com.ucweb.ui.widget;

final class DeleteState extends BottomItemState {
    final VideoBottomPanel panel;

    DeleteState(VideoBottomPanel panel) {
        super(1, 7);
        this.panel = panel;
    }

    public final boolean isEnabled() {
        return this.panel.videoWidget.localVideoList.hasItems();
    }
}

/*
 * Bottom item state with index 1 and action 8, enabled only while the local video list is
 * non-empty.
 */
package com.ucweb.ui.widget;

final class EditState extends BottomItemState {
    final VideoBottomPanel panel;

    EditState(VideoBottomPanel panel) {
        super(1, 8);
        this.panel = panel;
    }

    public final boolean isEnabled() {
        return !this.panel.videoWidget.localVideoList.isEmpty();
    }
}

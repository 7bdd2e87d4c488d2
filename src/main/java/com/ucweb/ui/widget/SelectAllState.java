/*
 * Bottom item state with index 1 and action 2, enabled only while the download list reports items.
 */
package com.ucweb.ui.widget;

final class SelectAllState extends BottomItemState {
    final VideoBottomPanel panel;

    SelectAllState(VideoBottomPanel panel) {
        super(1, 2);
        this.panel = panel;
    }

    public final boolean isEnabled() {
        return this.panel.videoWidget.downloadList.hasItems();
    }
}

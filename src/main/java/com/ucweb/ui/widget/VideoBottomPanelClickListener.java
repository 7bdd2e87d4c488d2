/*
 * Bottom bar callback that first forwards a non-negative action code to the video widget, then
 * toggles the bar mode: button 1, outside mode 1, goes to 4 unless already in 4, then back to 2;
 * button 4 goes from 1 to 2 and from any other mode back to 1.
 */
package com.ucweb.ui.widget;

import com.ucweb.ui.panel.PanelBottomItemView;
import com.ucweb.ui.panel.PanelItemCallback;

final class VideoBottomPanelClickListener implements PanelItemCallback {
    final VideoBottomPanel panel;

    VideoBottomPanelClickListener(VideoBottomPanel panel) {
        this.panel = panel;
    }

    public final void onItemSelected(PanelBottomItemView item) {
        int action = item.getAction();
        if (action >= 0) {
            MyVideoWidget.onBottomBarAction(this.panel.videoWidget, action);
        }
        switch (item.getId()) {
            case 1:
            	if (this.panel.mode != 1) {
            		VideoBottomPanel.changeMode(this.panel, this.panel.mode != 4 ? 4 : 2);
            	}
            	break;
            case 4:
            	VideoBottomPanel.changeMode(this.panel, this.panel.mode != 1 ? 1 : 2);
            	break;
        }
    }
}

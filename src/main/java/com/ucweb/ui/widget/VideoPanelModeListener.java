/*
 * Tab-change callback for the video widget: it records the tab, runs command 64 with key 206 set
 * to true, fires bottom-bar actions 4 and 9, sends a per-tab message, then moves the bottom bar to
 * the matching selection.
 */
package com.ucweb.ui.widget;

import com.ucweb.base.Message2;
import com.ucweb.service.CacheCleaner;
import com.ucweb.ui.view.IntCallback;

final class VideoPanelModeListener implements IntCallback {
    final MyVideoWidget videoWidget;

    VideoPanelModeListener(MyVideoWidget widget) {
        this.videoWidget = widget;
    }

    public final void onTabChanged(int item) {
        this.videoWidget.currentTab = item;
        int bottomMode = 1;
        Message2 param = Message2.obtain();
        param.put(206, Boolean.valueOf(true));
        this.videoWidget.processCommand(64, param, null);
        param.recycle();
        // 4 and 9 are the actions the table assigns to button 4 in modes 2 and 4 for selections 1
        // and 2.
        MyVideoWidget.onBottomBarAction(this.videoWidget, 4);
        MyVideoWidget.onBottomBarAction(this.videoWidget, 9);
        // Tabs 0, 1 and 2 map to selections 1, 2 and 4; any other tab keeps selection 1 and sends
        // no message.
        switch (item) {
            case 0:
                this.videoWidget.messageHandler.handleMessage(1027, null, null);
                break;
            case 1:
                bottomMode = 2;
                this.videoWidget.messageHandler.handleMessage(1054, null, null);
                CacheCleaner.getInstance();
                CacheCleaner.updateStorage(false);
                break;
            case 2:
                bottomMode = 4;
                this.videoWidget.messageHandler.handleMessage(823, null, null);
                break;
        }
        VideoBottomPanel.changeSelection(this.videoWidget.bottomBar, bottomMode);
    }
}

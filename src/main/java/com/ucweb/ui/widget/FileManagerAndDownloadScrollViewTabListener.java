/*
 * Tab-change callback for the file manager and download scroll view. It records the new tab, sends
 * the view command 64 with key 206 set to true, updates the toolbar for that tab, and then
 * notifies the listener.
 */
package com.ucweb.ui.widget;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.IntCallback;

final class FileManagerAndDownloadScrollViewTabListener implements IntCallback {
    final FileManagerAndDownloadScrollView view;

    FileManagerAndDownloadScrollViewTabListener(FileManagerAndDownloadScrollView filemanageranddownloadscrollview) {
        view = filemanageranddownloadscrollview;
    }

    @Override
    public final void onTabChanged(int i) {
        view.currentTab = i;
        Message2 message2 = Message2.obtain();
        message2.put(206, Boolean.valueOf(true));
        view.processCommand(64, message2, null);
        message2.recycle();
        view.updateToolBar(i);
        // Tab 0 sends 688 and tab 1 sends 689; any other index sends nothing to the listener.
        switch (i) {
            case 0:
                view.listener.handleMessage(688, null, null);
                return;
            case 1:
                view.listener.handleMessage(689, null, null);
                break;
        }
    }
}

/*
 * Click handler that reports the clicked view's position in its window, the video tab's text and
 * the current tab's string property 1 in message 731, then shows the bar's right adapter.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.base.Message2;
import com.ucweb.model.TabManager;

final class NaviBarMenuClickListener implements View.OnClickListener {
    final NaviBar naviBar;

    NaviBarMenuClickListener(NaviBar bar) {
        naviBar = bar;
    }

    public final void onClick(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        Message2 param = Message2.obtain();
        param.put(34, Integer.valueOf(location[0]));
        param.put(35, Integer.valueOf(location[1]));
        param.put(6, this.naviBar.videoTab.getText());
        param.put(8, TabManager.getInstance().getCurrentStringProperty(1));
        this.naviBar.messageHandler.handleMessage(731, param, null);
        // Recycled as soon as handleMessage returns, so the handler must read param during the
        // call.
        param.recycle();
        this.naviBar.showRightAdapter();
    }
}

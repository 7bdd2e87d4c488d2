/*
 * Click handler that sends message 947 with no parameters to the video widget's messageHandler.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class VideoClickListener implements View.OnClickListener {
    final MyVideoWidget videoWidget;

    VideoClickListener(MyVideoWidget widget) {
        this.videoWidget = widget;
    }

    public final void onClick(View view) {
        this.videoWidget.messageHandler.handleMessage(947, null, null);
    }
}

/*
 * Click listener that forwards any click to the skin manager widget's message handler as message
 * 512.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class SkinManagerClickListener implements View.OnClickListener {
    final SkinManagerWidget skinWidget;

    SkinManagerClickListener(SkinManagerWidget skinManagerWidget) {
        this.skinWidget = skinManagerWidget;
    }

    @Override
    public final void onClick(View view) {
        this.skinWidget.messageHandler.handleMessage(512, null, null);
    }
}

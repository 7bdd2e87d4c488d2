/*
 * Handles a tap on a share target. It reads the clicked view's ResolveInfo, packs it with the
 * widget's title and text into a pooled Message2, and sends message 922.
 */
package com.ucweb.ui.widget;

import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

import com.ucweb.base.Message2;

final class ShareChooserItemClickListener implements AdapterView.OnItemClickListener {
    final ShareChooserWidget shareWidget;

    ShareChooserItemClickListener(ShareChooserWidget shareChooserWidget) {
        this.shareWidget = shareChooserWidget;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        ResolveInfo resolveInfo = ((ShareChooserItemView) view).getResolveInfo();
        Message2 message = Message2.obtain();
        message.put(399, resolveInfo);
        message.put(32, this.shareWidget.shareTitle);
        message.put(334, this.shareWidget.shareText);
        this.shareWidget.messageHandler.handleMessage(922, message, null);
        // Recycled as soon as handleMessage returns, so the handler must not keep the message.
        message.recycle();
    }
}

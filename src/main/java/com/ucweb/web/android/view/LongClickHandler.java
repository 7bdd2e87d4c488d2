/*
 * Receives the reply that WebView.requestFocusNodeHref sends for a long-pressed image link. It
 * takes the link from that reply and hands the pending long-click message on to the listener's
 * event dispatcher. Only what 8 is handled; any other message is ignored.
 */
package com.ucweb.web.android.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ucweb.base.Message2;

final class LongClickHandler extends Handler {
    final WebViewLongClickListener listener;

    LongClickHandler(WebViewLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 8:
                String str2 = WebViewLongClickListener.TAG;
                Bundle data = message.getData();
                if (data != null) {
                    // The "url" entry is preferred, and "src" is used only when url is null or
                    // empty. If both are empty, or the reply has no Bundle, the long click is
                    // dropped without any dispatch.
                    String string = (String) data.get("url");
                    if (TextUtils.isEmpty(string)) {
                        string = (String) data.get("src");
                    }
                    if (!TextUtils.isEmpty(string)) {
                        // obj is the Message2 that onLongClick attached with obtainMessage(8,
                        // ...); key 26 receives the resolved link before dispatch.
                        Message2 messageLongClick = (Message2) message.obj;
                        messageLongClick.put(26, string);
                        listener.bridge.dispatchLongClick(messageLongClick);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}

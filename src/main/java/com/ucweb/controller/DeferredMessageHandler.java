package com.ucweb.controller;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ucweb.base.Message2;

/**
 * Handles messages that were deferred while the UI was not yet ready.
 */
final class DeferredMessageHandler extends Handler {

    final BrowserController controller;

    DeferredMessageHandler(BrowserController controller) {
        this.controller = controller;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Until exitHintShown is set, a copy is reposted every 150 ms; a copy is needed because
        // the dispatched message is recycled after this call.
        if (!controller.exitHintShown) {
            // Not yet ready — repost with a short delay
            controller.handler.sendMessageDelayed(Message.obtain(msg), 150L);
            return;
        }

        if (msg != null && msg.obj != null) {
            // Keys 319, 320 and 321 hold the two integers and the Intent; params is recycled
            // afterwards and must not be kept.
            Message2 params = (Message2) msg.obj;
            BrowserController.handleActivityResult(controller,
                    (Integer) params.get(319),
                    (Integer) params.get(320),
                    (Intent) params.get(321));
            params.recycle();
        }
    }
}

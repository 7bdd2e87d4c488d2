package com.ucweb.controller;

import android.content.Intent;
import android.text.TextUtils;

import com.ucweb.base.Message2;

/**
 * Acts on the intents that start or reach the browser: a VIEW intent opens its address in a new
 * window, the home-screen shortcuts open the barcode scanner or the video panel, and a download
 * notification opens the download list or the downloaded file.
 */
final class IntentDispatcher {
    static final String ACTION_BARCODE = "com.ucweb.intent.action.BARCODE";
    static final String ACTION_OPEN_MY_VIDEO = "com.ucweb.intent.action.OPEN_MY_VIDEO";

    private final BrowserController controller;

    IntentDispatcher(BrowserController controller) {
        this.controller = controller;
    }

    final void dispatch(Intent intent) {
        if (intent == null) {
            return;
        }
        final String action = intent.getAction();
        if (ACTION_BARCODE.equals(action)) {
            controller.processCommand(906, null, null);
        } else if (ACTION_OPEN_MY_VIDEO.equals(action)) {
            // 948 opens the video panel from whichever state is on top.
            controller.handleMessage(948, null, null);
        } else if (Intent.ACTION_VIEW.equals(action) && !TextUtils.isEmpty(intent.getDataString())) {
            Message2 msg = Message2.obtain().put(82, Boolean.valueOf(false))
                    .put(6, intent.getDataString()).put(272, Boolean.valueOf(true));
            controller.processCommand(49, msg, null);
            msg.recycle();
        } else {
            switch (intent.getIntExtra("uc_intent_id", 0)) {
            case 1:
                controller.handleMessage(323, null, null);
                break;
            case 2: {
                String path = intent.getStringExtra("download_notification_taskinfo_file_path");
                if (!TextUtils.isEmpty(path)) {
                    Message2 msg = Message2.obtain().put(256, path);
                    controller.processCommand(1476, msg, null);
                    msg.recycle();
                }
                break;
            }
            default:
                break;
            }
        }
    }
}

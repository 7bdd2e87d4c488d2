/*
 * Handler that saves the history table through HistoryStoreImpl.trimStore when message 1 arrives.
 * That save is static, so it does not use the stored owner.
 */
package com.ucweb.model;

import android.os.Handler;
import android.os.Message;

final class SaveHandler extends Handler {
    final HistoryStoreImpl owner;

    SaveHandler(HistoryStoreImpl owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case /* MSG_SAVE */ 1:
            	HistoryStoreImpl.trimStore();
                return;
            default:
            	return;
        }
    }
}

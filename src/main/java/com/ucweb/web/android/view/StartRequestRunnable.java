/*
 * Runs the posted half of StartRequestBridge.startRequest while holding the bridge's monitor. It
 * replaces empty parameters with the string "null", sends event 1019 carrying the api at key 426
 * and the parameters at key 223, and passes the caller's Message2 as the reply. It then wakes the
 * waiting caller.
 */
package com.ucweb.web.android.view;

import android.text.TextUtils;

import com.ucweb.base.Message2;

final class StartRequestRunnable implements Runnable {
    final StartRequestBridge owner;
    final String[] params;
    final String url;
    final Message2 message;

    StartRequestRunnable(StartRequestBridge pluginManager, String[] strArr, String str, Message2 message2) {
        this.owner = pluginManager;
        this.params = strArr;
        this.url = str;
        this.message = message2;
    }

    @Override
    public final void run() {
        synchronized (this.owner) {
            // strArr is the same array as params, so empty entries are overwritten in the caller's
            // own array.
            String[] strArr = this.params;
            int i = 0;
            for (String str : this.params) {
                if (TextUtils.isEmpty(str)) {
                    strArr[i] = "null";
                }
                i++;
            }
            Message2 messageRequest = Message2.obtain().put(426, this.url).put(223, strArr);
            this.owner.handler.handleMessage(1019, messageRequest, this.message);
            messageRequest.recycle();
            // notify is called last, after the handler has filled the reply, so the woken caller
            // reads a complete result.
            this.owner.notify();
        }
    }
}

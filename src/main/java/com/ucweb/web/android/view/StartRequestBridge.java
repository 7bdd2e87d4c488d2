/*
 * Lets page JavaScript make a synchronous request. startRequest posts a StartRequestRunnable and
 * waits on this bridge's monitor until the runnable calls notify, then returns the string stored
 * at key 205 of the reply, or an empty string.
 */
package com.ucweb.web.android.view;

import android.webkit.JavascriptInterface;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.ui.handler.UiHandler;

public final class StartRequestBridge {
    MessageHandler handler = null;

    public StartRequestBridge(MessageHandler mInfo) {
        this.handler = mInfo;
    }

    // Blocks the JavaScript thread until StartRequestRunnable has run and called notify().
    @JavascriptInterface
    public final synchronized String startRequest(String api, String[] params) {
        String str;
        Message2 m = Message2.obtain();
        UiHandler.postDelayed(new StartRequestRunnable(this, params, api, m), 1L);
        try {
            // The runnable synchronizes on this same bridge, so it cannot run its body until wait
            // releases the monitor, and its notify cannot be missed. An InterruptedException ends
            // the wait early, and the result falls back to the default.
            wait();
        } catch (InterruptedException e) {
        }
        str = (String) Message2.getOrDefault(m, 205, "");
        m.recycle();
        return str;
    }
}

/*
 * Holds the controller, activity and window for a page and posts work to a DispatchHandler, which
 * runs it later on that handler's thread. JavaScript dialogs and results are passed through
 * Message2.wrap and delayed by 50 ms, and the timeout message 8 fires after ten seconds.
 */
package com.ucweb.controller;

import android.app.Activity;
import android.os.Handler;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.ui.BaseWindow;

public final class MessageDispatcher {
    AbstractController processor;
    Activity activity;
    BaseWindow page;
    Handler handler;

    public MessageDispatcher(Activity activity, AbstractController processor, BaseWindow view) {
        this.processor = processor;
        this.activity = activity;
        this.page = view;
        // The no-argument Handler constructor binds the handler to the Looper of the thread that
        // builds this dispatcher.
        this.handler = new DispatchHandler(this);
    }

    final void postJsMessage(Message2 message, int typeName) {
        android.os.Message msg = handler.obtainMessage(1, typeName, 0, Message2.wrap(message));
        handler.sendMessageDelayed(msg, 50);
    }

    public final void postTimeoutMessage() {
        android.os.Message msg = handler.obtainMessage(8);
        handler.sendMessageDelayed(msg, 10000);
    }

    public final void postResult(Message2 message) {
        android.os.Message msg = handler.obtainMessage(4, 0, 0, Message2.wrap(message));
        handler.sendMessageDelayed(msg, 50);
    }
}

package com.ucweb.service.clipboard;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;

import java.lang.ref.WeakReference;

final class ClipResultHandler extends Handler {

    /**
     * A weak reference, so this handler does not keep the listener alive. Replies that arrive
     * after it is collected are dropped.
     */
    private final WeakReference<MessageHandler> listenerRef;

    public ClipResultHandler(MessageHandler messageHandler) {
        listenerRef = new WeakReference<MessageHandler>(messageHandler);
    }

    @Override
    public final void handleMessage(Message msg) {
        final MessageHandler messageHandler = listenerRef.get();
        if (messageHandler != null) {
            switch (msg.what) {
                case 2:
                    // Without this class loader the bundle cannot rebuild a ClipItem from the
                    // parcel.
                    msg.getData().setClassLoader(ClipItem.class.getClassLoader());
                    ClipItem clipItem = msg.getData().getParcelable("clip_data");
                    boolean enabled = true;
                    if (clipItem != null) {
                        // clips older than five minutes are ignored
                        boolean overdue = clipItem.getTimestamp() + 300000L < System.currentTimeMillis();
                        // Only clips with text and the default source are forwarded. Clips with
                        // the alternate tag are dropped.
                        if (TextUtils.isEmpty(clipItem.getText()) || overdue || clipItem.getSource() != ClipItem.defaultSource) {
                            enabled = false;
                        }
                    } else {
                        enabled = false;
                    }
                    if (enabled) {
                        // The text is delivered as message 998 under key 334. message2 is recycled
                        // right after the call, so the listener must not keep it.
                        final Message2 message2 = Message2.obtain().put(334, clipItem.getText());
                        messageHandler.handleMessage(998, message2, null);
                        message2.recycle();
                    }
                    break;

                default:
                    break;
            }
        }
    }

}

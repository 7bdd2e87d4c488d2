package com.ucweb.bridge;

/**
 * Receives the messages that the native side (services, downloads) posts back: a message id and
 * two integer arguments whose meaning depends on the id.
 */
public interface BridgeListener {
    void dispatchNativeMessage(int messageId, int arg0, int arg1);
}

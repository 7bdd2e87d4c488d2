/*
 * Null-object MessageHandler: one shared instance for places that need a handler; it returns false
 * for every message, marking it unhandled.
 */
package com.ucweb.controller;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;

/**
 * A message handler that discards all messages.
 */
public final class NoopMessageHandler implements MessageHandler {

    public static final NoopMessageHandler INSTANCE = new NoopMessageHandler();

    @Override
    public final boolean handleMessage(int what, Message2 arg1, Message2 arg2) {
        return false;
    }
}

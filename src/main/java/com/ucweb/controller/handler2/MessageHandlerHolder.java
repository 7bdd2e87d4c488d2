/*
 * Holds the single MessageHandler that MainCommandHandler pushes for 399.
 */
package com.ucweb.controller.handler2;

final class MessageHandlerHolder {
    static final MessageHandler instance = new MessageHandler((byte) 0);
}

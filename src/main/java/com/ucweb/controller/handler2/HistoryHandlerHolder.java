/*
 * Holds the single HistoryHandler, returned by HistoryHandler.getInstance.
 */
package com.ucweb.controller.handler2;

final class HistoryHandlerHolder {
    static final HistoryHandler INSTANCE = new HistoryHandler((byte) 0);
}

/*
 * Creates the single ReaderHandler that ReaderHandler.getInstance returns.
 */
package com.ucweb.controller.handler2;

final class ReaderHandlerHolder {

    static final ReaderHandler instance = new ReaderHandler((byte) 0);

}

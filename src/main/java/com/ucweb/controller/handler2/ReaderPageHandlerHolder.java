/*
 * Keeps one shared ReaderPageHandler, created when this holder class initializes.
 */
package com.ucweb.controller.handler2;

final class ReaderPageHandlerHolder {
    static final ReaderPageHandler instance = new ReaderPageHandler((byte) 0);
}

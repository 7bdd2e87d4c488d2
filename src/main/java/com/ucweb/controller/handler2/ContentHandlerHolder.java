/*
 * Keeps one shared ContentHandler, created when this holder class initializes.
 */
package com.ucweb.controller.handler2;

final class ContentHandlerHolder {
    static final ContentHandler instance = new ContentHandler();
}

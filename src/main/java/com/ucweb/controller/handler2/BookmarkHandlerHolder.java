/*
 * Holds the single BookmarkHandler, built through its package-private byte constructor.
 */
package com.ucweb.controller.handler2;

final class BookmarkHandlerHolder {
    static final BookmarkHandler INSTANCE = new BookmarkHandler((byte) 0);
}

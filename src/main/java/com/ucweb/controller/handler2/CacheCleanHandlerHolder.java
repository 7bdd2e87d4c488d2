/*
 * Holds the single CacheCleanHandler, built through its package-private byte constructor.
 */
package com.ucweb.controller.handler2;

final class CacheCleanHandlerHolder {
    static final CacheCleanHandler INSTANCE = new CacheCleanHandler((byte) 0);
}

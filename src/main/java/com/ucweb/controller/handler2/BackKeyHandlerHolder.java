/*
 * Keeps one shared BackKeyHandler2, created when this holder class initializes.
 */
package com.ucweb.controller.handler2;

final class BackKeyHandlerHolder {
    static final BackKeyHandler2 instance = new BackKeyHandler2((byte) 0);
}

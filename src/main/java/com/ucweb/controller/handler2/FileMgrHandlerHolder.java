/*
 * Keeps one shared FileMgrHandler, created when this holder class initializes.
 */
package com.ucweb.controller.handler2;

final class FileMgrHandlerHolder {
    static final FileMgrHandler instance = new FileMgrHandler();
}

/*
 * Keeps one shared TouchHandler, created when this holder class initializes.
 */
package com.ucweb.controller.handler2;

final class TouchHandlerHolder {
    static final TouchHandler instance = new TouchHandler();
}

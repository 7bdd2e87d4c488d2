/*
 * Keeps one shared ListHandler, created when this holder class initializes.
 */
package com.ucweb.controller.handler2;

final class ListHandlerHolder {
    static final ListHandler instance = new ListHandler();
}

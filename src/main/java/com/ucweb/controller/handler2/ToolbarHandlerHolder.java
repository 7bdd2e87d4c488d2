/*
 * Holds the ToolbarHandler that ToolbarHandler.getInstance returns.
 */
package com.ucweb.controller.handler2;

final class ToolbarHandlerHolder {

    static final ToolbarHandler instance = new ToolbarHandler();

}

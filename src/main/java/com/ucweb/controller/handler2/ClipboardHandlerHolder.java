/*
 * Holds the shared ClipboardHandler that ViewModeHandler pushes for command 716.
 */
package com.ucweb.controller.handler2;

final class ClipboardHandlerHolder {

    static final ClipboardHandler instance = new ClipboardHandler();
}

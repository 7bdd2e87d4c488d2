/*
 * Creates the single ViewModeHandler through its byte constructor, passing 0.
 */
package com.ucweb.controller.handler2;

final class ViewModeHandlerHolder {

    static final ViewModeHandler instance = new ViewModeHandler((byte) 0);
}

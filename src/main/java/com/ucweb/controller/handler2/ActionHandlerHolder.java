/*
 * Holds the single ActionHandler that the main command state pushes.
 */
package com.ucweb.controller.handler2;

final class ActionHandlerHolder {
    static ActionHandler instance = new ActionHandler((byte) 0);
}

/*
 * Holds one shared RefreshCommands, created when this holder class initializes.
 */
package com.ucweb.controller.handler2;

final class RefreshCommandsHolder {
    static final RefreshCommands instance = new RefreshCommands();
}

/*
 * Holds one shared CacheCommands, created when this holder class initializes.
 */
package com.ucweb.controller.handler2;

final class CacheCommandsHolder {
    static final CacheCommands instance = new CacheCommands();
}

/*
 * Holds one shared FavoriteCommands, created when this holder class initializes.
 */
package com.ucweb.controller.handler2;

final class FavoriteCommandsHolder {
    static final FavoriteCommands instance = new FavoriteCommands();
}

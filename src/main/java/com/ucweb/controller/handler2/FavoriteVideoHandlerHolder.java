/*
 * Holds the shared FavoriteVideoHandler that ToolbarHandler pushes for command 1038.
 */
package com.ucweb.controller.handler2;

final class FavoriteVideoHandlerHolder {

    static final FavoriteVideoHandler instance = new FavoriteVideoHandler();

}

/*
 * Holds one PlaybackCommands, assigned in a static initializer block.
 */
package com.ucweb.controller.handler2;

final class PlaybackCommandsHolder {
    static final PlaybackCommands instance;
    static {
        instance = new PlaybackCommands();
    }
}

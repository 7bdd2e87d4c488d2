/*
 * Keeps one shared PlaybackHandler, created when this holder class initializes.
 */
package com.ucweb.controller.handler2;

final class PlaybackHandlerHolder {
    static final PlaybackHandler instance = new PlaybackHandler();
}

/*
 * Holds the single PlaybackHandler, created once on class initialisation.
 */
package com.ucweb.plugin.novel.command;

final class PlaybackHolder {

    static final PlaybackHandler instance = new PlaybackHandler((byte) 0);

}

/*
 * Holds the single AudioHandler, built once when this class initialises.
 */
package com.ucweb.plugin.novel.command;

final class AudioHolder {

    static final AudioHandler instance = new AudioHandler((byte) 0);

}

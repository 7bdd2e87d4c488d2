/*
 * Holds the single ReadingHandler, created once on class initialisation.
 */
package com.ucweb.plugin.novel.command;

final class ReadingHolder {

    static final ReadingHandler instance = new ReadingHandler((byte) 0);

}

/*
 * Holds the single ChapterSwitchHandler, created once on class initialisation.
 */
package com.ucweb.plugin.novel.command;

final class ChapterSwitchHolder {

    static final ChapterSwitchHandler instance = new ChapterSwitchHandler((byte) 0);

}

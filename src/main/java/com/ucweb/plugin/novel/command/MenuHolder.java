/*
 * Holds the single MenuHandler, made through its default constructor on class initialisation.
 */
package com.ucweb.plugin.novel.command;

final class MenuHolder {

    static final MenuHandler instance = new MenuHandler();

}

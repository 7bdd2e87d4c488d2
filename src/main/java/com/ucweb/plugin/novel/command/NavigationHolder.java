/*
 * Holds the single NavigationHandler, created once on class initialisation.
 */
package com.ucweb.plugin.novel.command;

final class NavigationHolder {

    static final NavigationHandler instance = new NavigationHandler((byte) 0);

}

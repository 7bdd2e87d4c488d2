/*
 * Keeps one shared MainMenuHandler2, created when this holder class initializes.
 */
package com.ucweb.controller.handler2;

final class MainMenuHandlerHolder {
    static final MainMenuHandler2 instance = new MainMenuHandler2();
}

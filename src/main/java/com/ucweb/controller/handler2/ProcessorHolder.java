/*
 * Keeps one shared MainMenuHandler, built through its byte-argument constructor at class
 * initialization.
 */
package com.ucweb.controller.handler2;

final class ProcessorHolder {
    static final MainMenuHandler instance = new MainMenuHandler((byte) 0);
}

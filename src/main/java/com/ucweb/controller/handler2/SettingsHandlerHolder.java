/*
 * Holds the single SettingsHandler, which TabHandler pushes on input 1127.
 */
package com.ucweb.controller.handler2;

final class SettingsHandlerHolder {
    static final SettingsHandler INSTANCE = new SettingsHandler();
}

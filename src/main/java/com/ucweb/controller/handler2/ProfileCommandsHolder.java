/*
 * Holds one shared ProfileCommands, created when this holder class initializes.
 */
package com.ucweb.controller.handler2;

final class ProfileCommandsHolder {
    static final ProfileCommands instance = new ProfileCommands();
}

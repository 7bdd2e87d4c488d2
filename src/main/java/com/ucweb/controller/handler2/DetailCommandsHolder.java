/*
 * Holds one shared DetailCommands, created when this holder class initializes.
 */
package com.ucweb.controller.handler2;

final class DetailCommandsHolder {
    static final DetailCommands instance = new DetailCommands();
}

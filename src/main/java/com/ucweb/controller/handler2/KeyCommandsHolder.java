/*
 * Creates the single KeyCommands through its package-private byte constructor.
 */
package com.ucweb.controller.handler2;

final class KeyCommandsHolder {
    static final KeyCommands instance = new KeyCommands((byte) 0);
}

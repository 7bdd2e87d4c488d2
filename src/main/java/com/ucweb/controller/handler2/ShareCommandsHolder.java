/*
 * Creates the single ShareCommands through its byte-argument constructor.
 */
package com.ucweb.controller.handler2;

final class ShareCommandsHolder {
    static final ShareCommands instance = new ShareCommands((byte) 0);
}

/*
 * Holds the single MainCommandHandler that other states compare against and return to.
 */
package com.ucweb.controller.handler2;

final class MainCommandHolder {
    static final MainCommandHandler instance = new MainCommandHandler((byte) 0);
}

/*
 * Holds the single AddressInputHandler, created when this class is first loaded.
 */
package com.ucweb.controller.handler2;

final class AddressInputHandlerHolder {
    static final AddressInputHandler INSTANCE = new AddressInputHandler();
}

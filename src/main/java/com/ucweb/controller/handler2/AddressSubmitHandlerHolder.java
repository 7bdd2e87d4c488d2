/*
 * Holds the single AddressSubmitHandler, created when this class is first loaded.
 */
package com.ucweb.controller.handler2;

final class AddressSubmitHandlerHolder {
    static final AddressSubmitHandler INSTANCE = new AddressSubmitHandler();
}

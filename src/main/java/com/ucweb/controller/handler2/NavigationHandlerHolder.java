/*
 * Builds the single NavigationHandler through its byte constructor, passing 0.
 */
package com.ucweb.controller.handler2;

final class NavigationHandlerHolder {

    static final NavigationHandler instance = new NavigationHandler((byte) 0);

}

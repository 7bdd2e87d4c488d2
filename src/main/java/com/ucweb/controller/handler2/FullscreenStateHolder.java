/*
 * Holds one shared FullscreenStateHandler, created when this class is first initialized.
 */
package com.ucweb.controller.handler2;

final class FullscreenStateHolder {
    final static FullscreenStateHandler ins;

    static {
        ins = new FullscreenStateHandler();
    }

    FullscreenStateHolder() {
        super();
    }
}

/*
 * Keeps a single ZoomStateHandler, built when this class is initialized.
 */
package com.ucweb.controller.handler2;

final class ZoomStateHolder {
    final static ZoomStateHandler ins;

    static {
        ins = new ZoomStateHandler();
    }

    ZoomStateHolder() {
        super();
    }
}

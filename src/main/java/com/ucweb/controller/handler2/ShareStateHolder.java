/*
 * Keeps a single ShareStateHandler, built when this class is initialized.
 */
package com.ucweb.controller.handler2;

final class ShareStateHolder {
    final static ShareStateHandler ins;

    static {
        ins = new ShareStateHandler();
    }

    ShareStateHolder() {
        super();
    }
}

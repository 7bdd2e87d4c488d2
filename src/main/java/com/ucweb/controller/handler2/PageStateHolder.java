/*
 * Keeps one shared PageStateHandler, built when this class is initialized.
 */
package com.ucweb.controller.handler2;

final class PageStateHolder {
    final static PageStateHandler ins;

    static {
        ins = new PageStateHandler();
    }

    PageStateHolder() {
        super();
    }
}

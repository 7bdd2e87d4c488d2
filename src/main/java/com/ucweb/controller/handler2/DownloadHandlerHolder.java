/*
 * Holds the single DownloadHandler, created when this class is first loaded.
 */
package com.ucweb.controller.handler2;

final class DownloadHandlerHolder {
    static final DownloadHandler INSTANCE = new DownloadHandler();
}

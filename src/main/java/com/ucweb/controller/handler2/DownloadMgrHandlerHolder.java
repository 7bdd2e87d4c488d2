/*
 * Keeps one shared DownloadMgrHandler, created when this holder class initializes.
 */
package com.ucweb.controller.handler2;

final class DownloadMgrHandlerHolder {
    static final DownloadMgrHandler instance = new DownloadMgrHandler();
}

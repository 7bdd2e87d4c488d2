/*
 * Keeps one PluginStateHandler for the package to share.
 */
package com.ucweb.controller.handler2;

final class PluginStateHandlerHolder {

    static final PluginStateHandler instance = new PluginStateHandler();

}

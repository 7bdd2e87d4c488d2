/*
 * Holds the one PluginSettingHandler that the package shares.
 */
package com.ucweb.controller.handler2;

final class PluginSettingHandlerHolder {

    static final PluginSettingHandler instance = new PluginSettingHandler();

}

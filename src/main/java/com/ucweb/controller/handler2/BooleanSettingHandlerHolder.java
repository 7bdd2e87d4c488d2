/*
 * Holds the single shared BooleanSettingHandler, created when this class is first used.
 */
package com.ucweb.controller.handler2;

final class BooleanSettingHandlerHolder {

    static final BooleanSettingHandler instance = new BooleanSettingHandler();

}

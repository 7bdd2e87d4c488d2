/*
 * Holds a shared BrowserThemeHandler, built when this holder class first initialises.
 */
package com.ucweb.controller.handler2;

final class BrowserThemeHandlerHolder {
	static final BrowserThemeHandler instance = new BrowserThemeHandler();
}

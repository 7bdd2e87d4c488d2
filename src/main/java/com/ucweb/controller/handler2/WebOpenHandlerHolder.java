/*
 * Holds a shared WebOpenHandler, built when this holder class first initialises.
 */
package com.ucweb.controller.handler2;

final class WebOpenHandlerHolder {
	static final WebOpenHandler instance = new WebOpenHandler();
}

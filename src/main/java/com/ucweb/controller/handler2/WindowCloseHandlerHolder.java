/*
 * Holds a shared WindowCloseHandler, built when this holder class first initialises.
 */
package com.ucweb.controller.handler2;

final class WindowCloseHandlerHolder {
	final static WindowCloseHandler  instance = new WindowCloseHandler();
}

/*
 * Holds a shared PageHandler, built when this holder class first initialises.
 */
package com.ucweb.controller.handler2;

final class PageHandlerHolder {
	static final PageHandler instance = new PageHandler();
}

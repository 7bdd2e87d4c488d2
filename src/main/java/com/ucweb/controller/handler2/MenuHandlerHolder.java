/*
 * Holds a shared MenuHandler, built when this holder class first initialises.
 */
package com.ucweb.controller.handler2;

final class MenuHandlerHolder {
	static final MenuHandler instance =new MenuHandler();
}

/*
 * Holds a shared PreferenceHandler, built when this holder class first initialises.
 */
package com.ucweb.controller.handler2;

final class PreferenceHandlerHolder {
	static final PreferenceHandler instance = new PreferenceHandler();
}

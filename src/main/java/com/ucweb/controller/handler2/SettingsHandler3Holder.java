/*
 * Holds a shared SettingsHandler3, built when this holder class first initialises.
 */
package com.ucweb.controller.handler2;

final class SettingsHandler3Holder {
	static final SettingsHandler3 instance = new SettingsHandler3();
}

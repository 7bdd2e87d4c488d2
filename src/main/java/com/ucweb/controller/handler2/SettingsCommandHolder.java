/*
 * Holds the single SettingsCommand, created when this holder class initializes.
 */
package com.ucweb.controller.handler2;

final class SettingsCommandHolder {
	
	static final SettingsCommand instance = new SettingsCommand();
	
}

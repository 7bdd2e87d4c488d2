/*
 * Holds the single NightModeCommand, created when this holder class initializes.
 */
package com.ucweb.controller.handler2;

final class NightModeCommandHolder {
	
	static final NightModeCommand instance = new NightModeCommand();
	
}

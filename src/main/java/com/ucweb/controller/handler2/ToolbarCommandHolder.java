/*
 * Holds a single NightModeStateHandler, created when this holder class initializes.
 */
package com.ucweb.controller.handler2;

final class ToolbarCommandHolder {
	static final NightModeStateHandler instance = new NightModeStateHandler();
}

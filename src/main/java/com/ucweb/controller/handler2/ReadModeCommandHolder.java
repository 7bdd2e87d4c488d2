/*
 * Holds the single ReadModeCommand, created when this holder class initializes.
 */
package com.ucweb.controller.handler2;

final class ReadModeCommandHolder {
	
	static final ReadModeCommand instance = new ReadModeCommand();
	
}

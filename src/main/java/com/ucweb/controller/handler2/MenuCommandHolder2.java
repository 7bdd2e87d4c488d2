/*
 * Holds the single MenuCommand, created when this holder class initializes.
 */
package com.ucweb.controller.handler2;

final class MenuCommandHolder2 {
	
	static final MenuCommand instance = new MenuCommand();
	
}

/*
 * Holds the single SaveCommand, created when this holder class initializes.
 */
package com.ucweb.controller.handler2;

final class SaveCommandHolder {
	
	static final SaveCommand instance = new SaveCommand();
	
}

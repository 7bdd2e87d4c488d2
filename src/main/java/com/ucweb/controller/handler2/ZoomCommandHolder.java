/*
 * Holds the single ZoomCommand, created when this holder class initializes.
 */
package com.ucweb.controller.handler2;

final class ZoomCommandHolder {
	
	static final ZoomCommand instance = new ZoomCommand();
	
}

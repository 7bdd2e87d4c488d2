/*
 * Holds the single RefreshCommand, created when this holder class initializes.
 */
package com.ucweb.controller.handler2;

final class RefreshCommandHolder {
	
	static final RefreshCommand instance = new RefreshCommand();
	
}

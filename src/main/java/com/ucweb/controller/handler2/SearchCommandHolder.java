/*
 * Holds the single SearchCommand, created when this holder class initializes.
 */
package com.ucweb.controller.handler2;

final class SearchCommandHolder {
	
	static final SearchCommand instance = new SearchCommand();
	
}

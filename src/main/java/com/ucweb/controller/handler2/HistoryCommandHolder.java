/*
 * Holds the single HistoryCommand, created when this holder class initializes.
 */
package com.ucweb.controller.handler2;

final class HistoryCommandHolder {
	
	static final HistoryCommand instance = new HistoryCommand();
	
}

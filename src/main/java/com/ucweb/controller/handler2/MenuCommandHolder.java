/*
 * Holds the single ToolbarCommand, which ToolbarCommand.getInstance returns.
 */
package com.ucweb.controller.handler2;

final class MenuCommandHolder {
	
	static final ToolbarCommand instance = new ToolbarCommand();
	
}

/*
 * Creates the single ExitCommand through its byte-taking constructor on first access.
 */
package com.ucweb.controller.handler2;

final class ExitCommandHolder {
	
	static final ExitCommand instance = new ExitCommand((byte) 0);
	
}

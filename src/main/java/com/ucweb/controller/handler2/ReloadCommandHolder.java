/*
 * Creates the single ReloadCommand through its byte-taking constructor on first access.
 */
package com.ucweb.controller.handler2;

final class ReloadCommandHolder {
	
	static final ReloadCommand instance = new ReloadCommand((byte) 0);
	
}

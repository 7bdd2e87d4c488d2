/*
 * Holds the single BookmarkCommand, created when this holder class initializes.
 */
package com.ucweb.controller.handler2;

final class BookmarkCommandHolder {
	
	static final BookmarkCommand instance = new BookmarkCommand();
	
}

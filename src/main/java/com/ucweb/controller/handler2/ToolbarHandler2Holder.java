/*
 * Holds a shared ToolbarHandler2, built when this holder class first initialises.
 */
package com.ucweb.controller.handler2;

final class ToolbarHandler2Holder {
	final static ToolbarHandler2 instance = new ToolbarHandler2();
}

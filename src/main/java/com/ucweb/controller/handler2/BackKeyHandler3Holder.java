/*
 * Holds a shared BackKeyHandler3, built when this holder class first initialises.
 */
package com.ucweb.controller.handler2;

final class BackKeyHandler3Holder {
	final static BackKeyHandler3 instance = new BackKeyHandler3();
}

/*
 * Holds a shared NavigationHandler2, built when this holder class first initialises.
 */
package com.ucweb.controller.handler2;

final class NavigationHandler2Holder {
	final static  NavigationHandler2 instance = new NavigationHandler2();
}

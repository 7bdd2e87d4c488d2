/*
 * A unit of work that takes no arguments and returns nothing.
 */
package com.ucweb.web.callback;

public interface Task {

	public void run();
}

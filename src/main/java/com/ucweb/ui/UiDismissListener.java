/*
 * Callback interface with a single method, onDismiss, that takes no arguments and returns nothing.
 */
package com.ucweb.ui;

public interface UiDismissListener {
	void onDismiss();
}

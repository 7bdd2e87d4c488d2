/*
 * Single-method callback that hands one int value to the implementer.
 */
package com.ucweb.ui.view;

public interface IntCallback {
	void onTabChanged(int value);
}

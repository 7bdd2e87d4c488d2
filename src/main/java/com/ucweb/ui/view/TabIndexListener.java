package com.ucweb.ui.view;

/**
 * Told when a tab is selected and when the strip scrolls to an index.
 */
public interface TabIndexListener {
	void onTabSelected(int index);

	void onTabScrolled(int index);
}

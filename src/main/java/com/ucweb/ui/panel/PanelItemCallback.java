/*
 * Receives the bottom item view that was selected.
 */
package com.ucweb.ui.panel;

public interface PanelItemCallback {
	
	public void onItemSelected(PanelBottomItemView item);

}

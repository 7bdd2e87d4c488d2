/*
 * Receives the bottom item view that was clicked; PanelItemClickListener calls it.
 */
package com.ucweb.ui.panel;

public interface PanelItemListener {
	
	void onItemClicked(PanelBottomItemView item);
	
}

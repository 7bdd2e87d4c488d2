package com.ucweb.ui.panel;

/*
 * All types of controller behaviors finally point to these method calls
 *
 */
public interface PanelCallback {
	
	/*
	 * a controller finishes its job and panel can be dismissed
	 */
	void dismiss();
	
	/*
	 * a controller acts and panel should be resized
	 */
	void resize(int by);
	
}

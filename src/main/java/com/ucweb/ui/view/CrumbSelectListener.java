/*
 * Callback that receives the tag of the crumb the user picked.
 */
package com.ucweb.ui.view;

public abstract interface CrumbSelectListener {

	abstract void onCrumbSelected(String param);
	
}

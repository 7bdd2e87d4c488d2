/*
 * Callback that receives a checkbox together with its new checked state.
 */
package com.ucweb.ui.view;

public interface CheckChangeListener {
	void onCheckChanged(UcCheckBox paramUcCheckBox, boolean paramBoolean);
}

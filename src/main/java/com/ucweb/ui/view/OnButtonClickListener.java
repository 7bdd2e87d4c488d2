/*
 * Callback for a dialog's bottom buttons, given the button's index.
 */
package com.ucweb.ui.view;

public interface OnButtonClickListener {
     void onButtonClick(int buttonId);
}

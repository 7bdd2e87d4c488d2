/*
 * Base listener the popup calls when Back asks it to close; the default onDismiss does nothing.
 */
package com.ucweb.ui.view;

public class PopupDismissListener {
	public void onDismiss(){}
}

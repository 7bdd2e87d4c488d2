/*
 * Listener type stored on UcPopupWindow; it declares no methods.
 */
package com.ucweb.ui.view;

public interface PopupListener {
}

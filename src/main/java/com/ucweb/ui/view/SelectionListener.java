/*
 * Callback for selection changes: a reset of all states, or one indexed state turned on or off.
 */
package com.ucweb.ui.view;

public abstract interface SelectionListener {

   public abstract void onReset();

   public abstract void onStateChanged(int param, boolean arg);

}

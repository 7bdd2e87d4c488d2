/*
 * Base state that sends a released back key to command 1104 first, and to onBackPressed only when
 * that command is not eaten.
 */
package com.ucweb.controller.handler2;

import android.view.KeyEvent;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public abstract class BackKeyHandler extends State {

	@Override
	public boolean routeKeyDown(AbstractController c, KeyEvent keyEvent) {

		boolean consumed = true;

		// Key code 4 with action 1 is Android's KEYCODE_BACK with ACTION_UP. The key press itself
		// goes to super, while a release always returns true.
		if(keyEvent.getKeyCode() == 4 && keyEvent.getAction() == 1) {
			boolean eaten = c.processCommand(1104, null, null);
			if(!eaten) {
				onBackPressed(c);
			}
		} else {
			consumed = super.routeKeyDown(c, keyEvent);
		}

		return consumed;
	}

	/**
	 * Called when the back key is released and command 1104 did not consume it.
	 */
	public abstract void onBackPressed(AbstractController c);
}

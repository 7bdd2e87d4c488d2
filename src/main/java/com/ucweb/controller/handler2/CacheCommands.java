/*
 * Forwards state entry, exit and a few command codes to the controller as further numeric
 * commands. Entry sends 683 and exit sends 679, each with a fresh pooled message that carries key
 * 179 set to 50 and is recycled once processCommand returns. onCommand calls goBack for codes 352,
 * 353 and 561 and returns false for any other code.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class CacheCommands extends State {
    @Override
    public final void onEnter(final AbstractController c, final State state, final Message2 msg1, final Message2 msg2) {
        final Message2 msg = Message2.obtain();
        msg.put(179, 50);
        c.processCommand(683, msg, null);
        msg.recycle();
    }
    
    @Override
    public final void onLeave(final AbstractController c, final State state, final Message2 enter, final Message2 msg2, final Message2 msg3) {
        final Message2 forceShareMsg = Message2.obtain();
        forceShareMsg.put(179, 50);
        c.processCommand(679, forceShareMsg, null);
        forceShareMsg.recycle();
    }

    @Override
    public final boolean onCommand(final AbstractController c, final int code, final Message2 msg1, final Message2 msg2, final Message2 msg3) {
        boolean r = true;
		switch (code) {
			case 352:
				// Code 352 differs from 353 and 561 only in sending 927 before the shared 906.
				c.goBack(null, null);
				c.processCommand(927, null, null);
				c.processCommand(906, null, null);
				break;
			case 353:
			case 561:
				c.goBack(null, null);
				c.processCommand(906, null, null);
				break;
			default:
				r = false;
				break;
		}
        return r;
    }

    @Override
    public final void onAction(final AbstractController c, final int param) {
    }
}

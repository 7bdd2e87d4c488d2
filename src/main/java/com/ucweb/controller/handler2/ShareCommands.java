/*
 * Entry writes key 179 = 106 into the caller's enter message and sends 683. Exit sends 679 with a
 * fresh pooled message holding the same pair and recycles it. Code 352 sends 809 with execute and
 * then goes back, as do 353 and 561, and other codes return false.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class ShareCommands extends BaseCommand {
    /**
     * Used by the holder; the byte argument is ignored and only reaches the private constructor.
     */
    ShareCommands(final byte unused) {
        this();
    }

    @Override
    public final void onEnter(final AbstractController c, final State state, final Message2 enter, final Message2 result) {
        enter.put(179, 106);
        c.processCommand(683, enter, null);
    }
    
    @Override
    public final void onLeave(final AbstractController c, final State state, final Message2 enter, final Message2 result, final Message2 execute) {
        final Message2 msg = Message2.obtain();
        msg.put(179, 106);
        c.processCommand(679, msg, null);
        msg.recycle();
    }

    @Override
    public final boolean onCommand(final AbstractController c, final int code, final Message2 enter, final Message2 execute, final Message2 result) {
        boolean r = true;
		switch (code) {
			case 352:
				c.processCommand(809, execute, null);
				// falls through
			case 353:
			case 561:
				c.goBack(null, null);
				break;
			default:
				r = false;
				break;
		}
        return r;
    }
    
    // Private.

    private ShareCommands() {}
}

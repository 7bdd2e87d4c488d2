/*
 * Entry and exit send commands 683 and 679 with key 179 set to 30, and exit builds its own pooled
 * message and recycles it. onCommand handles codes 352, 8, 353 and 561 by calling goBack and
 * returns false for any other code.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class FavoriteCommands extends BaseCommand {
    @Override
    public final void onEnter(final AbstractController c, final State state, final Message2 msg1, final Message2 msg2) {
        // Unlike onLeave, this writes 179 into the caller's msg1 rather than into a fresh
        // message.
        msg1.put(179, 30);
        c.processCommand(683, msg1, null);
    }
    
    @Override
    public final void onLeave(final AbstractController c, final State state, final Message2 msg1, final Message2 msg2, final Message2 msg3) {
        final Message2 msg4 = Message2.obtain();
        msg4.put(179, 30);
        c.processCommand(679, msg4, null);
        msg4.recycle();
    }

    @Override
    public final boolean onCommand(final AbstractController c, final int code, final Message2 msg1, final Message2 msg2, final Message2 msg3) {
        boolean r = true;
		switch (code) {
			case 352:
				// Only 352 forwards the caller's msg1 under 932, then falls through to goBack.
				c.processCommand(932, msg1, null);
				// falls through
			case 8:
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
}

/*
 * Entry sends 683 and exit sends 679, each with a pooled message holding key 179 set to 31 and
 * recycled after use. onCommand returns true for codes 352, 8, 353 and 561, which all end in
 * goBack.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class DetailCommands extends BaseCommand {
    @Override
    public final void onEnter(final AbstractController c, final State state, final Message2 msg1, final Message2 msg2) {
        final Message2 enter = Message2.obtain();
        enter.put(179, 31);
        c.processCommand(683, enter, null);
        enter.recycle();
    }
    
    @Override
    public final void onLeave(final AbstractController c, final State state, final Message2 msg1, final Message2 msg2, final Message2 msg3) {
        final Message2 msg4 = Message2.obtain();
        msg4.put(179, 31);
        c.processCommand(679, msg4, null);
        msg4.recycle();
    }

    @Override
    public final boolean onCommand(final AbstractController c, final int code, final Message2 msg1, final Message2 msg2, final Message2 msg3) {
        boolean r = true;
		switch (code) {
			case 352:
				// Only 352 sends 933 first; it then falls through to the same goBack as the other
				// codes.
				c.processCommand(933, null, null);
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

/*
 * Entry and exit send 683 and 679 with key 179 set to 1. Entry copies msg1 first, so the caller's
 * message gains no 179 entry, while exit starts from an empty message. Both pooled messages are
 * recycled after processCommand returns.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class RefreshCommands extends BaseCommand {
    @Override
    public final void onEnter(final AbstractController c, final State state, final Message2 msg1, final Message2 msg2) {
        final Message2 msg3 = Message2.obtainCopy(msg1);
        msg3.put(179, 1);
        c.processCommand(683, msg3, null);
        msg3.recycle();
    }
    
    @Override
    public final void onLeave(final AbstractController c, final State state, final Message2 msg1, final Message2 msg2, final Message2 msg3) {
        final Message2 msg4 = Message2.obtain();
        msg4.put(179, 1);
        c.processCommand(679, msg4, null);
        msg4.recycle();
    }

    @Override
    public final boolean onCommand(final AbstractController c, final int code, final Message2 msg1, final Message2 msg2, final Message2 msg3) {
        boolean r = true;
		switch (code) {
			case 352:
				// 352 passes msg1 under 740, then falls through to the goBack shared with 353 and
				// 561.
				c.processCommand(740, msg1, null);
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
}

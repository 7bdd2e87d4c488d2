/*
 * Sends 1090 with msg on entry and 1091 with msg1 and msg3 on exit. Codes 711 and 712 call goBack,
 * and 713 first sends 1092 with msg and msg3 and then goes back. Any other code returns false.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class PreviewCommands extends BaseCommand {
    @Override
    public final void onEnter(final AbstractController c, final State state, final Message2 msg, final Message2 msgRet) {
        c.processCommand(1090, msg, null);
    }
    
    @Override
    public final void onLeave(final AbstractController c, final State state, final Message2 msg1, final Message2 msg2, final Message2 msg3) {
        c.processCommand(1091, msg1, msg3);
    }

    @Override
    public final boolean onCommand(final AbstractController c, final int code, final Message2 msg, final Message2 msg2, final Message2 msg3) {
        boolean r = true;
		switch (code) {
			case 711:
			case 712:
				c.goBack(null, null);
				break;
			case 713:
				c.processCommand(1092, msg, msg3);
				c.goBack(null, null);
				break;
			default:
				r = false;
				break;
		}
        return r;
    }
}

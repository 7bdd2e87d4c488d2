/*
 * An eagerly created singleton: entry passes both messages to 1295, exit sends 1296, and onAction
 * sends 1297. onCommand either goes back, enters the menu or dismiss state, or leaves and pushes
 * the search state. For 882 and 886 the choice depends on the Boolean at key 49 of msg1, which
 * must be present. Unlisted codes return false.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class SettingsCommands extends BaseCommand {
    private static final SettingsCommands instance = new SettingsCommands();
    
    public static SettingsCommands getInstance() {
        return instance;
    }

    @Override
    public final void onEnter(final AbstractController c, final State state, final Message2 msg1, final Message2 msg2) {
        c.processCommand(1295, msg1, msg2);
    }
    
    @Override
    public final void onLeave(final AbstractController c, final State state, final Message2 msg1, final Message2 msg2, final Message2 msg3) {
        c.processCommand(1296, null, null);
    }

    @Override
    public final boolean onCommand(final AbstractController c, final int code, final Message2 msg1, final Message2 msg2, final Message2 msg3) {
        boolean r = true;
		switch (code) {
			case 882:
			{
				if ((Boolean) msg1.get(49)) {
					c.goBack(null, null);
					// 1283 is sent only after goBack has returned, with msg1 and msg3.
					c.processCommand(1283, msg1, msg3);
				}
				else
					c.enterState(MenuCommand2.getInstance(), msg1, msg3, true);
			}
				break;
			case 884:
			{
				c.goBack(null, null);
				// The copy starts with msg1's entries and is the second message given to 1298. It
				// then gains 192 = true and key 53 from msg1, becomes the search state's enter
				// message, and is recycled after pushState.
				final Message2 searchMsg = Message2.obtainCopy(msg1);
				c.processCommand(1298, msg1, searchMsg);
				searchMsg.put(192, true);
				searchMsg.put(53, (Integer) msg1.get(53));
				c.pushState(SearchStateHandler.getInstance(), searchMsg, msg3);
				searchMsg.recycle();
			}
				break;
			case 561:
			case 562:
				c.goBack(null, null);
				break;
			case 883:
				c.goBack(null, null);
				c.processCommand(1225, msg1, null);
				break;
			case 886:
				// For 886, key 49 true enters the dismiss state; false only goes back.
				if ((Boolean) msg1.get(49))
					c.enterState(DismissCommand.getInstance(), msg1, msg3, true);
				else
					c.goBack(null, null);
				break;
			default:
				r = false;
				break;
		}
        return r;
    }

    @Override
    public final void onAction(final AbstractController c, final int param) {
        c.processCommand(1297, null, null);
    }
}

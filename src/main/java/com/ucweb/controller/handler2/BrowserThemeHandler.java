/*
 * A back-key state that sends 1255 on entry and 1257 on exit, passing the lifecycle messages
 * along. Command 512 and the back key both call goBack. Command 335 sends 849 only for the item
 * named browser_theme, but is reported as handled for every item.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class BrowserThemeHandler extends BackKeyHandler {
    @Override
    public final void onEnter(AbstractController stateMachine, State lastState,
            Message2 msg, Message2 args) {
	    stateMachine.processCommand(1255, msg, args);
    }
    @Override
    public final void onLeave(AbstractController stateMachine,
            State lastState, Message2 msg, Message2 data, Message2 execArgs) {
	    stateMachine.processCommand(1257, msg, execArgs);
    }
    @Override
    public final boolean onCommand(AbstractController stateMachine, int commandId, Message2 msg, Message2 data, Message2 execArgs) {
        switch (commandId) {
        case 512:
	        stateMachine.goBack(null, null);
	        return true;
		case 335: {
			// msg and its String under key 222 must be non-null because equals is called on the
			// name. For example, "browser_theme" gives 849, and any other name gives -1, so
			// nothing is sent.
			String itemName = (String) msg.get(222);
			final int IdCmd = itemName.equals("browser_theme")?849:-1;
			if (IdCmd != -1) {
				stateMachine.processCommand(IdCmd, msg, null);
			}
			return true;
		}
        default:
            return false;
        }
    }
	@Override
    public final void onBackPressed(AbstractController stateMachine) {
	    stateMachine.goBack(null, null);
    }
}

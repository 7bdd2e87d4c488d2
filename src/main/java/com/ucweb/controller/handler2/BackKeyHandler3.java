/*
 * A controller state that sends command 1400 and then 1352 with the entry message when entered,
 * and 1351 when left. A back-key release that the base State routing does not handle becomes
 * command 1367, the same command that onCommand sends for 1180. onCommand relays most other ids to
 * different command ids, and id 973 switches the controller to the MainCommandHolder state.
 */
package com.ucweb.controller.handler2;

import android.view.KeyEvent;
import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class BackKeyHandler3 extends State {
    /**
     * Package-private, so instances are created inside this package, as BackKeyHandler3Holder
     * does.
     */
    BackKeyHandler3() {
    }

    @Override
    public final void onEnter(AbstractController stateMachine, State lastState,
            Message2 msg, Message2 args) {
        stateMachine.processCommand(1400, null, null);
        stateMachine.processCommand(1352, msg, null);
    }

    @Override
    public final void onLeave(AbstractController stateMachine,
            State lastState, Message2 msg, Message2 data, Message2 execArgs) {
        stateMachine.processCommand(1351, null, null);
    }

    @Override
    public final boolean routeKeyDown(AbstractController stateMachine, KeyEvent event) {
        // Base routing runs first, and the back key is handled here only when it declines. Only
        // ACTION_UP is matched, so the down event of a back press just returns the base result.
        boolean ret = super.routeKeyDown(stateMachine, event);
        if (!ret
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK 
                && event.getAction() == KeyEvent.ACTION_UP) {
            // The key counts as consumed only if command 1367 reports that it was handled.
            return stateMachine.processCommand(1367, null, null);
        }
        return ret;
    }
    @Override
    public final boolean onCommand(AbstractController stateMachine, int commandId,
            Message2 msg, Message2 data, Message2 execArgs) {
        switch (commandId) {
        case 1180:
        {
            stateMachine.processCommand(1367, null, null);
        }
            return true;
        case 968:
        {
	        stateMachine.processCommand(79, msg, execArgs);
        }
        return true;
        case 984:
        {
            // msg is dereferenced directly, so 984 needs a non-null msg. Command 62 is sent only
            // when msg holds key 78, and always before 40 and 49.
            if(msg.contains(78)) stateMachine.processCommand(62, msg, execArgs);
            stateMachine.processCommand(40, msg, execArgs);
            // Reads key 205 from execArgs with false passed as the fallback, casts it to Boolean
            // and writes it back, so execArgs must be non-null and any stored value must be a
            // Boolean.
            execArgs.put(205, Boolean.valueOf(((Boolean) execArgs.get(205, false)).booleanValue()));
            stateMachine.processCommand(49, null, null);
        }
		return true;
        case 989:
        	if(Message2.contains(msg, 78))
        		stateMachine.processCommand(62, msg, execArgs);
	        return true;
        case 986:
	        stateMachine.processCommand(602, msg, execArgs);
	        return true;
        case 983:
	        stateMachine.processCommand(54, msg, execArgs);
	        return true;
        case 985:
	        stateMachine.processCommand(601, msg, execArgs);
	        return true;
        case 988:
	        stateMachine.processCommand(1362, msg, execArgs);
			return true;
        case 973:
	        stateMachine.goToState(MainCommandHolder.instance, null, null);
	        return true;
        }
        // Any id not listed above is reported as not handled.
        return false;
    }
}

/*
 * A state that sends 1505 with the entry msg when entered and 1506 when left. Any action, and
 * commands 456 and 458, call goBack with null arguments. Other command ids are reported as
 * unhandled.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class NavigationHandler2 extends BaseCommand {
    @Override
    public final void onEnter(AbstractController stateMachine, State lastState,
            Message2 msg, Message2 args) {
        // Only entry forwards msg, while 1506 is sent with no payload.
        stateMachine.processCommand(1505, msg, null);
    }
    @Override
    public final void onLeave(AbstractController stateMachine,
            State lastState, Message2 msg, Message2 data, Message2 execArgs) {
        stateMachine.processCommand(1506, null, null);
    }
	@Override
    public final void onAction(AbstractController stateMachine, int actionId) {
        // actionId is not inspected, so every action triggers goBack.
        stateMachine.goBack(null, null);
    }
    @Override
    public final boolean onCommand(AbstractController stateMachine, int commandId, Message2 msg, Message2 data, Message2 execArgs) {
        switch (commandId) {
        case 456:
        	stateMachine.goBack(null, null);
	        return true;
	    case 458:
	        stateMachine.goBack(null, null);
	        return true;
        default:
            return false;
        }
    }
}

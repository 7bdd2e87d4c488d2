/*
 * A state that sends 823 on entry and 824 on exit. It answers command 508 by switching to the
 * MainCommandHolder state with the incoming msg and execArgs, and reports every other id as
 * unhandled.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class MenuHandler extends BaseCommand {
    @Override
    public final void onEnter(AbstractController stateMachine, State lastState,
            Message2 msg, Message2 args) {
        stateMachine.processCommand(823, null, null);
    }

    @Override
    public final void onLeave(AbstractController stateMachine, State lastState,
            Message2 msg, Message2 data, Message2 execArgs) {
        stateMachine.processCommand(824, null, null);
    }

    @Override
    public final boolean onCommand(AbstractController stateMachine, int commandId, Message2 msg, Message2 data, Message2 execArgs) {
        switch (commandId) {
        case 508:
            stateMachine.goToState(MainCommandHolder.instance, msg, execArgs);
            return true;
        default:
            return false;
        }
    }
    
    /**
     * Package-private constructor, and MenuHandlerHolder builds the shared instance.
     */
    MenuHandler() {}
}

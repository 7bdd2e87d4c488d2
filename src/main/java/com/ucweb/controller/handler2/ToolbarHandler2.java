/*
 * A state that sends 825 on entry and 827 on exit, ignoring the lifecycle messages. It answers
 * command 509 by switching to the MainCommandHolder state with null arguments, and reports any
 * other id as unhandled.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class ToolbarHandler2 extends BaseCommand {
    /**
     * Package-private constructor, and ToolbarHandler2Holder builds the shared instance.
     */
    ToolbarHandler2() {
    }
    @Override
    public final void onEnter(AbstractController stateMachine, State lastState,
            Message2 msg, Message2 extra) {
        stateMachine.processCommand(825, null, null);
    }
    @Override
    public final void onLeave(AbstractController stateMachine,
            State lastState, Message2 msg, Message2 extra, Message2 execArgs) {
        stateMachine.processCommand(827, null, null);
    }

    @Override
    public final boolean onCommand(AbstractController stateMachine, int commandId, Message2 msg, Message2 data, Message2 execArgs) {
        switch (commandId) {
            case 509:
            	stateMachine.goToState(MainCommandHolder.instance, null, null);
                return true;
            default:
                return false;
        }
    }
}

/*
 * A singleton state that sends 233 on entry and 234 on exit. It consumes the back key and leaves
 * every other key to base State routing. Each action sends 235. Command 1085 forwards 849 and 1084
 * calls goBack, yet both return false, as does any other id.
 */
package com.ucweb.controller.handler2;

import android.view.KeyEvent;
import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class DefaultKeyHandler extends State {
    /**
     * Created eagerly at class initialisation, and the private constructor leaves getInstance as
     * the way to reach it.
     */
    private static DefaultKeyHandler INSTANCE = new DefaultKeyHandler();
    
    private DefaultKeyHandler() {        
    }
    public static DefaultKeyHandler getInstance() {
        return INSTANCE;
    }
    @Override
    public final void onEnter(AbstractController stateMachine, State lastState,
            Message2 msg, Message2 args) {
        stateMachine.processCommand(233, null, null);
    }
    
    @Override
    public final void onLeave(AbstractController stateMachine,
            State lastState, Message2 msg, Message2 data, Message2 execArgs) {
        stateMachine.processCommand(234, null, null);
    }

    @Override
    public final boolean routeKeyDown(AbstractController stateMachine, KeyEvent event) {
        // The key action is not checked, so the down and the up event of the back key both return
        // true.
        switch (event.getKeyCode()) {
        // 吞掉返回键，其余按键交给默认处理
        case KeyEvent.KEYCODE_BACK:
            return true;
        default:
            return super.routeKeyDown(stateMachine, event);
        }
    }

    @Override
    public final void onAction(AbstractController stateMachine, int actionId) {
        // actionId is ignored, and every action maps to command 235.
        stateMachine.processCommand(235, null, null);
    }

    @Override
    public final boolean onCommand(AbstractController stateMachine, int commandId, Message2 msg, Message2 data,
            Message2 execArgs) {
        switch (commandId) {
        case 1085:
            stateMachine.processCommand(849, msg, execArgs);
            // Returns false even though 849 was sent, so this command still counts as unhandled by
            // this state.
            return false;
        case 1084:
            // No break follows, so control falls into default and false is returned after goBack.
            stateMachine.goBack(msg, execArgs);
        default:
            return false;
        }
    }
}

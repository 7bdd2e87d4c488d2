/*
 * A BackKeyHandler state that sends 1372 on entry and 1373 on leaving. Command 679 sends 1374 and
 * then goes to KeyCommandsHolder, 680 goes to MainCommandHolder, and a back press goes to
 * KeyCommandsHolder without sending 1374.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class PluginStateHandler extends BackKeyHandler {

    @Override
    public final void onEnter(AbstractController ac, State state, Message2 params, Message2 env) {
        ac.processCommand(1372, null, null);
    }

    @Override
    public final void onLeave(AbstractController ac, State state,
            Message2 data, Message2 params, Message2 env) {
        ac.processCommand(1373, null, null);
    }

    @Override
    public final boolean onCommand(AbstractController ac, int cmd, Message2 data, Message2 params, Message2 env) {
        // Stays true unless the default branch runs, so 679 and 680 report handled whatever the
        // state change returns.
        boolean processed = true;
        switch (cmd) {
            case 679:
                // 1374 gets no data; the incoming data is not passed on.
                ac.processCommand(1374, null, null);
                ac.goToState(KeyCommandsHolder.instance, null, null);
                break;
            case 680:
                ac.goToState(MainCommandHolder.instance, null, null);
                break;
            default:
                processed = false;
                break;
        }
        return processed;
    }

    @Override
    public final void onBackPressed(AbstractController ac) {
        ac.goToState(KeyCommandsHolder.instance, null, null);
    }
}

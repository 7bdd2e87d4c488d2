/*
 * A BackKeyHandler state that sends 1376 on entry and 1378 on leaving, neither with data. Command
 * 855 sends 1394 with the data and then 1398, while 856 sends only 1398; both then go to
 * KeyCommandsHolder, the same state a back press leads to.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class PluginSettingHandler extends BackKeyHandler {
    @Override
    public final void onEnter(AbstractController ac, State state, Message2 params, Message2 env) {
        ac.processCommand(1376, null, null);
    }

    @Override
    public final void onLeave(AbstractController ac, State state, Message2 data, Message2 params, Message2 env) {
        ac.processCommand(1378, null, null);
    }

    @Override
    public final void onBackPressed(AbstractController ac) {
        ac.goToState(KeyCommandsHolder.instance, null, null);
    }

    @Override
    public final boolean onCommand(AbstractController ac, int cmd, Message2 data, Message2 params, Message2 env) {
        boolean processed = true;
        switch (cmd) {
            case 855:
                // Unlike 856, this case passes the incoming data to 1394 before the shared 1398
                // step.
                ac.processCommand(1394,data,null);
                ac.processCommand(1398,null,null);
                ac.goToState(KeyCommandsHolder.instance, null, null);
                break;
            case 856:
                ac.processCommand(1398,null,null);
                ac.goToState(KeyCommandsHolder.instance, null, null);
                break;
            default:
                processed = false;
                break;
        }
        return processed;
    }
}

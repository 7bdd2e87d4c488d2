/*
 * A BackKeyHandler state that sends 1393 with both params and env on entry, and 1398 then 1389 on
 * leaving. A back press and commands 699, 923 and 922 all go back; 699 and 923 first send 1398,
 * while 922 first sends 1371 with the data.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class PageHandler extends BackKeyHandler {
    @Override
    public final void onLeave(AbstractController ac, State state, Message2 data, Message2 params, Message2 env) {
        // Both commands go without data, in this order.
        ac.processCommand(1398, null, null);
        ac.processCommand(1389, null, null);
    }

    @Override
    public final void onEnter(AbstractController ac, State state, Message2 params, Message2 env) {
        ac.processCommand(1393, params, env);
    }

    @Override
    public final void onBackPressed(AbstractController ac) {
        ac.goBack(null, null);
    }

    @Override
    public final boolean onCommand(AbstractController ac, int cmd, Message2 data, Message2 params, Message2 env) {
        // Starts true; only the default branch resets it.
        boolean processed = true;
        switch (cmd) {
            case 699:
            case 923: {
                ac.processCommand(1398, null, null);
                ac.goBack(null, null);
                break;
            }
            case 922: {
                ac.processCommand(1371, data, null);
                ac.goBack(null, null);
                break;
            }
            default:
                processed = false;
                break;
        }
        return processed;
    }
}

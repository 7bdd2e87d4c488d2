/*
 * A state that carries out a chosen action on a favorite video: on entry it forwards params to
 * 1466, and on leaving it sends 782. Command 457 reads a KeyValue under key 172, whose key names
 * the action and whose value is a ViewState, then sends 1468 for a delete or 1467 for a share
 * before going back. Commands 456 and 458 and any onAction only go back.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;
import com.ucweb.support.KeyValue;
import com.ucweb.support.ViewState;

public final class FavoriteVideoHandler extends BaseCommand {
    @Override
    public final void onEnter(AbstractController ac, State state, Message2 params, Message2 env) {
        ac.processCommand(1466, params, null);
    }

    @Override
    public final void onLeave(AbstractController ac, State state, Message2 data, Message2 params, Message2 env) {
        ac.processCommand(782, null, null);
    }

    @Override
    public final boolean onCommand(AbstractController ac, int cmd, Message2 data, Message2 params, Message2 env) {
        boolean processed;
        switch (cmd) {
            // Case 456 has no body and falls through to 458.
            case 456:

            case 458:
                ac.goBack(null, null);
                processed = true;
                break;

            case 457: {
                KeyValue key = (KeyValue) data.get(172);
                String actionId = key.key;
                ViewState viewState = (ViewState) key.value;
                // The label goes under key 6 and the title under key 32 in a fresh message, which
                // is recycled once the command has been sent.
                Message2 params1 = Message2.obtain();
                params1.put(6, viewState.label);
                params1.put(32, viewState.title);
                // Any other action id sends nothing, but the state still goes back below.
                if (actionId.equals("delete_favorite_video")) {
                    ac.processCommand(1468, params1, null);
                } else if (actionId.equals("share_favorite_video")) {
                    ac.processCommand(1467, params1, null);
                }
                params1.recycle();
                ac.goBack(null, null);
                processed = true;
                break;
            }
            default:
                processed = false;
                break;
        }
        return processed;
    }

    @Override
    public final void onAction(AbstractController ac, int action) {
        ac.goBack(null, null);
    }
}

/*
 * A state that opens a chosen web item: entry forwards data and env to 1022, leaving sends 782,
 * and 456, 458 or any onAction go back. Command 457 takes a KeyValue under key 172 and builds a
 * message from its ViewState's label and title. It sends 49 for the two open actions, with key 268
 * set true only for the background one, and then goes back.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;
import com.ucweb.support.KeyValue;
import com.ucweb.support.ViewState;

public final class WebOpenHandler extends BaseCommand {

    @Override
    public final void onEnter(AbstractController ac, State state, Message2 data, Message2 env) {
        ac.processCommand(1022, data, env);
    }

    @Override
    public final void onLeave(AbstractController ac, State state, Message2 data, Message2 params, Message2 env) {
        ac.processCommand(782, null, null);
    }

    @Override
    public final boolean onCommand(AbstractController ac, int cmd, Message2 data, Message2 params, Message2 env) {
        boolean processed;
        switch (cmd) {
            case 456:
            case 458:
                ac.goBack(null, null);
                processed = true;
                break;

            case 457: {
                KeyValue key = (KeyValue) data.get(172);
                String actionId = key.key;
                ViewState viewState = (ViewState) key.value;
                String id = viewState.label;
                String url = viewState.title;
                Message2 msg = Message2.obtain();
                msg.put(6, id);
                // Key 472 is always 2 and the title goes under key 421 as the url; both open
                // actions share these entries.
                msg.put(472, Integer.valueOf(2));
                msg.put(421, url);
                if (actionId.equals("web_open_in_background")) {
                    msg.put(268, Boolean.valueOf(true));
                    ac.processCommand(49, msg, null);
                } else if (actionId.equals("web_open_in_new_tab")) {
                    ac.processCommand(49, msg, null);
                }
                msg.recycle();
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

/*
 * A BackKeyHandler state that routes many command ids. Entry and exit send 1129 and 1193 when the
 * other state is MessageHandlerHolder's instance, and 1134 and 1135 otherwise. onCommand maps each
 * id to a single controller command, to a pushed sub-state such as refresh, detail, task, history,
 * search, favorite video or read mode, or to MainCommandHolder followed by a command. A back press
 * and command 947 go back.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class ToolbarHandler extends BackKeyHandler {

    public static ToolbarHandler getInstance() {
        return ToolbarHandlerHolder.instance;
    }

    @Override
    public final void onEnter(AbstractController ac, State state, Message2 params, Message2 env) {
        // The state argument is compared by identity with MessageHandlerHolder.instance; any other
        // state, null included, takes the 1134 branch.
        if (state == MessageHandlerHolder.instance) {
            ac.processCommand(1129, null, null);
        } else {
            ac.processCommand(1134, null, null);
        }
    }

    @Override
    public final void onLeave(AbstractController ac, State state, Message2 data, Message2 params, Message2 env) {
        if (state == MessageHandlerHolder.instance) {
            ac.processCommand(1193, null, null);
        } else {
            ac.processCommand(1135, null, null);
        }
    }

    @Override
    public final boolean onCommand(AbstractController ac, int cmd, Message2 data, Message2 params, Message2 env) {
        boolean processed = true;
        switch (cmd) {
            case 440:
                ac.processCommand(705, data, null);
                break;
            case 446:
                ac.processCommand(710, data, null);
                break;
            case 447:
                ac.processCommand(711, data, null);
                break;
            case 450:
                // Forwards env along with the data; every other push here passes env as null.
                ac.pushState(RefreshCommandHolder.instance, data, env);
                break;
            case 571:
                ac.pushState(DetailCommandsHolder.instance, null, null);
                break;
            case 574:
                ac.pushState(TaskCommandsHolder.instance, data, null);
                break;
            case 576:
                ac.processCommand(934, data, null);
                break;
            case 578:
                ac.processCommand(935, null, null);
                break;
            case 699:
                // Passes data and env to MainCommandHolder but sends no further command.
                ac.goToState(MainCommandHolder.instance, data, env);
                break;
            case 822: {
                // Goes to MainCommandHolder before sending 1482; the result of the state change is
                // not checked.
                ac.goToState(MainCommandHolder.instance, data, null);
                ac.processCommand(1482, data, env);
                break;
            }
            case 947:
                ac.goBack(null, null);
                break;
            case 948:
                ac.processCommand(926, null, null);
                break;
            case 949: {
                // Here processed takes goToState's result, so a refused state change reports the
                // command as unhandled, yet 49 is still sent.
                processed = ac.goToState(MainCommandHolder.instance, data, null);
                ac.processCommand(49, data, env);
                break;
            }
            case 1008:
                ac.pushState(HistoryCommandHolder.instance, data, null);
                break;
            case 1012:
                ac.processCommand(1435, data, null);
                break;
            case 1013:
                ac.pushState(SearchCommandHolder.instance, data, null);
                break;
            case 1038:
                ac.pushState(FavoriteVideoHandlerHolder.instance, data, null);
                break;
            case 1039:
                // Same as 949, except that env is not passed to 49.
                processed = ac.goToState(MainCommandHolder.instance, data, null);
                ac.processCommand(49, data, null);
                break;
            case 1051:
                ac.processCommand(1476, data, env);
                break;
            case 1058: {
                // ReadModeCommandHolder gets neither data nor env.
                ac.pushState(ReadModeCommandHolder.instance, null, null);
                break;
            }
            default:
                processed = false;
                break;
        }
        return processed;
    }

    @Override
    public final void onBackPressed(AbstractController ac) {
        ac.goBack(null, null);
    }
}

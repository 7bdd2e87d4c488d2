/*
 * A state built around the system clipboard text and a ViewState. On entry it sends 1102, then
 * either pushes PlaybackCommandsHolder when key 70 is 1 and there is text to use, or sends 1087
 * with the data. onCommand maps incoming ids to controller commands and state changes, and several
 * of them leave for ViewModeHandlerHolder or MainCommandHolder. A back key release is first
 * offered to command 1306, and ViewModeHandlerHolder is the fallback.
 */
package com.ucweb.controller.handler2;

import android.text.TextUtils;
import android.view.KeyEvent;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;
import com.ucweb.service.clipboard.ClipClient;
import com.ucweb.support.ViewState;

public final class ClipboardHandler extends State {

    protected ClipboardHandler() {
    }

    @Override
    public final void onEnter(AbstractController ac, State params, Message2 data, Message2 env) {
        ac.processCommand(1102, null, null);
        // Key 70 defaults to 0 when absent, so a missing value takes the else branch and sends
        // 1087 with the original data.
        if (((Integer) Message2.getOrDefault(data, 70, Integer.valueOf(0))).intValue() == 1) {
            final ViewState state = (ViewState) Message2.getOrDefault(data, 195, null);
            // Needs a ViewState under key 195 and either non-empty system clip text or a non-empty
            // title; TextUtils.isEmpty treats null as empty, and with no ViewState nothing more
            // happens.
            if (state != null && (!TextUtils.isEmpty(ClipClient.getSystemClipText()) || !TextUtils.isEmpty(state.title))) {
                ac.processCommand(1088, null, null);
                // Key 345 is set on the caller's data before that data goes to the pushed state;
                // case 727 pushes the same state without this flag.
                data.put(345, Boolean.valueOf(true));
                ac.pushState(PlaybackCommandsHolder.instance, data, null);
            }
        } else {
            ac.processCommand(1087, data, null);
        }
    }

    @Override
    public final boolean routeKeyDown(AbstractController ac, KeyEvent event) {
        boolean processed = true;
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
            // The boolean result of 1306 decides the fallback: only when it reports false does the
            // controller go to ViewModeHandlerHolder, and that call's result becomes the return
            // value.
            if (!ac.processCommand(1306, null, null)) {
                processed = ac.goToState(ViewModeHandlerHolder.instance, null, null);
            }
        } else {
            // Any key other than a back release, including the back key's press, goes to the base
            // State handling.
            processed = super.routeKeyDown(ac, event);
        }
        return processed;
    }

    @Override
    public final boolean onCommand(AbstractController ac, int cmd, Message2 data, Message2 params, Message2 env) {
        boolean processed = false;
        switch (cmd) {
            case 286:
                ac.processCommand(1223, data, null);
                processed = true;
                break;
            case 287:
                ac.pushState(NavigationHandlerHolder.instance, data, null);
                processed = true;
                break;
            case 357:
                ac.processCommand(690, data, null);
                processed = true;
                break;
            case 400:
                // Key 423 defaults to false, so 605 is sent only when the flag is present and
                // true; in either case control falls through to the shared exit below.
                if ((Boolean) Message2.getOrDefault(data, 423, Boolean.valueOf(false))) {
                    ac.processCommand(605, data, null);
                }
                // falls through
            case 364:
            case 584:
            case 966: {
                // All four ids send 115 with the incoming data, then go to ViewModeHandlerHolder
                // with no data.
                ac.processCommand(115, data, null);
                ac.goToState(ViewModeHandlerHolder.instance, null, null);
                processed = true;
                break;
            }
            case 365:
            case 507:
                ac.processCommand(817, data, null);
                processed = true;
                break;

            case 503:
            case 504: {
                ac.processCommand(720, data, null);
                ac.goToState(MainCommandHolder.instance, null, null);
                processed = true;
                break;
            }
            case 522: {
                // Both commands get the same data, 623 first and then 622.
                ac.processCommand(623, data, null);
                ac.processCommand(622, data, null);
                processed = true;
                break;
            }
            case 718: {
                ac.goToState(ViewModeHandlerHolder.instance, null, null);
                processed = true;
                break;
            }
            case 727: {
                ViewState state = (ViewState) Message2.getOrDefault(data, 195, null);
                // Same guard as in onEnter, but key 345 is not set and env is forwarded; the
                // command counts as handled even when the guard fails and nothing is sent.
                if (state != null && (!TextUtils.isEmpty(ClipClient.getSystemClipText()) || !TextUtils.isEmpty(state.title))) {
                    ac.processCommand(1088, null, null);
                    ac.pushState(PlaybackCommandsHolder.instance, data, env);
                }
                processed = true;
                break;
            }
            case 790: {
                ac.processCommand(1234, data, null);
                processed = true;
                break;
            }
            case 791: {
                ac.processCommand(1223, data, null);
                processed = true;
                break;
            }
            case 865: {
                // Command 8 is sent without the incoming data.
                ac.processCommand(8, null, null);
                processed = true;
                break;
            }
            case 1139: {
                ac.goToState(ViewModeHandlerHolder.instance, null, null);
                processed = true;
                break;
            }
            default:
                // Unlisted ids leave processed false, marking the command as not handled here.
                break;
        }
        return processed;
    }

    @Override
    public final void onResume(AbstractController ac, Message2 data, Message2 env) {
        // Unlike onEnter, 1087 gets no data here, and neither 1102 nor the key 70 check is
        // repeated.
        ac.processCommand(1087, null, null);
    }
}

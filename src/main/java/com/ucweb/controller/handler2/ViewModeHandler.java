/*
 * A state that reports every key and motion event as handled. At entry, resume and exit it sends
 * command 266 on a copy of the incoming data carrying booleans under keys 57 and 67. Entry sets 57
 * false and sets 67 true only when key 70 is 2, then also sends 797. Resume sets both true and
 * then sends 1085, and leave sets 57 true and 67 false and then sends 1086. Command 716 pushes
 * ClipboardHandlerHolder and 717 goes to MainCommandHolder.
 */
package com.ucweb.controller.handler2;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class ViewModeHandler extends State {

    ViewModeHandler(byte unused) {
        this();
    }

    private ViewModeHandler() {
    }

    public static ViewModeHandler getInstance() {
        return ViewModeHandlerHolder.instance;
    }

    @Override
    public final boolean routeMotionEvent(AbstractController ac, MotionEvent event) {
        // Returns true without acting, so every motion event is reported as handled.
        return true;
    }

    @Override
    public final boolean routeKeyDown(AbstractController ac, KeyEvent event) {
        return true;
    }

    @Override
    public final boolean onCommand(AbstractController ac, int cmd, Message2 data, Message2 params, Message2 env) {
        boolean processed = true;
        switch (cmd) {
            case 716:
                ac.pushState(ClipboardHandlerHolder.instance, data, env);
                break;
            case 717:
                ac.goToState(MainCommandHolder.instance, null, null);
                break;
            default:
                processed = false;
                break;
        }
        return processed;
    }

    @Override
    public final void onEnter(AbstractController ac, State state, Message2 data, Message2 env) {
        Message2 copy = Message2.obtainCopy(data);
        // Key 70 defaults to 0, so only an explicit 2 sets 67 true; a 1 or a missing key gives
        // false.
        boolean portrait = ((Integer) Message2.getOrDefault(data, 70, Integer.valueOf(0))).intValue() == 2;
        copy.put(57, Boolean.valueOf(false));
        copy.put(67, Boolean.valueOf(portrait));
        ac.processCommand(266, copy, null);
        ac.processCommand(797, copy, null);
        copy.recycle();
    }

    @Override
    public final void onResume(AbstractController ac, Message2 data, Message2 env) {
        Message2 copy = Message2.obtainCopy(data);
        copy.put(57, Boolean.valueOf(true));
        copy.put(67, Boolean.valueOf(true));
        ac.processCommand(266, copy, null);
        copy.recycle();
        ac.processCommand(1085, null, null);
    }

    @Override
    public final void onLeave(AbstractController ac, State fromState, Message2 data, Message2 callerFrame, Message2 env) {
        Message2 copy = Message2.obtainCopy(data);
        copy.put(57, Boolean.valueOf(true));
        copy.put(67, Boolean.valueOf(false));
        ac.processCommand(266, copy, null);
        copy.recycle();
        ac.processCommand(1086, null, null);
    }
}

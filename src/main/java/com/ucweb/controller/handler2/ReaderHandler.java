/*
 * A state that sends 1461 on entry only when the Class stored under key 429 is
 * PluginClasses.novelPlugin, and sends 1458 on leaving. Command 1015 forwards its data to 1457,
 * and 1016 goes to MainCommandHolder with data and env. Key events go to the base State unchanged.
 */
package com.ucweb.controller.handler2;

import android.view.KeyEvent;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;
import com.ucweb.plugin.PluginClasses;

public final class ReaderHandler extends State {
    /**
     * Ignores its byte argument and delegates to the private constructor so that
     * ReaderHandlerHolder can build the instance.
     */
    ReaderHandler(byte unused) {
        this();
    }

    private ReaderHandler() {
    }

    public static ReaderHandler getInstance() {
        return ReaderHandlerHolder.instance;
    }

    @Override
    public final void onEnter(AbstractController ac, State params, Message2 data, Message2 env) {
        // Class objects are compared by identity, so any other class, a subclass included, skips
        // 1461.
        if ((Class) data.get(429) == PluginClasses.novelPlugin) {
            ac.processCommand(1461, data,null);
        }
    }

    @Override
    public final void onLeave(AbstractController ac, State params, Message2 data, Message2 params1, Message2 env) {
        ac.processCommand(1458, null, null);
    }

    @Override
    public final boolean onCommand(AbstractController ac, int cmd, Message2 data, Message2 params, Message2 env) {
        boolean processed = true;
        switch (cmd) {
            case 1015:
                ac.processCommand(1457, data,null);
                break;
            case 1016:
                ac.goToState(MainCommandHolder.instance, data, env);
                break;
            default:
                processed = false;
                break;
        }
        return processed;
    }

    @Override
    public final boolean routeKeyDown(AbstractController ac, KeyEvent event) {
        return super.routeKeyDown(ac, event);
    }
}

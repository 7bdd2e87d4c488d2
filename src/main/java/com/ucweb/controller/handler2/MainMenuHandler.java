/*
 * Controller state that maps each input from 26 to 37 onto one controller command and hands any
 * other input, except 1080, to the life cycle manager. Every input counts as handled, since
 * onCommand returns true on all paths. Only 27 also broadcasts to plugins and enters the
 * MainCommandHolder state.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;
import com.ucweb.plugin.PluginManager;

public final class MainMenuHandler extends State {
    /**
     * Returns the shared instance kept in ProcessorHolder.
     */
    public static MainMenuHandler getInstance() {
        return ProcessorHolder.instance;
    }

    /**
     * Only inputs 31 and 32 pass data on; the other mapped inputs send their command with null
     * data.
     */
    @Override
    public boolean onCommand(AbstractController c, int msg, Message2 data, Message2 callback, Message2 bindings) {
        switch (msg) {
            case 26:
                c.processCommand(152, null, null);
                break;
            case 27:
                c.processCommand(154, null, null);
                // The plugins enabled by 154 missed this message's broadcast, which came first.
                PluginManager.getInstance().broadcastCommand(27, data, callback);
                // Entered only after 154 and the broadcast have run.
                c.enterState(MainCommandHolder.instance, null, null, true);
                break;
            case 29:
                c.processCommand(891, null, null);
                break;
            case 30:
                c.processCommand(874, null, null);
                break;
            case 31:
                c.processCommand(1381, data, null);
                break;
            case 32:
                c.processCommand(49, data, null);
                break;
            case 33:
                c.processCommand(879, null, null);
                break;
            case 34:
                c.processCommand(24, null, null);
                break;
            case 35:
                c.processCommand(1384, null, null);
                break;
            case 36:
                c.processCommand(1382, null, null);
                break;
            case 37:
                c.processCommand(689, null, null);
                break;
            case 1080:
                // Consumed without forwarding to the life cycle manager.
                break;
            default:
                // Callback is not passed on here, unlike in the 27 broadcast.
                c.getLifeCycleManager().handleMessage(msg, data, null);
                break;
        }
        return true;
    }

    // Lets the holder class create the single instance.
    MainMenuHandler(byte unused) {
        this();
    }

    /**
     * Private, so instances come only through the byte constructor.
     */
    private MainMenuHandler() {
    }
}

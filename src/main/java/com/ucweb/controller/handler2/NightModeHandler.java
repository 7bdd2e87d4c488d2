/*
 * Controller state, kept as one eagerly built instance, that sends 683 and 679 on entry and exit
 * with key 179 set to 22. Command 352 sends 722 with an empty message and goes back; 880 sends 674
 * only when key 213 is true.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class NightModeHandler extends BaseCommand {
    /**
     * Built when the class is loaded and returned by getInstance.
     */
    private static final NightModeHandler INSTANCE = new NightModeHandler();

    public static NightModeHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void onEnter(AbstractController c, State state, Message2 data, Message2 bindings) {
        Message2 msg1 = Message2.obtain().put(179, Integer.valueOf(22));
        c.processCommand(683, msg1, null);
        msg1.recycle();
    }

    @Override
    public void onLeave(AbstractController c, State state, Message2 data, Message2 callback, Message2 bindings) {
        Message2 msg1 = Message2.obtain().put(179, Integer.valueOf(22));
        c.processCommand(679, msg1, null);
        msg1.recycle();
    }

    @Override
    public boolean onCommand(AbstractController c, int msg, Message2 data, Message2 callback, Message2 bindings) {
        boolean b = true;
        switch (msg) {
            case 353:
            case 561:
                c.goBack(null, null);
                break;
            case 352:
                // A fresh empty message is sent, so nothing from data reaches 722.
                Message2 m = Message2.obtain();
                c.processCommand(722, m, null);
                m.recycle();
                c.goBack(null, null);
                break;
            case 880:
                // Key 213 must hold a non-null Boolean; a false value is still reported as
                // handled.
                boolean mode = ((Boolean) data.get(213)).booleanValue();
                if (mode) {
                    c.processCommand(674, null, null);
                }
                break;
            default:
                b = false;
                break;
        }
        return b;
    }
}

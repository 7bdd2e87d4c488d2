/*
 * Controller state that sends 683 on entry and 679 on exit, each in a pooled message with key 179
 * set to 16; both 352 and 561 send 609 and switch to the state held by MainCommandHolder.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class BookmarkHandler extends BaseCommand {
    // Lets the holder class create the single instance.
    BookmarkHandler(byte unused) {
        this();
    }

    /**
     * Private, so only the byte constructor, used by BookmarkHandlerHolder, can reach it from
     * outside the class.
     */
    private BookmarkHandler() {
    }

    /**
     * Builds its own message and recycles it after the call, so data is not touched and may be
     * null.
     */
    @Override
    public void onEnter(AbstractController c, State state, Message2 data, Message2 bindings) {
        Message2 msg = Message2.obtain().put(179, Integer.valueOf(16));
        c.processCommand(683, msg, null);
        msg.recycle();
    }

    @Override
    public void onLeave(AbstractController c, State state, Message2 data, Message2 callback, Message2 bindings) {
        Message2 msg = Message2.obtain().put(179, Integer.valueOf(16));
        c.processCommand(679, msg, null);
        msg.recycle();
    }

    @Override
    public boolean onCommand(AbstractController c, int msg, Message2 data, Message2 callback, Message2 bindings) {
        boolean b = true;
        switch (msg) {
            case 561:
                c.processCommand(609, null, null);
                c.goToState(MainCommandHolder.instance, null, null);
                break;
            case 352:
                c.processCommand(609, null, null);
                c.goToState(MainCommandHolder.instance, null, null);
                break;
            default:
                b = false;
                break;
        }
        return b;
    }
}

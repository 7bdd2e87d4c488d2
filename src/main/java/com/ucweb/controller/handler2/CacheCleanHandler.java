/*
 * Controller state that sends 683 on entry and 679 on exit with key 179 set to 25; command 352
 * runs up to two optional commands chosen by flags, then 679 and 689, and does not leave the
 * state.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class CacheCleanHandler extends BaseCommand {
    // Lets the holder class create the single instance.
    CacheCleanHandler(byte unused) {
        this();
    }

    private CacheCleanHandler() {
    }

    /**
     * Also called by the 352 branch, so 679 is sent there too without leaving the state.
     */
    private static void runCacheClean(AbstractController c) {
        Message2 m = Message2.obtain().put(179, Integer.valueOf(25));
        c.processCommand(679, m, null);
        m.recycle();
    }

    @Override
    public void onLeave(AbstractController c, State state, Message2 data, Message2 callback, Message2 bindings) {
        runCacheClean(c);
    }

    @Override
    public void onEnter(AbstractController c, State state, Message2 data, Message2 bindings) {
        Message2 msg = Message2.obtain().put(179, Integer.valueOf(25));
        c.processCommand(683, msg, null);
        msg.recycle();
    }

    @Override
    public boolean onCommand(AbstractController c, int msg, Message2 data, Message2 callback, Message2 bindings) {
        boolean b = true;
        switch (msg) {
            case 353:
            case 561:
                // Passes data and bindings to goBack, while the other handlers here pass nulls.
                c.goBack(data, bindings);
                break;
            case 352:
                // Key 184 must hold a boolean array of at least two entries; the first gates 665
                // and the second 669. For {true, false} the commands sent are 665, then 679, then
                // 689.
                boolean[] args = (boolean[]) data.get(184);
                boolean isClearHistory = args[0];
                boolean isClearBookmark = args[1];
                if (isClearHistory) {
                    c.processCommand(665, null, null);
                }
                if (isClearBookmark) {
                    // Inside this branch the flag is true, so key 49 is always set to false.
                    data.put(49, Boolean.valueOf(!isClearBookmark));
                    c.processCommand(669, data, null);
                }
                runCacheClean(c);
                c.processCommand(689, data, null);
                break;
            default:
                b = false;
                break;
        }
        return b;
    }
}

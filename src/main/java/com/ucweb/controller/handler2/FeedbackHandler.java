/*
 * Controller state that sends 683 with key 179 set to 54 on entry and 679 with that pair on exit.
 * Command 352 runs 1055 and 1054 on one pooled message, switches to the MainCommandHolder state,
 * then sends 1061 with a resource string; 695 is forwarded as 1056.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;
import com.ucweb.model.ResourceStore;

public final class FeedbackHandler extends BaseCommand {
    @Override
    public void onEnter(AbstractController c, State state, Message2 data, Message2 bindings) {
        data.put(179, Integer.valueOf(54));
        c.processCommand(683, data, null);
    }

    @Override
    public void onLeave(AbstractController c, State state, Message2 data, Message2 callback, Message2 bindings) {
        Message2 msg = Message2.obtain().put(179, Integer.valueOf(54));
        c.processCommand(679, msg, null);
        msg.recycle();
    }

    @Override
    public boolean onCommand(AbstractController c, int msg, Message2 data, Message2 callback, Message2 bindings) {
        boolean b = true;
        switch (msg) {
            case 353:
            case 561:
                c.goToState(MainCommandHolder.instance, null, null);
                break;
            case 352:
                // One message serves all three commands, so anything 1055 or 1054 put into it is
                // still there when 1061 runs; it is recycled only after 1061.
                Message2 m = Message2.obtain();
                c.processCommand(1055, m, null);
                c.processCommand(1054, m, null);
                // Left only now: 1055 and 1054 read the form of the dialog this state shows, and
                // 1055 answers with 695, which this state handles.
                c.goToState(MainCommandHolder.instance, null, null);

                m.put(53, Integer.valueOf(4));
                // The text is looked up in ResourceStore rather than taken from data.
                m.put(122, ResourceStore.getInstance().getString("feedback_popup_message", "feedbacksuccess"));
                c.processCommand(1061, m, null);
                m.recycle();
                break;
            case 695:
                c.processCommand(1056, data, null);
                break;
            default:
                b = false;
                break;
        }
        return b;
    }
}

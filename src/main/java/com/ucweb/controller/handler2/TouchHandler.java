/*
 * State that forwards every motion event as command 271 and claims it. A released back key that
 * the base State does not handle sends the controller to the main state. Entry and leave send 250
 * and 254 with the given data. Its commands forward their argument to another command, push
 * another state, or return to the main state. The speed-dial commands 249 and 253 first consult
 * SpeedDialManager to decide whether to act.
 */
package com.ucweb.controller.handler2;

import android.view.KeyEvent;
import android.view.MotionEvent;
import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;
import com.ucweb.service.DialItem;
import com.ucweb.service.SpeedDialManager;

public final class TouchHandler extends State {
    @Override
    public final boolean routeMotionEvent(AbstractController controller, MotionEvent event) {
        // The event is wrapped under key 42 in a pooled message that is recycled after 271
        // returns. True is returned whatever 271 did.
        Message2 message = Message2.obtain().put(42, event);
        controller.processCommand(271, message, null);
        message.recycle();
        return true;
    }

    @Override
    public final boolean routeKeyDown(AbstractController controller, KeyEvent event) {
        // The base State gets the first chance. Only an unhandled KEYCODE_BACK with ACTION_UP goes
        // to the main state, and the goToState result is returned.
        boolean handled = super.routeKeyDown(controller, event);
        if (!handled && event.getKeyCode() == 4 && event.getAction() == 1) {
            return controller.goToState(MainCommandHolder.instance, null, null);
        }
        return handled;
    }

    @Override
    public final void onEnter(AbstractController controller, State stateFrom, Message2 extra, Message2 futureResult) {
        controller.processCommand(250, extra, null);
    }

    @Override
    public final void onLeave(AbstractController controller, State stateTo, Message2 extra, Message2 argument1, Message2 futureResult) {
        controller.processCommand(254, extra, null);
    }

    @Override
    public final boolean onCommand(AbstractController controller, int commandId, Message2 argument0, Message2 argument1, Message2 futureResult) {
        Message2 temp;

        switch (commandId) {
            case 228:
                controller.processCommand(751, argument0, futureResult);
                return true;

            case 237:
                controller.processCommand(770, argument0, futureResult);
                return true;

            case 241:
                controller.pushState(RefreshCommandsHolder.instance, argument0, null);
                return true;

            case 249:
                // Keys 37 and 25 must hold Integers; a missing value makes the unboxing throw a
                // NullPointerException.
                int clickedGroupId = (Integer)argument0.get(37);
                int clickPosition = (Integer)argument0.get(25);

                SpeedDialManager.getInstance();
                DialItem item = SpeedDialManager.loadItem(clickedGroupId, clickPosition);

                // Command 258 is sent only when the loaded item exists and is a group. Otherwise
                // the click is still reported as handled.
                if (item != null && item.isGroup()) {
                    controller.processCommand(258, argument0, null);
                }
                return true;

            case 253:
                int itemIndex = (Integer)argument0.get(25);

                // An index of 0 or more always pushes the settings state. A negative index pushes
                // only when it is also below getPageItemCount(-1). For example, with a count of
                // -1, index -2 pushes but index -1 does not.
                if (itemIndex < 0) {
                    SpeedDialManager.getInstance();
                    if (itemIndex < SpeedDialManager.getPageItemCount(-1)) {
                        controller.pushState(SettingsCommandHolder.instance, argument0, futureResult);
                    }
                } else {
                    controller.pushState(SettingsCommandHolder.instance, argument0, futureResult);
                }
                return true;

            case 264:
                controller.processCommand(736, argument0, futureResult);
                return true;

            case 274:
                // Flag 411 is set to true for the move to the main state, and the message is
                // recycled as soon as goToState returns. Command 281 goes there with no data.
                temp = Message2.obtain().put(411, true);
                controller.goToState(MainCommandHolder.instance, temp, null);
                temp.recycle();
                return true;

            case 281:
                controller.goToState(MainCommandHolder.instance, null, null);
                return true;
        }

        return false;
    }
}

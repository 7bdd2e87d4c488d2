/*
 * State that asks command 1402 whether a motion event was consumed as a gesture. When it was not,
 * the event is treated like back: the handler sends 1395 and then returns to the main state if any
 * quick links are stored, or enters the bookmark state if none are. A released key code 4 takes
 * the same path through command 561, and key-up and key-down share one handler. Entry and leave
 * send 801 and 802, and commands 489 and 490 forward their argument to 672 and 803.
 */
package com.ucweb.controller.handler2;

import android.view.KeyEvent;
import android.view.MotionEvent;
import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;
import com.ucweb.model.QuickLinkStore;

public final class GestureHandler extends BaseCommand {
    /**
     * The private constructor keeps other classes from creating instances; callers use
     * getInstance.
     */
    private GestureHandler() {}

    public static GestureHandler getInstance() {
        return instance;
    }

    @Override
    public final boolean routeMotionEvent(AbstractController controller, MotionEvent event) {
        // The event goes in under key 42, and the verdict comes back under key 425 of a second
        // pooled message. Both messages are recycled once the verdict has been read into a local.
        Message2 detect_gesture_message = Message2.obtain().put(42, event);
        Message2 detect_gesture_result = Message2.obtain();
        controller.processCommand(1402, detect_gesture_message, detect_gesture_result);
        // A missing key 425 counts as not consumed, which sends the event down the back path
        // below.
        boolean consumed = (Boolean) Message2.getOrDefault(detect_gesture_result, 425, false);
        detect_gesture_message.recycle();
        detect_gesture_result.recycle();

        if (!consumed) {
            this.onCommand(controller, 52, null, null, null);
            return true;
        }
        // The controller's normal motion dispatch sees the event only when detection consumed it,
        // and its result is returned.
        return controller.dispatchMotionEvent(event);
    }

    @Override
    public final boolean routeKeyUp(AbstractController controller, KeyEvent event) {
        // Key-up is routed through routeKeyDown, so the same check covers both directions.
        return this.routeKeyDown(controller, event);
    }

    @Override
    public final boolean routeKeyDown(AbstractController controller, KeyEvent event) {
        // Action 1 is KeyEvent.ACTION_UP and key code 4 is KEYCODE_BACK, so only the release of
        // back acts. A press returns false.
        if (event.getAction() == 1 && event.getKeyCode() == 4) {
            return this.onCommand(controller, 561, null, null, null);
        }
        return false;
    }

    @Override
    public final void onEnter(AbstractController controller, State stateFrom, Message2 extra, Message2 futureResult) {
        controller.processCommand(801, extra, null);
    }

    @Override
    public final void onLeave(AbstractController controller, State stateTo, Message2 extra, Message2 argument1, Message2 futureResult) {
        controller.processCommand(802, null, null);
    }

    @Override
    public final boolean onCommand(AbstractController controller, int commandId, Message2 argument0, Message2 argument1, Message2 futureResult) {
        switch (commandId) {
            case 52:
            case 561:
                controller.processCommand(1395, null, null);
                // The returned instance is discarded, and the list is read through the static
                // getQuickLinks. An empty list leads to the bookmark state instead of the main
                // one.
                QuickLinkStore.getInstance();
                if (QuickLinkStore.getQuickLinks().size() > 0) {
                    controller.goToState(MainCommandHolder.instance, null, null);
                } else {
                    controller.enterState(BookmarkHandlerHolder.INSTANCE, null, null, true);
                }
                return true;

            case 489:
                // Key 216 is written into the caller's argument0 before forwarding, so argument0
                // must not be null.
                argument0.put(216, 1);
                controller.processCommand(672, argument0, null);
                return true;

            case 490:
                controller.processCommand(803, argument0, null);
                return true;
        }

        return false;
    }

    /**
     * Eagerly built instance returned by getInstance.
     */
    private static final GestureHandler instance = new GestureHandler();
}

/*
 * Base class for states kept on StateController's stack: every hook is a no-op and onCommand
 * returns false, so subclasses override only what they need. onEnter runs when the state is
 * pushed, onPause when another state is pushed over it, onResume when it becomes top again through
 * goBack or goToState, and onLeave when it is popped. The route methods pass input straight to the
 * controller.
 */
package com.ucweb.controller.state;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ucweb.base.Message2;

public abstract class State {
    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }

    public boolean onCommand(AbstractController controller, int command, Message2 data, Message2 args, Message2 result) {
        return false;
    }

    public void onEnter(AbstractController controller, State previous, Message2 data, Message2 result) {
    }

    public void onResume(AbstractController controller, Message2 data, Message2 result) {
    }

    /** Called when this state is popped; {@code next} is the state that becomes current. */
    public void onLeave(AbstractController controller, State next, Message2 data, Message2 args, Message2 result) {
    }

    public boolean routeMotionEvent(AbstractController controller, MotionEvent event) {
        return controller.dispatchMotionEvent(event);
    }

    public boolean routeKeyDown(AbstractController controller, KeyEvent event) {
        return controller.dispatchKeyDown(event);
    }

    public boolean routeKeyUp(AbstractController controller, KeyEvent event) {
        return controller.dispatchKeyUp(event);
    }

    public void onAction(AbstractController controller, int action) {
    }

    public void onPause(AbstractController controller) {
    }
}

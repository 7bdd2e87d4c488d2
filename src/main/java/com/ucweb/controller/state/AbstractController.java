/*
 * Base for controllers that keep a stack of State objects and route commands and input to them.
 * pushState calls enterState and replaceState calls navigateTo, both with clearPrevious false. In
 * StateController, enterState always pushes, while navigateTo unwinds to the state if it is
 * already on the stack and pushes it otherwise. The input dispatch hooks return false and
 * getLifeCycleManager returns null unless a subclass overrides them.
 */
package com.ucweb.controller.state;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ucweb.base.Message2;
import com.ucweb.controller.LifeCycleManager;
import com.ucweb.controller.handler.OneShotHandler;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;

public abstract class AbstractController implements CommandProcessor, MessageHandler {
    public final boolean pushState(State state, Message2 data, Message2 result) {
        return this.enterState(state, data, result, false);
    }

    public final boolean replaceState(State state, Message2 data, Message2 result) {
        return this.navigateTo(state, data, result, false);
    }

    public boolean dispatchMotionEvent(MotionEvent event) {
        return false;
    }

    public boolean dispatchKeyDown(KeyEvent event) {
        return false;
    }

    public boolean dispatchKeyUp(KeyEvent event) {
        return false;
    }

    public LifeCycleManager getLifeCycleManager() {
        return null;
    }

    public abstract State getCurrentState();

    public abstract void addListener(OneShotHandler handler);

    public abstract boolean goBack(Message2 data, Message2 result);

    public abstract boolean goToState(State state, Message2 data, Message2 result);

    public abstract boolean enterState(State state, Message2 data, Message2 result, boolean clearPrevious);

    public abstract boolean navigateTo(State state, Message2 data, Message2 result, boolean clearPrevious);
}

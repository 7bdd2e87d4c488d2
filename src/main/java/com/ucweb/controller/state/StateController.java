/*
 * Controller holding a stack of StateEntry records, each pairing a State with its own copy of the
 * data it was entered with. handleMessage offers a command to the top state, then to the
 * CommandHandler, while processCommand and input events go to the wrapped BaseInputController.
 * State changes call the states' hooks in a fixed order, then post a CleanupRunnable so waiting
 * listeners are offered the new state on the UI handler.
 */
package com.ucweb.controller.state;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ucweb.base.Message2;
import com.ucweb.controller.BaseInputController;
import com.ucweb.controller.LifeCycleManager;
import com.ucweb.controller.handler.OneShotHandler;
import com.ucweb.ui.handler.UiHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public final class StateController extends AbstractController {
    private final BaseInputController controller;
    private CommandHandler commandHandler;
    private final Stack<StateEntry> stateStack;
    /**
     * One-shot listeners waiting for a state; each one is removed once its handleOnce returns
     * true.
     */
    private final List<OneShotHandler> listeners;

    public StateController(BaseInputController inputController, State defaultState, CommandHandler handler) {
        super();
        this.controller = inputController;
        this.stateStack = new Stack<>();
        this.commandHandler = handler;
        this.listeners = new ArrayList<>();
        // The stack starts with the default state and no args, and goBack never pops the last
        // entry, so peek has an entry to read.
        this.stateStack.push(new StateEntry(defaultState, null));
    }

    @Override
    public final boolean handleMessage(int command, Message2 data, Message2 result) {
        // The top entry's stored args are passed alongside the new data, so a state can read what
        // it was entered with.
        boolean handled = this.stateStack.peek().state.onCommand(this, command, data, this.stateStack.peek().args, result) | false;
        if(!handled) {
            if(this.commandHandler != null) {
                handled = this.commandHandler.handleCommand(this, command, data, result);
            }
        }

        return handled;
    }

    @Override
    public final boolean processCommand(int command, Message2 data, Message2 result) {
        return this.controller.processCommand(command, data, result);
    }

    @Override
    public final void addListener(OneShotHandler handler) {
        // Checking right away lets a listener that already accepts the current state be removed
        // without waiting for a state change; each pass removes only the first listener that
        // accepts.
        this.listeners.add(handler);
        this.notifyListeners();
    }

    @Override
    public final boolean goBack(Message2 prevData, Message2 result) {
        boolean handled;
        if(this.stateStack.size() == 1) {
            handled = false;
        }
        else {
            StateEntry popped = this.stateStack.pop();
            State poppedState = popped.state;
            Message2 poppedArgs = popped.args;
            StateEntry top = this.stateStack.peek();
            State topState = top.state;
            // The popped state's onLeave sees the new top, then the new top gets onResume, then
            // the listener pass is posted; the popped args are released last, after onLeave has
            // read them.
            poppedState.onLeave(this, topState, prevData, poppedArgs, result);
            topState.onResume(this, prevData, result);
            this.postStateCallback();
            Message2.release(popped.args);
            handled = true;
        }

        return handled;
    }

    @Override
    public final boolean goToState(State target, Message2 data, Message2 result) {
        // Without this check the loop below would pop every entry and then fail on an empty stack.
        if(!this.hasState(target)) {
            throw new IllegalArgumentException("The next state that go back to does not exsit in state stack");
        }

        // Identity match; states passed over get onLeave but no onResume, and the target
        // gets onResume, not onEnter.
        while(target != (this.stateStack.peek()).state) {
            this.popState(data, result);
        }

        // onResume runs even when target was already on top and nothing was popped.
        target.onResume(this, data, result);
        this.postStateCallback();
        return true;
    }

    @Override
    public final boolean enterState(State newState, Message2 data, Message2 result, boolean clearPrevious) {
        // With clearPrevious, the current top is popped first so the new state takes its place;
        // the popped state's onLeave sees the entry below as next, not the new state.
        if(clearPrevious) {
            this.popState(data, result);
        }

        State previous = null;
        if(this.stateStack.size() > 0) {
            previous = this.stateStack.peek().state;
            previous.onPause(this);
        }

        this.stateStack.push(new StateEntry(newState, data));
        newState.onEnter(this, previous, data, result);
        this.postStateCallback();
        return true;
    }

    @Override
    public final boolean navigateTo(State nextState, Message2 data, Message2 result, boolean clearPrevious) {
        // Example: with stack [A, B, C], navigateTo(B) pops C and resumes B, while navigateTo(D)
        // pushes D on top of C, or in place of C when clearPrevious is true.
        return this.hasState(nextState) ? this.goToState(nextState, data, result) : this.enterState(nextState, data, result, clearPrevious);
    }

    private State popState(Message2 data, Message2 result) {
        StateEntry popped = this.stateStack.pop();
        Message2 poppedArgs = popped.args;
        State next = this.stateStack.size() > 0 ? this.stateStack.peek().state : null;
        popped.state.onLeave(this, next, data, poppedArgs, result);
        Message2.release(popped.args);
        return popped.state;
    }

    // Schedules a pass over the pending listeners after a state change.
    private void postStateCallback() {
        UiHandler.post(new CleanupRunnable(this));
    }

    @Override
    public final State getCurrentState() {
        return this.stateStack.peek().state;
    }

    @Override
    public final boolean dispatchKeyDown(KeyEvent event) {
        return this.controller.onKeyEvent(event);
    }

    @Override
    public final boolean dispatchMotionEvent(MotionEvent event) {
        return this.controller.onMotionEvent(event);
    }

    @Override
    public final boolean dispatchKeyUp(KeyEvent event) {
        return this.controller.onKeyDispatch(event);
    }

    @Override
    public final LifeCycleManager getLifeCycleManager() {
        return this.controller.getLifeCycleManager();
    }

    // Removes at most one listener that accepted the current state.
    final void notifyListeners() {
        Iterator<OneShotHandler> iterator = this.listeners.iterator();
        while(iterator.hasNext()) {
            if(iterator.next().handleOnce(this)) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Compares by identity, not equals, so two instances of the same State class count as
     * different states.
     */
    private boolean hasState(State state) {
        for(StateEntry entry : this.stateStack) {
            if(entry.state == state) {
                return true;
            }
        }

        return false;
    }
}

/*
 * A state that sends 777 with msg on entry and 782 on exit. It returns to the MainCommandHolder
 * state on any action and on commands 456, 457 and 458. For 457 it reads a key and window id from
 * msg. When TabManager reports property 22 true for that window, it builds a fresh Message2 for
 * command 58 according to the key and then recycles it.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;
import com.ucweb.model.TabManager;
import com.ucweb.support.KeyValue;

public final class WindowCloseHandler extends BaseCommand {
	@Override
    public final void onAction(AbstractController stateMachine, int actionId) {
        // Base action handling runs before the state switch.
        super.onAction(stateMachine, actionId);
        stateMachine.goToState(MainCommandHolder.instance, null, null);
    }
    
    @Override
    public final boolean onCommand(AbstractController stateMachine, int commandId, Message2 msg, Message2 data, Message2 execArgs) {
        switch (commandId) {
        case 456:
	        stateMachine.goToState(MainCommandHolder.instance, null, null);
	        return true;
	    case 458:
	        stateMachine.goToState(MainCommandHolder.instance, null, null);
	        return true;
	    case 457: {
	    	// The switch to the main state is issued before the close request is built from msg.
	    	stateMachine.goToState(MainCommandHolder.instance, null, null);
	    	KeyValue keyValue = (KeyValue) msg.get(172);
	    	String keyString = keyValue.key;
	    	// msg must be non-null and hold a KeyValue whose value is a non-null Integer. The key
	    	// string selects which close request is built.
	    	int windowId = (Integer)keyValue.value;
	    	boolean isValidWindow = TabManager.getInstance().getBoolProperty(22, windowId);
	    	if (isValidWindow) {
				// Obtained only when property 22 is true, and recycled after either branch, even
				// when the key matches neither and 58 is never sent.
				Message2 wndKeyMsg = Message2.obtain();
	    		// Close-all sends 58 carrying only key 261, which is property 9 of the window.
	    		if (keyString.equals("close_all_window")) {
					boolean lastWebWindow = TabManager.getInstance().getBoolProperty(9, windowId);
					wndKeyMsg.put(261, lastWebWindow);
					stateMachine.processCommand(58, wndKeyMsg, null);
	    		} else if (keyString.equals("close_other_window")) {
					// Close-other adds 38 = true and the window id under 78 to the same 261 flag.
					// For example, window 5 gives 38 = true, 78 = 5, and 261 = property 9 of
					// window 5.
					wndKeyMsg.put(38, true);
					wndKeyMsg.put(78, windowId);
					boolean lastWebWindow = TabManager.getInstance().getBoolProperty(9, windowId);
					wndKeyMsg.put(261, lastWebWindow);
					stateMachine.processCommand(58, wndKeyMsg, null);
	    		} 
				wndKeyMsg.recycle();
	    	}
	        return true;
	    }
        default:
            return false;
        }
    }
    @Override
    public final void onEnter(AbstractController stateMachine, State lastState,
            Message2 msg, Message2 args) {
        stateMachine.processCommand(777, msg, null);
    }
    @Override
    public final void onLeave(AbstractController stateMachine,
            State lastState, Message2 msg, Message2 data, Message2 execArgs) {
        stateMachine.processCommand(782, null, null);
    }
}

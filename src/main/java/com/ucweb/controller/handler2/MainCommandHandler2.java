/*
 * A singleton state whose entry and exit commands depend on the neighbouring state: 1502 and 1503
 * when it is the MessageHandlerHolder instance, otherwise 1500 and 1501. Several ids are relayed
 * to other ids. 333 and 1101 push the preference and NavigationHandler2 states, and 335 sends 1520
 * and then 965 only for the prefer_simple_ua item. Leaving by back key, by 561 or by 699 saves
 * ConfigManager after the state change.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;
import com.ucweb.prefs.ConfigManager;

public final class MainCommandHandler2 extends BackKeyHandler {
    private static final MainCommandHandler2 INSTANCE = new MainCommandHandler2();
    
    public static MainCommandHandler2 getInstance() {
        return INSTANCE;
    }
    
    @Override
    public final void onBackPressed(AbstractController stateMachine) {
        stateMachine.goBack(null, null);
        // Leaving speed mode saves its choices, as the settings panel does.
        ConfigManager.getInstance().save();
    }

    @Override
    public final void onEnter(AbstractController stateMachine, State lastState,
            Message2 msg, Message2 args) {
        // This is a reference comparison with the holder's instance. For example, entering from
        // that instance sends 1502, and entering from any other state, null included, sends 1500.
        if (lastState == MessageHandlerHolder.instance) {
            stateMachine.processCommand(1502, null, null);
        } else {
            stateMachine.processCommand(1500, null, null);
        }
    }
    @Override
    public final void onLeave(AbstractController stateMachine,
            State lastState, Message2 msg, Message2 data, Message2 execArgs) {
        // Mirrors onEnter on its own lastState argument: 1503 for the holder instance, 1501
        // otherwise.
        if (lastState == MessageHandlerHolder.instance) {
            stateMachine.processCommand(1503, null, null);
        } else {
            stateMachine.processCommand(1501, null, null);
        }
    }
    

    @Override
    public final boolean onCommand(AbstractController stateMachine, int commandId, Message2 msg, Message2 data, Message2 execArgs) {
        switch (commandId) {
        case 1100:
        	// 分享相关参数在execArgs中
            stateMachine.processCommand(1515, msg, execArgs);
            return true;
        case 1099:
        	stateMachine.processCommand(1512, msg, execArgs);
        	return true;
        case 1098:
        	stateMachine.processCommand(1511, msg, execArgs);
        	return true;
        case 561:
        	stateMachine.goBack(null, null);
        	ConfigManager.getInstance().save();
	        return true;
        case 333:
        	// The preference state receives msg but a null extra argument, whereas 1101 also
        	// passes execArgs.
        	stateMachine.pushState(PreferenceHandlerHolder.instance, msg, null);
	        return true;
        case 1101:
        	stateMachine.pushState(NavigationHandler2Holder.instance, msg, execArgs);
	        return true;
		case 335: {
			// Matching ignores case, so "PREFER_SIMPLE_UA" also selects 1520. msg and key 222 must
			// be non-null, and 965 follows 1520 only on a match.
			String itemName = (String) msg.get(222);
			final int IdCmd = itemName.equalsIgnoreCase("prefer_simple_ua") ? 1520 : -1;
			if (IdCmd != -1) {
				stateMachine.processCommand(IdCmd, msg, null);
				stateMachine.processCommand(965, msg, null);
			}
			return true;
		}
        case 699:
        	// Switches state before saving, in the same order as 561 and onBackPressed.
        	stateMachine.goToState(MainCommandHolder.instance, msg, execArgs);
        	ConfigManager.getInstance().save();
	        return true;
        default:
            return false;
        }
    }
}

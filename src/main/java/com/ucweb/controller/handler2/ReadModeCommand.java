/*
 * Command state whose entry and exit send 683 and 679 on fresh messages with key 179 set to 104.
 * Opcode 352 sends 1483 with no arguments and then goes back, as 8, 353 and 561 do.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class ReadModeCommand extends BaseCommand {
	
	@Override
	public void onEnter(AbstractController c, State prevState, Message2 inArgs, Message2 outArgs) {
		inArgs = Message2.obtain().put(179, 104);
        c.processCommand(683, inArgs, null);
        inArgs.recycle();
	}
	
	@Override
	public void onLeave(AbstractController c, State next, Message2 inArgs, Message2 args, Message2 outArgs) {
		inArgs = Message2.obtain().put(179, 104);
        c.processCommand(679, inArgs, null);
        inArgs.recycle();
	}
	
	@Override
	public boolean onCommand(AbstractController c, int opcode, Message2 inArgs, Message2 args, Message2 outArgs) {
		boolean eaten = true;
		
		// Any opcode besides these four returns false and is left unhandled by this state.
		switch(opcode) {
		case 352:
			c.processCommand(1483, null, null);
			// falls through
			
		case 8:
		case 353:
		case 561:
			c.goBack(null, null);
			break;
		
		default:
			eaten = false;
			break;
		}
		
		return eaten;
	}
	
}

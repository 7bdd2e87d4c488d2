/*
 * Command state whose entry and exit send 683 and 679 with key 179 set to 7. Opcode 352 turns a
 * flag from inArgs into command 704 and then goes back, as 8, 353 and 561 do directly.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class NightModeCommand extends BaseCommand {
	
	@Override
	public void onEnter(AbstractController c, State prevState, Message2 inArgs, Message2 outArgs) {
		inArgs = Message2.obtain().put(179, 7);
        c.processCommand(683, inArgs, null);
        inArgs.recycle();
	}
	
	@Override
	public void onLeave(AbstractController c, State next, Message2 inArgs, Message2 args, Message2 outArgs) {
		inArgs = Message2.obtain().put(179, 7);
        c.processCommand(679, inArgs, null);
        inArgs.recycle();
	}
	
	@Override
	public boolean onCommand(AbstractController c, int opcode, Message2 inArgs, Message2 args, Message2 outArgs) {
		boolean eaten = true;
		boolean flag;
		
		switch(opcode) {
		case 352:
			// Requires a non-empty boolean array under key 184, and throws otherwise. For example,
			// {true} puts Boolean true under 291 before 704 is sent.
			flag = ((boolean[]) inArgs.get(184))[0];
			inArgs.put(291, Boolean.valueOf(flag));
			c.processCommand(704, inArgs, null);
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

/*
 * Command state that sends 683 on entry and 679 on exit, with key 179 set to 9. Opcode 352 passes
 * inArgs to command 710 and then goes back, as 8, 353 and 561 do directly.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class RefreshCommand extends BaseCommand {
	
	@Override
	public void onEnter(AbstractController c, State prevState, Message2 inArgs, Message2 outArgs) {
		// Mutates the caller's inArgs; onLeave uses a fresh message instead.
		inArgs.put(179, Integer.valueOf(9));
		c.processCommand(683, inArgs, null);
	}
	
	@Override
	public void onLeave(AbstractController c, State next, Message2 inArgs, Message2 args, Message2 outArgs) {
		inArgs = Message2.obtain().put(179, 9);
        c.processCommand(679, inArgs, null);
        inArgs.recycle();
	}

	@Override
	public boolean onCommand(AbstractController c, int opcode, Message2 inArgs, Message2 args, Message2 outArgs) {
		boolean eaten = true;
		
		// Opcodes other than 352, 8, 353 and 561 return false, and the state does not change.
		switch(opcode) {
		case 352:
			c.processCommand(710, inArgs, null);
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

/*
 * Command state with key 179 set to 10 for its entry and exit commands. Opcode 352 forwards inArgs
 * to command 712, optionally copying a string into it first, and then goes back.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class SaveCommand extends BaseCommand {
	
	@Override
	public void onEnter(AbstractController c, State prevState, Message2 inArgs, Message2 outArgs) {
		inArgs.put(179, Integer.valueOf(10));
		c.processCommand(683, inArgs, null);
	}
	
	@Override
	public void onLeave(AbstractController c, State next, Message2 inArgs, Message2 args, Message2 outArgs) {
		inArgs = Message2.obtain().put(179, 10);
        c.processCommand(679, inArgs, null);
        inArgs.recycle();
	}

	@Override
	public boolean onCommand(AbstractController c, int opcode, Message2 inArgs, Message2 args, Message2 outArgs) {
		boolean eaten = true;
		
		switch(opcode) {
		case 352:
			// If key 183 holds a string array, its first element goes under 253; for example,
			// {"x"} gives 253 = "x". With no array, 712 is still sent, and an empty array throws.
			String[] streamPath = (String[]) inArgs.get(183);
			if(streamPath != null) {
				inArgs.put(253, streamPath[0]);
			}
			c.processCommand(712, inArgs, null);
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

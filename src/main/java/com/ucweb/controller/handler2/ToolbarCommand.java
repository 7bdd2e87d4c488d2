/*
 * Command state with key 179 set to 55, whose single instance lives in MenuCommandHolder. It
 * swallows 327 and 1115 and goes back on 352, 353 and 561.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class ToolbarCommand extends BaseCommand {
	
	public static ToolbarCommand getInstance() {
		return MenuCommandHolder.instance;
	}
	
	@Override
	public void onEnter(AbstractController c, State prevState, Message2 inArgs, Message2 outArgs) {
		// Mutates the caller's inArgs, so inArgs must be non-null.
		inArgs.put(179, Integer.valueOf(55));
		c.processCommand(683, inArgs, null);
	}
	
	@Override
	public void onLeave(AbstractController c, State next, Message2 inArgs, Message2 args, Message2 outArgs) {
		inArgs = Message2.obtain().put(179, 55);
        c.processCommand(679, inArgs, null);
        inArgs.recycle();
	}
	
	@Override
	public boolean onCommand(AbstractController c, int opcode, Message2 inArgs, Message2 args, Message2 outArgs) {
		boolean eaten = true;
		
		switch(opcode) {
		case 327:
		case 1115:
			// consumed without any action
			break;

		// goBack is requested before 709 is sent, which is the reverse of the order its sibling
		// commands use. inArgs still travels to 709.
		case 352:
			c.goBack(null, null);
			c.processCommand(709, inArgs, null);
			break;
			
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

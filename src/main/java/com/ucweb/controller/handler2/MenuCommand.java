/*
 * Command state that sends 683 on entry and 679 on exit. Each is sent on a freshly obtained
 * message with key 179 set to 58, which is recycled afterwards.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class MenuCommand extends BaseCommand {
	
	@Override
	public void onEnter(AbstractController c, State prevState, Message2 inArgs, Message2 outArgs) {
		inArgs = Message2.obtain().put(179, 58);
	    c.processCommand(683, inArgs, null);
	    inArgs.recycle();
	}
	
	@Override
	public void onLeave(AbstractController c, State next, Message2 inArgs, Message2 args, Message2 outArgs) {
		inArgs = Message2.obtain().put(179, 58);
        c.processCommand(679, inArgs, null);
        inArgs.recycle();
	}
	
	@Override
	public boolean onCommand(AbstractController c, int opcode, Message2 inArgs, Message2 args, Message2 outArgs) {
		boolean eaten = true;
		
		switch(opcode) {
		// 344 sends 664 and then 869, both with the same inArgs, and falls through to go back. 561
		// only goes back, and 8, 352 and 353 are refused.
		case 344:
			c.processCommand(664, inArgs, null);
			c.processCommand(869, inArgs, null);
			// falls through
			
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

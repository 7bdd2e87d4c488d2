/*
 * Command state whose entry and exit send 683 and 679 with key 179 set to 111. Opcode 352 sends
 * 1431 with inArgs and then goes back, as 8 and 353 do directly, while 561 is refused.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class HistoryCommand extends BaseCommand {
	
	@Override
	public void onEnter(AbstractController c, State prevState, Message2 inArgs, Message2 outArgs) {
		// Key 179 is put on the message that copyOf returns rather than on inArgs, and that
		// returned message is recycled after 683.
		inArgs = Message2.copyOf(inArgs).put(179, 111);
        c.processCommand(683, inArgs, null);
        inArgs.recycle();
	}
	
	@Override
	public void onLeave(AbstractController c, State next, Message2 inArgs, Message2 args, Message2 outArgs) {
		inArgs = Message2.obtain().put(179, 111);
        c.processCommand(679, inArgs, null);
        inArgs.recycle();
	}

	@Override
	public boolean onCommand(AbstractController c, int opcode, Message2 inArgs, Message2 args, Message2 outArgs) {
		boolean eaten = true;
		
		switch(opcode) {
		case 352:
			c.processCommand(1431, inArgs, null);
			// falls through
			
		case 8:
		case 353:
			c.goBack(null, null);
			break;
		
		default:
			eaten = false;
			break;
		}
		
		return eaten;
	}
	
}

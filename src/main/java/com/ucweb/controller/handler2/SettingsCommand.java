/*
 * Command state with key 179 set to 2. Its handled opcodes leave by switching to
 * TouchHandlerHolder's instance rather than by going back.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class SettingsCommand extends BaseCommand {
	
	@Override
	public void onEnter(AbstractController c, State prevState, Message2 inArgs, Message2 outArgs) {
		// Writes into the caller's inArgs, so inArgs must be non-null.
		inArgs.put(179, Integer.valueOf(2));
		c.processCommand(683, inArgs, null);
	}
	
	@Override
	public void onLeave(AbstractController c, State next, Message2 inArgs, Message2 args, Message2 outArgs) {
		inArgs = Message2.obtain().put(179, 2);
        c.processCommand(679, inArgs, null);
        inArgs.recycle();
	}

	@Override
	public boolean onCommand(AbstractController c, int opcode, Message2 inArgs, Message2 args, Message2 outArgs) {
		boolean eaten = true;
		
		switch(opcode) {
		case 352:
			// 352 sets key 75 to true on inArgs and sends 731 before the state change. 353 and 561
			// change state without 731, and 8 is refused.
			inArgs.put(75, Boolean.valueOf(true));
			c.processCommand(731, inArgs, null);
			// falls through

		case 353:
		case 561:
			c.goToState(TouchHandlerHolder.instance, null, null);
			break;
		
		default:
			eaten = false;
			break;
		}
		
		return eaten;
	}
	
}

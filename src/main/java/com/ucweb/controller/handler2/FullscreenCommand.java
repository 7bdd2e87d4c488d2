/*
 * Command state with a private constructor and one instance built when the class initializes.
 * Entry and exit send 683 and 679, tagged with key 179 set to 69, and two opcodes each send their
 * own command before going back.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class FullscreenCommand extends BaseCommand {
	
	private static final FullscreenCommand instance = new FullscreenCommand();
	
	private FullscreenCommand() {
	}
	
	public static FullscreenCommand getInstance() {
		return instance;
	}
	
	@Override
	public void onEnter(AbstractController c, State prevState, Message2 inArgs, Message2 outArgs) {
		// Mutates the caller's inArgs, so a null inArgs fails here.
		inArgs.put(179, Integer.valueOf(69));
		c.processCommand(683, inArgs, null);
	}
	
	@Override
	public void onLeave(AbstractController c, State next, Message2 inArgs, Message2 args, Message2 outArgs) {
		inArgs = Message2.obtain().put(179, 69);
        c.processCommand(679, inArgs, null);
        inArgs.recycle();
	}
	
	@Override
	public boolean onCommand(AbstractController c, int opcode, Message2 inArgs, Message2 args, Message2 outArgs) {
		boolean eaten = true;
		
		// There is no fall-through here. 352 sends 1345 with no arguments and 561 sends 1347 with
		// inArgs, while 8 and 353 return false.
		switch(opcode) {
		case 352:
			c.processCommand(1345, null, null);
			c.goBack(null, null);
			break;
			
		case 561:
			c.processCommand(1347, inArgs, null);
			c.goBack(null, null);
			break;
		
		default:
			eaten = false;
			break;
		}
		
		return eaten;
	}
	
}

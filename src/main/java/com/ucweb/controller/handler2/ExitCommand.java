/*
 * Command state reached through getInstance, which returns the instance that ExitCommandHolder
 * creates on first access. Entry and exit send 683 and 679, tagged with key 179 set to 101.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class ExitCommand extends BaseCommand {
	
	public static ExitCommand getInstance() {
		return ExitCommandHolder.instance;
	}
	
	@Override
	public void onEnter(AbstractController c, State prevState, Message2 inArgs, Message2 outArgs) {
		// Writes into the caller's inArgs, which therefore must be non-null.
		inArgs.put(179, Integer.valueOf(101));
		c.processCommand(683, inArgs, null);
	}
	
	@Override
	public void onLeave(AbstractController c, State next, Message2 inArgs, Message2 args, Message2 outArgs) {
		inArgs = Message2.obtain().put(179, 101);
        c.processCommand(679, inArgs, null);
        inArgs.recycle();
	}
	
	@Override
	public boolean onCommand(AbstractController c, int opcode, Message2 inArgs, Message2 args, Message2 outArgs) {
		boolean eaten = true;
		
		switch(opcode) {
		// Only 352 sends 1053, passing inArgs on. It then falls through, so it also goes back like
		// 8, 353 and 561.
		case 352:
			c.processCommand(1053, inArgs, null);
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
	
	// lets the holder create the single instance
	ExitCommand(byte unused) {
		this();
	}
	
	private ExitCommand() {
	}
	
}

/*
 * Command state whose entry sends 683 and whose exit sends 679, both with key 179 set to 56. Its
 * single instance comes from ReloadCommandHolder through the byte-taking constructor.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class ReloadCommand extends BaseCommand {
	
	@Override
	public void onEnter(AbstractController c, State prevState, Message2 inArgs, Message2 outArgs) {
		// Writes into the caller's inArgs, so inArgs must be non-null.
		inArgs.put(179, Integer.valueOf(56));
		c.processCommand(683, inArgs, null);
	}
	
	@Override
	public void onLeave(AbstractController c, State next, Message2 inArgs, Message2 args, Message2 outArgs) {
		// The caller's inArgs is not used. A freshly obtained message carries key 179 and is
		// recycled once 679 returns.
		inArgs = Message2.obtain().put(179, 56);
        c.processCommand(679, inArgs, null);
        inArgs.recycle();
	}
	
	@Override
	public boolean onCommand(AbstractController c, int opcode, Message2 inArgs, Message2 args, Message2 outArgs) {
		boolean eaten = true;
		
		switch(opcode) {
		case 352:
			c.processCommand(1081, inArgs, null);
			// falls through

		case 8:
		case 353:
		case 561:
			// Every handled opcode ends in the main state, not goBack; only 352
			// sends 1081 first.
			c.goToState(MainCommandHolder.instance, null, null);
			break;
		
		default:
			eaten = false;
			break;
		}
		
		return eaten;
	}
	
	// lets the holder create the single instance
	ReloadCommand(byte unused) {
		this();
	}
	
	private ReloadCommand() {
	}
	
}

/*
 * Command state with one shared instance created when the class initializes. Entry and exit send
 * 683 and 679 on messages it obtains and recycles itself, tagged with key 179 set to 67. Opcodes
 * 352, 353 and 561 send 1284, then 1283, then go back, and all other opcodes are refused.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class DownloadCommand extends State {
	
	private static final DownloadCommand instance = new DownloadCommand();
	
	public static DownloadCommand getInstance() {
		return DownloadCommand.instance;
	}
	
	@Override
	public void onLeave(AbstractController c, State next, Message2 inArgs, Message2 args, Message2 outArgs) {
		// The caller's inArgs is ignored; a freshly obtained message carries key 179 and is
		// recycled once 679 returns.
		inArgs = Message2.obtain().put(179, Integer.valueOf(67));
		c.processCommand(679, inArgs, null);
		inArgs.recycle();
	}
	
	@Override
	public void onEnter(AbstractController c, State prevState, Message2 inArgs, Message2 outArgs) {
		inArgs = Message2.obtain().put(179, 67);
        c.processCommand(683, inArgs, null);
        inArgs.recycle();
	}
	
	@Override
	public boolean onCommand(AbstractController c, int opcode, Message2 inArgs, Message2 args, Message2 outArgs) {
		boolean eaten = true;
		switch(opcode) {
		// 352 and 561 pass false under key 382 to command 1284, while 353 passes true. Only 1284
		// receives the caller's outArgs.
		case 352:
		case 561:
			Message2 ue = Message2.obtain(); ue.put(382, Boolean.valueOf(false));
			c.processCommand(1284, ue, outArgs); ue.recycle();
			c.processCommand(1283, null, null);
			c.goBack(null, null);
			break;
			
		case 353:
			// ue is in scope from case 352 but is unassigned on this path, so a message is
			// obtained for it again here.
			ue = Message2.obtain(); ue.put(382, Boolean.valueOf(true));
			c.processCommand(1284, ue, outArgs); ue.recycle();
			c.processCommand(1283, null, null);
			c.goBack(null, null);
			break;
			
		default:
			eaten = false;
			break;
		}
		
		return eaten;
	}
	
}

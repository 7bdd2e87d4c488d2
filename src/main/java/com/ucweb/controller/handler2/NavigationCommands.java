/*
 * A back-key state whose one eagerly created instance is returned by getInstance, and whose
 * onBackPressed just calls goBack. Entry and exit pick their command from the state passed in: for
 * the MessageHandlerHolder instance they send 1115 and 1193, and for any other state 1247 and
 * 1249. onCommand routes a long list of codes to pushState, goToState or enterState of other
 * states, sometimes followed by commands, and returns false for any code it does not list.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class NavigationCommands extends BackKeyHandler {
    public static NavigationCommands getInstance() {
        return instance;
    }

    @Override
    public final void onBackPressed(final AbstractController c) {
        c.goBack(null, null);
    }

    @Override
    public final void onEnter(final AbstractController c, final State state, final Message2 msg, final Message2 result) {
		// The comparison is by reference, and only 1115 receives the caller's msg.
		if (state == MessageHandlerHolder.instance)
            c.processCommand(1115, msg, null);
        else
            c.processCommand(1247, null, null);
    }
    
    @Override
    public final void onLeave(final AbstractController c, final State state, final Message2 enter, final Message2 result, final Message2 execute) {
        if (state == MessageHandlerHolder.instance)
            c.processCommand(1193, null, null);
        else
            c.processCommand(1249, null, null);
    }

    @Override
    public final boolean onCommand(final AbstractController c, final int code, final Message2 msg, final Message2 enter, final Message2 result) {
        boolean r = true;
		switch (code) {
			case 404:
				c.goBack(null, null);
				break;
			case 406:
				c.pushState(FullscreenStateHolder.ins, msg, result);
				break;
			case 407:
				c.pushState(ProfileCommandsHolder.instance, msg, result);
				break;
			case 408:
				// 408 and 422 differ only in their last command, 1558 versus 1559, each sent after
				// 115 with the same msg once the main state is set.
				c.goToState(MainCommandHolder.instance, msg, null);
				c.processCommand(115, msg, null);
				c.processCommand(1558, msg, null);
				break;
			case 409:
				// Writes key 192 = 4 into the caller's msg before it becomes the pushed state's
				// enter message.
				msg.put(192, 4);
				c.pushState(BackKeyHandlerHolder.instance, msg, result);
				break;
			case 422:
				c.goToState(MainCommandHolder.instance, msg, null);
				c.processCommand(115, msg, null);
				c.processCommand(1559, msg, null);
				break;
			case 423:
				c.enterState(ClipboardHandlerHolder.instance, null, null, true);
				break;
			case 466:
				c.pushState(ContentHandlerHolder.instance, msg, result);
				break;
			case 467:
				c.pushState(ScrollHandlerHolder.INSTANCE, msg, result);
				break;
			case 699:
				c.goToState(MainCommandHolder.instance, null, null);
				break;
			case 710:
				// Unboxes key 342 directly, so msg must hold a Boolean there; false leaves 710
				// handled with no state change.
				if ((Boolean) msg.get(342))
					c.pushState(PreviewCommandsHolder.instance, msg, result);
				break;
			case 752:
				c.pushState(ShareStateHolder.ins, msg, result);
				break;
			case 870:
			{
				// The menu is pushed with an empty pooled message instead of msg, and that message
				// is recycled as soon as pushState returns.
				final Message2 enterTmp = Message2.obtain();
                c.pushState(MenuCommand2.getInstance(), enterTmp, result);
                enterTmp.recycle();
			}
				break;
			case 882:
				// The Boolean at key 49 chooses between pushing settings and entering the menu
				// with enterState(..., true).
				if ((Boolean) msg.get(49))
					c.pushState(SettingsCommands.getInstance(), msg, result);
				else
					c.enterState(MenuCommand2.getInstance(), msg, result, true);
				break;
			case 883:
				c.processCommand(1225, msg, null);
				break;
			case 884:
				c.pushState(SearchStateHandler.getInstance(), msg, result);
				break;
			case 885:
				c.pushState(SettingsCommands.getInstance(), msg, result);
				break;
			case 891:
				// 1307 runs before the move to the main state, and both get msg and result.
				c.processCommand(1307, msg, result);
				c.goToState(MainCommandHolder.instance, msg, result);
				break;
			default:
				r = false;
				break;
		}
        return r;
    }
    
    // Private.
    
    private static final NavigationCommands instance = new NavigationCommands();
}

/*
 * Sends 931 with msg on entry and 782 on exit. Code 457 reads a KeyValue from key 172, and only
 * when its key equals one fixed string does it enter the favorite state with the ViewState's width
 * and title. Codes 456 and 458, and onAction, call goBack.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;
import com.ucweb.support.KeyValue;
import com.ucweb.support.ViewState;

public final class TaskCommands extends BaseCommand {
    @Override
    public final void onEnter(final AbstractController c, final State state, final Message2 msg, final Message2 result) {
        c.processCommand(931, msg, null);
    }
    
    @Override
    public final void onLeave(final AbstractController c, final State state, final Message2 enter, final Message2 result, final Message2 execute) {
        c.processCommand(782, null, null);
    }

    @Override
    public final boolean onCommand(final AbstractController c, final int code, final Message2 msg1, final Message2 msg2, final Message2 msg3) {
        boolean r = true;
		switch (code) {
			case 457:
			{
				final KeyValue kv = (KeyValue) msg1.get(172);
				final String key = kv.key;
				final ViewState vs = (ViewState)kv.value;
				// The pooled message is recycled even when no state is entered, and enterState
				// gets no result message.
				final Message2 msg = Message2.obtain();
				msg.put(252, vs.width);
				msg.put(253, vs.title);
				// key must not be null; any other key leaves 457 handled but without effect.
				if (key.equals("video_download_delete_task_and_file"))
					c.enterState(FavoriteCommandsHolder.instance, msg, null, true);
				msg.recycle();
				break;
			}
			case 456:
			case 458:
				c.goBack(null, null);
				break;
			default:
				r = false;
				break;
		}
        return r;
    }

    @Override
    public final void onAction(final AbstractController c, final int param) {
        c.goBack(null, null);
    }
}

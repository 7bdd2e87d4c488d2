/*
 * Entry sends 700 and exit sends 782. Codes 747 to 751 read a KeyValue from key 172 of msg1, copy
 * its value into msg1 under another key, and then either send a command and call goBack or call
 * enterState on another state with msg1 and msg3. Codes 456 and 458, and onAction, just call
 * goBack.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;
import com.ucweb.model.TabStore;
import com.ucweb.support.KeyValue;

public final class ProfileCommands extends BaseCommand {
    @Override
    public final void onEnter(final AbstractController c, final State state, final Message2 msg, final Message2 msgRet) {
        c.processCommand(700, msg, null);
    }
    
    @Override
    public final void onLeave(final AbstractController c, final State state, final Message2 msg1, final Message2 msg2, final Message2 msg3) {
        c.processCommand(782, null, null);
    }

    @Override
    public final boolean onCommand(final AbstractController c, final int code, final Message2 msg1, final Message2 msg2, final Message2 msg3) {
        boolean r = true;
		switch (code) {
			case 458:
			case 456:
				c.goBack(null, null);
				break;
			case 747:
				// The KeyValue's value is the index and key 53 selects the TabStore. For example,
				// value 2 with key 53 = 0 reads URL 2 of store 0, which goes out in key 6 under
				// command 49.
				final int index = (Integer)((KeyValue) msg1.get(172)).value;
				final String url = TabStore.getInstance(((Integer) msg1.get(53)).intValue()).getUrl(index);
				msg1.put(82, false);
				msg1.put(6, url);
				msg1.put(268, true);
				c.processCommand(49, msg1, null);
				c.goBack(null, null);
				break;
			case 748:
				final Message2 msgTile = msg1;
				final KeyValue kv = (KeyValue) msgTile.get(172);
				// 748 tags msg1 with 179 = 3 and puts the KeyValue's value in 191 before entering
				// the zoom state.
				msgTile.put(179, 3);
				final Object title = kv.value;
				msgTile.put(191, title);
				c.enterState(ZoomStateHolder.ins, msgTile, msg3, true);
				break;
			case 749:
				final Integer index1 = (Integer)((KeyValue) msg1.get(172)).value;
				// 749 needs the value to be an Integer, or the cast throws; 192 = 4 is set as in
				// the back-key push elsewhere.
				msg1.put(191, index1);
				msg1.put(192, 4);
				c.enterState(BackKeyHandlerHolder.instance, msg1, msg3, true);
				break;
			case 750:
				final KeyValue kv1 = (KeyValue) msg1.get(172);
				msg1.put(191, kv1.value);
				c.enterState(ShareStateHolder.ins, msg1, msg3, true);
				break;
			case 751:
				final KeyValue kv2 = (KeyValue) msg1.get(172);
				msg1.put(191, kv2.value);
				c.processCommand(1107, msg1, null);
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

/*
 * A state that sends commands 1487 and 820 on entry, and 1411, 821, 615 and 1486 in that order on
 * exit. onCommand maps each listed code either to a controller state change (goToState to the main
 * state, or pushState of a plugin, plugin-setting, page or share state) or to a forwarded command.
 * It returns false for unlisted codes. routeKeyDown consumes the release of the back and volume
 * keys and passes every other event to the superclass.
 */
package com.ucweb.controller.handler2;

import android.view.KeyEvent;
import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;
import com.ucweb.mediaplayer.VolumeState;
import com.ucweb.model.DownloadManagerBridge;

public final class KeyCommands extends State {    
    /**
     * Package-private entry for the holder; the byte argument is ignored and only reaches the
     * private constructor.
     */
    KeyCommands(final byte unused) {
        this();
    }

    /**
     * Returns the single instance from KeyCommandsHolder, which Java creates when that holder
     * class first initializes.
     */
    public static KeyCommands getInstance() { return KeyCommandsHolder.instance; }

    @Override
    public final void onEnter(final AbstractController c, final State state, final Message2 msg, final Message2 result) {
        c.processCommand(1487, msg, result);
        c.processCommand(820, msg, null);
    }
    
    @Override
    public final void onLeave(final AbstractController c, final State state, final Message2 enter, final Message2 result, final Message2 execution) {
        c.processCommand(1411, null, null);
        c.processCommand(821, null, null);
        c.processCommand(615, null, null);
        // Only 1486 gets the enter and execution messages; the three commands before it carry no
        // payload.
        c.processCommand(1486, enter, execution);
    }

    @Override
    public final boolean onCommand(final AbstractController c, final int code, final Message2 msg, final Message2 result, final Message2 execution) {
        boolean r = true;
		switch (code) {
			case 606:
			case 808:
				c.goToState(MainCommandHolder.instance, null, null);
				break;
			case 680:
				c.goToState(MainCommandHolder.instance, null, null);
				break;
			case 391:
				// 391 is re-sent as command 808 with the same msg.
				c.processCommand(808, msg, null);
				break;
			case 681:
				c.pushState(PluginStateHandlerHolder.instance, msg, null);
				break;
			case 854:
				c.pushState(PluginSettingHandlerHolder.instance, msg, null);
				break;
			case 931:
				c.pushState(PageHandlerHolder.instance, msg, null);
				break;
			case 851:
			{
				// Key 17 must hold a VolumeState; when it is absent, 851 does nothing but still
				// returns true.
				final VolumeState mp = (VolumeState) Message2.getOrDefault(msg, 17, null);
				if (mp != null) {
					// The bit with value 2 in key 223 (default 0) sets flagged; for example, 6 & 2
					// == 2 gives true, and 5 & 2 == 0 gives false.
					final boolean flagged = (((Integer) Message2.getOrDefault(msg, 223, Integer.valueOf(0))).intValue() & 2) == 2;
					final String shareVideoUrl = mp.getUrl();
					// The share state is pushed only when flagged is set and the download bridge
					// finds no video for the player's URL; otherwise the share goes straight out
					// as command 809.
					final boolean needPreVideoShare = (flagged && DownloadManagerBridge.getInstance().findVideoByName(shareVideoUrl) == null);
					if (needPreVideoShare)
						c.pushState(ShareCommandsHolder.instance, msg, execution);
					else
						c.processCommand(809, msg, null);
				}
			}
				break;
			case 954:
				c.processCommand(1418, msg, null);
				break;
			default:
				r = false;
				break;
		}
        return r;
    }

    @Override
    public final boolean routeKeyDown(final AbstractController c, final KeyEvent event) {
        boolean r = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            final Message2 msgRet = Message2.obtain();
            // 1396 is given msgRet to fill; a missing or false Boolean at key 157 sends the back
            // release to the main state.
            c.processCommand(1396, null, msgRet);
            final boolean bRet = (Boolean) Message2.getOrDefault(msgRet, 157, Boolean.valueOf(false));
            msgRet.recycle();
            if (!bRet)
                c.goToState(MainCommandHolder.instance, null, null);
            // The back release counts as handled whether or not the state changed.
            r = true;
        }
        else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN && event.getAction() == KeyEvent.ACTION_UP) {
            c.processCommand(1262, null, null);
            r = true;
        }
        else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP && event.getAction() == KeyEvent.ACTION_UP) {
            c.processCommand(1261, null, null);
            r = true;
        }
        // Events not matched above, including ACTION_DOWN of these same keys, go to State's
        // routeKeyDown.
        return r ? true : super.routeKeyDown(c, event);
    }
    
    // Private.
    
    private KeyCommands() {}
}

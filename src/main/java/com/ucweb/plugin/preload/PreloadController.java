/*
 * Connects the host to a per-tab preload page plugin in both directions. The constructor registers
 * PreloadWebPlugin and keeps the registry id, which each command dispatch needs in order to reach
 * that plugin in a given tab.
 */
package com.ucweb.plugin.preload;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.plugin.PluginBase;
import com.ucweb.web.bridge.PluginRegistry;

public class PreloadController extends PluginBase implements MessageHandler {
	private final int registrationId;

	public PreloadController() {
		registrationId = PluginRegistry.getInstance().register(
				PreloadWebPlugin.class, this);
	}

	/**
	 * Message 1 from the page side is dispatched again as 1046 with the same args and results. Any
	 * other message is reported as unhandled.
	 */
	@Override
	public boolean handleMessage(int what, Message2 args, Message2 results) {
		boolean handled = false;
		switch (what) {
		case 1:
			handled = dispatch(1046, args, results);
			break;
		}
		return handled;
	}
	
	@Override
	public final boolean handleCommand(int commandId, Message2 args, Message2 results) {
		boolean handled = true;
		switch (commandId) {
			// Reads the tab id from key 90 and sends that tab's plugin a preload command with no
			// arguments. Case 671 does the same with the preloaded command.
			case 667: {
				final int tabId = (Integer) args.get(90, true);
				
				PluginRegistry.getInstance().dispatchCommand(tabId, registrationId,
						PreloadWebPlugin.COMMAND_PRELOAD, null, null);
				break;
			} 
			case 671: {
				final int tabId = (Integer) args.get(90, true);
				
				PluginRegistry.getInstance().dispatchCommand(tabId, registrationId,
						PreloadWebPlugin.COMMAND_PRELOADED, null, null);
				break;
			}
			default:
				handled = false;
		}
		return handled;
	}
}

/*
 * Routes panel commands to UcPanel instances cached by panel id. A show command creates the panel
 * through the factory on first use, sets its content if one is given, puts it alone in the
 * attached container and forwards the show. Hide goes only to a panel already in the cache. Any
 * other command goes to every cached panel, and messages from panels pass up to the parent
 * handler.
 */
package com.ucweb.ui.panel;

import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.ui.flux.view.ViewUtils;

public final class PanelManager implements CommandProcessor, MessageHandler {
	
	private final SparseArray<UcPanel> panels;
	private FrameLayout container;
	private PanelFactory factory;
	private MessageHandler parent;
	
	public PanelManager(MessageHandler handler) {
		panels = new SparseArray<UcPanel>();
		parent = handler;
	}
	
	/**
	 * Must run before any show command, because the container and the factory are only set here.
	 */
	public final void attach(FrameLayout parentView) {
		container = parentView;
		factory = new PanelFactory(this);
	}
	
	@Override
	public final boolean processCommand(int commandId, Message2 msg, Message2 reply) {
		boolean result = false;
		UcPanel panel;
		switch (commandId) {
		
		// show a panel, key 337 holds the panel id, key 44 the content view
		case 1243: {
			panel = null;
			// msg must be non-null and key 337 must hold an Integer; when the key is missing
			// nothing is shown, yet the command still returns true.
			if (msg.get(337) != null) {
				int panelName = (Integer) msg.get(337);
				panel = panels.get(panelName);
				if (panel == null) {
					panel = factory.create(panelName);
					if (panel != null) {
						panels.put(panelName, panel);
					}
				}
				if (panel != null && msg.get(44) != null) {
					panel.setContent((View) msg.get(44));
				}
			}
			
			if (panel != null) {
				// Clearing the container first leaves only one panel on screen.
				ViewUtils.removeAllChildren(container);
				container.addView(panel);
				panel.processCommand(1243, msg, null);
			}

			result = true;
			break;
		}
		
		// hide a panel
		case 1244: {
			panel = null;
			if (msg.get(337) != null) {
				int panelName = (Integer) msg.get(337);
				panel = panels.get(panelName);
			}
			if (panel != null) {
				panel.processCommand(1244, null, null);
			}
			
			result = true;
			break;
		}
		
		default: {
			int count = panels.size();
			for (int i = 0; i < count; i++) {
				// The |= operator calls every panel, even after one has returned true.
				result |= panels.valueAt(i).processCommand(commandId, msg, reply);
			}
			break;
		}
		
		}
		return result;
	}

	@Override
	public final boolean handleMessage(int msg, Message2 arg, Message2 source) {
		return parent.handleMessage(msg, arg, source);
	}
	
}

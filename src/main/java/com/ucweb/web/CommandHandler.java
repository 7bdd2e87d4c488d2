/*
 * Base for the per-module handlers that CommandRouter creates: each keeps the next MessageHandler
 * to forward to and reports whether it is enabled.
 */
package com.ucweb.web;

import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;

public abstract class CommandHandler implements CommandProcessor, MessageHandler {

	protected final MessageHandler next;

	public CommandHandler(final MessageHandler next) {
		this.next = next;
	}

	public abstract boolean isEnabled();
}

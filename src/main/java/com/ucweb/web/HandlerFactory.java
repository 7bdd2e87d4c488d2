/*
 * Creates the CommandHandler for a message's module, wired to the given target; null means none.
 */
package com.ucweb.web;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;

public interface HandlerFactory {
	public abstract CommandHandler createHandler(final Message2 message,
			final MessageHandler target);
}

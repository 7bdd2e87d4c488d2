/*
 * Routes commands to CommandHandlers created on demand, one per module number, and passes every
 * message unchanged to the target. Command 1144 ensures the module-0 handler exists and sends
 * message 40 to the target. Command 1145 does the same for the module named in arg1, 1522 reaches
 * only the module-2 handler, and any other command goes to every created handler. Until a
 * HandlerFactory is set, no handler is created.
 */
package com.ucweb.web;

import android.util.SparseArray;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;

public final class CommandRouter implements CommandProcessor, MessageHandler {

	private final SparseArray<CommandHandler> handlers = new SparseArray<CommandHandler>();

	private int mode = 0;

	private final MessageHandler target;
	private HandlerFactory factory;

	public CommandRouter(final MessageHandler target) {
		this.target = target;
	}

	public final void setFactory(HandlerFactory factory) {
		this.factory = factory;
	}

	/**
	 * The module is key 27 of the message, 0 if absent; a stored handler is reused and never
	 * replaced, and a null from the factory stores nothing.
	 */
	private boolean ensureHandler(final Message2 message) {
		if (factory == null) {
			return false;
		}

		final int module = (Integer) Message2.getOrDefault(message, 27, 0);
		if (handlers.indexOfKey(module) >= 0) {
			return true;
		}

		final CommandHandler handler = factory.createHandler(message, target);
		if (handler == null) {
			return false;
		}

		handler.isEnabled();

		handlers.put(module, handler);
		return true;
	}

	@Override
	public final boolean processCommand(int command, Message2 arg1, Message2 arg2) {
		boolean routed = false;

		boolean ret = true;
		switch (command) {
		case 1144: {
			final Message2 ui = Message2.obtain().set(27, 0);
			final MessageHandler ui_mh = target;
			ensureHandler(ui);
			ui.recycle();

			ui_mh.handleMessage(40, null, null);

			routed = true;
		}
			break;

		case 1145: {
			ensureHandler(arg1);

			routed = true;
		}
			break;

		case 1522: {
			if (handlers.indexOfKey(2) >= 0) {
				final CommandProcessor handler = handlers.get(2);
				handler.processCommand(command, arg1, arg2);
			}
			routed = true;
			break;
		}
		}

		if (!routed) {
			// ret is ANDed, so one false reply makes the result false; with no handlers it stays
			// true.
			for (int i = 0, s = handlers.size(); i < s; ++i) {
				final CommandProcessor cp = (CommandProcessor) handlers
						.valueAt(i);
				if (null != cp) {
					ret &= cp.processCommand(command, arg1, arg2);
				}
			}
		}

		return ret;
	}

	@Override
	public final boolean handleMessage(int code, Message2 msg1, Message2 msg2) {
		return target.handleMessage(code, msg1, msg2);
	}
}

/*
 * Picks a command handler by key 27 of the context, which defaults to 0. Only 0 is handled, giving
 * a SettingsHandler, and any other value returns null.
 */
package com.ucweb.web.factory;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.web.CommandHandler;
import com.ucweb.web.HandlerFactory;
import com.ucweb.web.android.settings.SettingsHandler;

public final class WebCoreFactory implements HandlerFactory {

    @Override
    public final CommandHandler createHandler(final Message2 context, final MessageHandler outBox) {
        switch ((Integer) Message2.getOrDefault(context, 27, 0)) {
        case 0:
            return new SettingsHandler(outBox);
        }
        return null;
    }

}

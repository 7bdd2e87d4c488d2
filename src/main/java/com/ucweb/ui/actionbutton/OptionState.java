/*
 * Base for per-button behaviors: subclasses set the shown item and enabled or selected status
 * through host, and the default click sends a message to the page found from the shown item's
 * text.
 */
package com.ucweb.ui.actionbutton;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.PageRegistry;

public abstract class OptionState
{
    public void dispatchClick() {
        MessageHandler handler = host.getMessageHandler();
        // Without a handler the click does nothing.
        if (handler != null) {
            Message2 message = Message2.obtain().put(394, Integer.valueOf(2));
            handler.handleMessage(PageRegistry.getInstance().getPageId(host.getOptionText()), message, null);
            // The message is recycled right after the call, so the handler must not keep it.
            message.recycle();
        }
    }

    public abstract void updateEnabled();

    public abstract void updateOption();

    protected OptionState() {
        super();
    }

    /**
     * Set by ActionButton.setData before any update call; null until then.
     */
    ActionButton host;
}

/*
 * Base class with empty hooks; a subclass overrides only the dialog events it cares about.
 */
package com.ucweb.ui.view;

import com.ucweb.base.Message2;

public abstract class DialogCommandObserver {
    /**
     * Called after the dialog processes a command; the default does nothing and returns false.
     */
    public boolean handleCommandResult(UcDialog dialog, int i, Message2 msg, Message2 msg2)
    {
        return false;
    }

    /**
     * Called before the dialog handles a message; returning true stops any further handling.
     */
    public boolean handleCommand(UcDialog dialog, int i, Message2 msg)
    {
        return false;
    }
}

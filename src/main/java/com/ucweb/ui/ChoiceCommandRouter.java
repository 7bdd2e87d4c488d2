/*
 * Filters two dialog messages for DialogFactory. Message 560 carries a choice index under key 186,
 * and 561 goes unchanged to the factory's message handler. Both count as handled; any other id
 * returns false.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogMessageFilter;
import com.ucweb.ui.view.UcDialog;

final class ChoiceCommandRouter implements DialogMessageFilter {
    final DialogFactory owner;

    ChoiceCommandRouter(DialogFactory dialogFactory) {
        this.owner = dialogFactory;
    }

    @Override // com.ucweb.ui.view.DialogMessageFilter
    public final boolean filterMessage(UcDialog dialog, int commandId, Message2 msg) {
        switch (commandId) {
            case 560:
                // Choice 0 first offers command 1497 to the dialog, and choice 1 offers 1496.
                // Message 353 or 352 is sent on only if the dialog does not handle that command.
                // Any other index does nothing but still returns true.
                switch ((Integer) msg.get(186)) {
                    case 0:
                        if (!dialog.processCommand(1497, null, null)) {
                            this.owner.messageHandler.handleMessage(353, msg, null);
                            break;
                        }
                        break;
                    case 1:
                        if (!dialog.processCommand(1496, null, null)) {
                            this.owner.messageHandler.handleMessage(352, msg, null);
                            break;
                        }
                        break;
                }
                return true;
            case 561:
                this.owner.messageHandler.handleMessage(561, msg, null);
                return true;
            default:
                return false;
        }
    }
}

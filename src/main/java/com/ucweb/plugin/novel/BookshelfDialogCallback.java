/*
 * Filters messages from the bookshelf delete dialog and turns them into novelController messages
 * 352 or 353, returning true for the two ids it handles and false for every other id.
 */
package com.ucweb.plugin.novel;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogMessageFilter;
import com.ucweb.ui.view.UcDialog;

final class BookshelfDialogCallback implements DialogMessageFilter {

    final NovelCommandHandler handler;

    BookshelfDialogCallback(NovelCommandHandler commandHandler) {
        this.handler = commandHandler;
    }

    @Override
    public final boolean filterMessage(UcDialog ucDialog, int messageId, Message2 parameter) {
        switch (messageId) {
            case 560:
                // For 560 the Integer under key 186 picks the outcome: 1 sends 352, 0 sends 353,
                // and any other value sends nothing but the message is still claimed; 561 always
                // sends 353.
                switch ((Integer) parameter.get(186)) {
                    case 1:
                        this.handler.plugin.novelController.handleMessage(352, parameter, null);
                        return true;
                    case 0:
                        this.handler.plugin.novelController.handleMessage(353, parameter, null);
                        return true;
                }
                return true;
            case 561:
                this.handler.plugin.novelController.handleMessage(353, parameter, null);
                return true;
            default:
                return false;
        }
    }
}

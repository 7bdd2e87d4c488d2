/*
 * Fills a confirmation dialog for adding a page to both bookmarks and quick dial. On command 683
 * it takes the page title from the result of the ResultTask stored under key 233 and puts it into
 * the localized title and body texts. Any other command is left unhandled.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.support.ResultTask;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class AddBookmarkAndQuickDialConfirm extends DialogCommandObserver {
    final DialogFactory factory;

    AddBookmarkAndQuickDialConfirm(DialogFactory dialogFactory) {
        this.factory = dialogFactory;
    }

    @Override
    public final boolean handleCommandResult(UcDialog ucDialog, int command, Message2 message, Message2 secondMessage) {
        switch (command) {
            case 683:
                // Both casts must hold here: a different object under key 233 throws
                // ClassCastException out of this handler.
                String pageTitle = (String) ((ResultTask) message.get(233)).getResult();
                String localizedText = DialogFactory.getLocalizedText("add_bookmark_and_quickdial", "Add bookmark and quick dial");
                // String.replace swaps every $TITLE$ marker, so a title "News" yields "Sure to add
                // News to bookmark and quick dial?".
                String confirmText = DialogFactory.getLocalizedText("sure_to_add_bookmark_and_quickdial", "Sure to add $TITLE$ to bookmark and quick dial?").replace("$TITLE$", pageTitle);
                ucDialog.setTitleText(localizedText);
                ((DialogSimpleConfirmContentView) ucDialog.getContentView()).setText(confirmText);
                return true;
            default:
                return false;
        }
    }
}

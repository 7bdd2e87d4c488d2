/*
 * Fills the add-bookmark confirmation dialog on command 683 and puts the page title from the
 * ResultTask under key 233 into the localized prompt. A failed cast does not escape here: the
 * placeholder title is kept instead.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.support.ResultTask;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class AddBookmarkConfirm extends DialogCommandObserver {
    final DialogFactory factory;

    AddBookmarkConfirm(DialogFactory dialogFactory) {
        this.factory = dialogFactory;
    }

    @Override
    public final boolean handleCommandResult(UcDialog ucDialog, int command, Message2 message, Message2 secondMessage) {
        switch (command) {
            case 683:
                // Placeholder that stays in use when the object under key 233 is not a ResultTask
                // or its result is not a String; either failing cast lands in the catch below.
                String pageTitle = "error title";
                try {
                    pageTitle = (String) ((ResultTask) message.get(233)).getResult();
                } catch (ClassCastException e) {
                    e.getMessage();
                    e.getMessage();
                }
                String localizedText = DialogFactory.getLocalizedText("add_bookmark", "Add bookmark");
                // The $TITLE$ marker is replaced by the page title or the placeholder.
                String confirmText = DialogFactory.getLocalizedText("sure_to_add_bookmark", "Sure to add $TITLE$ to bookmark?").replace("$TITLE$", pageTitle);
                ucDialog.setTitleText(localizedText);
                ((DialogSimpleConfirmContentView) ucDialog.getContentView()).setText(confirmText);
                // True marks 683 as handled; every other command returns false.
                return true;
            default:
                return false;
        }
    }
}

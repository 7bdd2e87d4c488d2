/*
 * Fills the add-to-quick-dial confirmation dialog. On command 683 it reads the page title from the
 * ResultTask under key 233, sets the localized heading and puts the title into the $TITLE$ slot of
 * the localized question. Other commands return false.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.support.ResultTask;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class AddQuickDialConfirm extends DialogCommandObserver {
    final DialogFactory factory;

    AddQuickDialConfirm(DialogFactory dialogFactory) {
        this.factory = dialogFactory;
    }

    @Override
    public final boolean handleCommandResult(UcDialog ucDialog, int command, Message2 message, Message2 secondMessage) {
        switch (command) {
            case 683:
                // There is no fallback here, so a wrong type under key 233 throws
                // ClassCastException out of this method.
                String pageTitle = (String) ((ResultTask) message.get(233)).getResult();
                String localizedText = DialogFactory.getLocalizedText("add_quickdial", "Add quick dial");
                String confirmText = DialogFactory.getLocalizedText("sure_to_add_quickdial", "Sure to add $TITLE$ to quick dial?").replace("$TITLE$", pageTitle);
                ucDialog.setTitleText(localizedText);
                ((DialogSimpleConfirmContentView) ucDialog.getContentView()).setText(confirmText);
                return true;
            default:
                return false;
        }
    }
}

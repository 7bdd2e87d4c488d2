/*
 * Fills the confirmation dialog for restoring default settings. The localized heading is set on
 * command 218 and the localized question on command 683. No other command is handled, and no
 * message data is read.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class ResetSettingsConfirm extends DialogCommandObserver {
    final DialogFactory factory;

    ResetSettingsConfirm(DialogFactory dialogFactory) {
        this.factory = dialogFactory;
    }

    @Override
    public final boolean handleCommandResult(UcDialog ucDialog, int command, Message2 message, Message2 secondMessage) {
        switch (command) {
            case 218:
                ucDialog.setTitleText(DialogFactory.getLocalizedText("reset_default_settings", "reset"));
                return true;
            // The content view is cast to DialogSimpleConfirmContentView, so this dialog must be
            // built with that view type.
            case 683:
                ((DialogSimpleConfirmContentView) ucDialog.getContentView()).setText(DialogFactory.getLocalizedText("sure_to_reset_default_settings", "tips"));
                return true;
            default:
                return false;
        }
    }
}

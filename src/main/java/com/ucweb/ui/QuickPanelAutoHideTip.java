/*
 * Shows a tip dialog about quick panel auto-hide. Command 218 sets the localized heading and
 * command 683 sets the localized body. Each returns true, and any other command returns false.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class QuickPanelAutoHideTip extends DialogCommandObserver {
    final DialogFactory factory;

    QuickPanelAutoHideTip(DialogFactory dialogFactory) {
        this.factory = dialogFactory;
    }

    @Override
    public final boolean handleCommandResult(UcDialog ucDialog, int command, Message2 message, Message2 secondMessage) {
        switch (command) {
            case 218:
                ucDialog.setTitleText(DialogFactory.getLocalizedText("tips", "title"));
                return true;
            // The body is filled on 683 and the title on 218, so the dialog is complete only after
            // both commands arrive.
            case 683:
                ((DialogSimpleConfirmContentView) ucDialog.getContentView()).setText(DialogFactory.getLocalizedText("quick_panel_auto_hide_open_in_main_menu", "tips"));
                return true;
            default:
                return false;
        }
    }
}

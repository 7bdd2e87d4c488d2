/*
 * Fills the open-file tips dialog. Command 218 sets the localized title, and 683 shows as content
 * text the file path of the TaskMessage stored under key 160. Other commands return false.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.service.TaskMessage;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class OpenTipsHandler extends DialogCommandObserver {
    final DialogFactory owner;

    OpenTipsHandler(DialogFactory dialogFactory) {
        this.owner = dialogFactory;
    }

    @Override
    public final boolean handleCommandResult(UcDialog dialog, int commandId, Message2 msg, Message2 args) {
        switch (commandId) {
            case 218:
                dialog.setTitleText(DialogFactory.getLocalizedText("open_tips", "open"));
                return true;
            case 683:
                ((DialogSimpleConfirmContentView) dialog.getContentView()).setText(((TaskMessage) msg.get(160)).getFilePath());
                return true;
            default:
                return false;
        }
    }
}

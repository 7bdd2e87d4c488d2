/*
 * Watches the brightness dialog's commands. When the show command 683 arrives, it sets the
 * localized title and passes the command, with both messages, on to the content view. Any other
 * command returns false.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;

final class BrightnessAdjustHandler extends DialogCommandObserver {
    final DialogFactory owner;

    BrightnessAdjustHandler(DialogFactory dialogFactory) {
        this.owner = dialogFactory;
    }

    @Override
    public final boolean handleCommandResult(UcDialog dialog, int commandId, Message2 msg, Message2 args) {
        switch (commandId) {
            case 683:
                dialog.setTitleText(DialogFactory.getLocalizedText("brightness_adjust", "adjust_brightness"));
                dialog.getContentView().processCommand(commandId, msg, args);
                return true;
            default:
                return false;
        }
    }
}

/*
 * Handles only command 683, setting the dialog title to the localized clear_data text and
 * returning true. Every other command returns false, reporting it as not handled by this observer.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;

final class ClearDataTitleListener extends DialogCommandObserver
{
    ClearDataTitleListener(DialogFactory owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean handleCommandResult(UcDialog std_dialog, int cmd, Message2 inData, Message2 outData)
    {
        switch (cmd)
        {
        case 683:
            std_dialog.setTitleText(DialogFactory.getLocalizedText("clear_data", "clear data"));
            return true;
        default:
            return false;
        }
    }

    final DialogFactory owner;
}

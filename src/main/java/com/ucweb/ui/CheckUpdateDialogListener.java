/*
 * Handles only command 683, setting the dialog title from the localized check_update text and
 * returning true. Every other command returns false and so counts as unhandled.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;

final class CheckUpdateDialogListener extends DialogCommandObserver
{

	CheckUpdateDialogListener(DialogFactory owner)
	{
		this.owner = owner;
	}

    @Override
    public boolean handleCommandResult(UcDialog std_dialog, int cmd, Message2 inData, Message2 outData)
    {
        switch (cmd)
        {
        case 683:
            std_dialog.setTitleText(DialogFactory.getLocalizedText("check_update", "title"));
            return true;
        default:
            return false;
        }
    }
    
    final DialogFactory owner;
}

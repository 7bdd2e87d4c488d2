/*
 * Prepares the add-bookmark dialog when it runs commands. Command 218 refreshes its
 * AddBookmarkWidget content, and command 683 sets the localized title and the texts of buttons 0
 * and 1. Any other command returns false, so it counts as unhandled here.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.widget.AddBookmarkWidget;

final class AddBookmarkDialogListener extends DialogCommandObserver
{
	AddBookmarkDialogListener(DialogFactory owner)
	{
		this.owner = owner;
	}

    @Override
    public boolean handleCommandResult(UcDialog dialog, int cmd, Message2 inData, Message2 outData) 
    {
    	AddBookmarkWidget addLayout;
        switch (cmd)
        {
        case 218:
            // The cast requires the dialog's content view to be an AddBookmarkWidget.
            addLayout = (AddBookmarkWidget)dialog.getContentView();
            addLayout.refresh();
            return true;
        case 683:
            dialog.setTitleText(DialogFactory.getLocalizedText("add_my_bookmark", "Add Bookmark"));
            dialog.setButtonText(0, DialogFactory.getLocalizedText("cancel", "Cancel"));
            dialog.setButtonText(1, DialogFactory.getLocalizedText("ok", "Ok"));
            return true;
        default:
            return false;
        }
    }

	final DialogFactory owner;
}

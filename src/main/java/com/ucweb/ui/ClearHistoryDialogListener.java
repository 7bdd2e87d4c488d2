/*
 * Labels the clear-history confirmation from localized strings. Command 218 sets the title, and
 * command 683 sets the confirmation text in the simple confirm content view. Both cases break to a
 * shared return true; other commands return false.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class ClearHistoryDialogListener extends DialogCommandObserver
{
	ClearHistoryDialogListener(DialogFactory owner)
	{
		this.owner = owner;
	}

    @Override
    public boolean handleCommandResult(UcDialog dialog, int cmd, Message2 inData, Message2 outData)
    {
        DialogSimpleConfirmContentView contentView;
        switch (cmd)
        {
        case 218:
        	dialog.setTitleText(DialogFactory.getLocalizedText("clear_all_history", "clear"));
            break;
        case 683:
            // Command 683 requires the content view to be a DialogSimpleConfirmContentView.
            contentView = (DialogSimpleConfirmContentView)dialog.getContentView();
            contentView.setText(DialogFactory.getLocalizedText("sure_to_clear_all_history", "clearall"));
            break;
        default:
            return false;
        }
        return true;
    }

	final DialogFactory owner;
}

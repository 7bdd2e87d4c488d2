/*
 * On command 683, sets the localized file_download title and hands the command's input message to
 * the DownloadConfirmWidget content. Other commands return false.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.widget.DownloadConfirmWidget;

final class DownloadConfirmListener extends DialogCommandObserver
{

	DownloadConfirmListener(DialogFactory owner)
	{
		this.owner = owner;
	}

    @Override
    public boolean handleCommandResult(UcDialog dialog, int cmd, Message2 inData, Message2 outData)
    {
        switch (cmd)
        {
        case 683:
        	dialog.setTitleText(DialogFactory.getLocalizedText("file_download", "title"));
        	DownloadConfirmWidget content = (DownloadConfirmWidget)dialog.getContentView();
        	// A dialog with no content view gets only the title, and the command still counts as
        	// handled.
        	if (content != null)
        	{
        		content.setData(inData);
        	}
            return true;
        default:
            return false;
        }
    }

    final DialogFactory owner;

}

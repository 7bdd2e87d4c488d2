/*
 * On command 683, sets the localized uc_account_login title and the dialog width; on command 230,
 * it sets only the width. Both widths come from DimensionUtil.scaleWithin(1.0f, 0, 600), so they
 * match. Other commands return false.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.util.DimensionUtil;

final class UcAccountLoginListener extends DialogCommandObserver
{

	UcAccountLoginListener(DialogFactory owner)
	{
		this.owner = owner;
	}

    @Override
    public boolean handleCommandResult(UcDialog dialog, int cmd, Message2 inData, Message2 outData)
    {
        switch (cmd)
        {
        case 683:
        	dialog.setTitleText(DialogFactory.getLocalizedText("uc_account_login", "UC account login"));
            int padding = (int)DimensionUtil.scaleWithin(1.0f, 0, 600);
            dialog.setDialogWidth(padding);
            return true;
        case 230:
            // Reuses the padding variable declared in the 683 case, which is in scope here but
            // must be assigned again.
            padding = (int)DimensionUtil.scaleWithin(1.0f, 0, 600);
            dialog.setDialogWidth(padding);
            return true;
        default:
            return false;
        }
    }

    final DialogFactory owner;

}

/*
 * Handles only command 683, setting the dialog title from the localized logout_account text and
 * returning true. Every other command returns false and is reported as not handled here.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;

final class LogoutAccountListener extends DialogCommandObserver
{

    LogoutAccountListener(DialogFactory owner)
	{
        this.owner = owner;
    }

    @Override
    public boolean handleCommandResult(UcDialog dialog, int cmd, Message2 inData, Message2 outData)
    {
        switch (cmd)
        {
        case 683:
            dialog.setTitleText(DialogFactory.getLocalizedText("logout_account", "Logout account"));
            return true;
        default:
            return false;
        }
    }

    final DialogFactory owner;

}

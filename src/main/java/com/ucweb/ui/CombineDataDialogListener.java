/*
 * On command 218, fills in the combine-data prompt. The simple confirm content view gets the
 * localized user_data_combine_tips text, and the dialog gets the localized tips title. Any other
 * command returns false, and nothing is sent to the owner.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class CombineDataDialogListener extends DialogCommandObserver
{
    CombineDataDialogListener(DialogFactory owner)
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
                contentView = (DialogSimpleConfirmContentView)dialog.getContentView();
                contentView.setText(DialogFactory.getLocalizedText("user_data_combine_tips", "Do you want to combine local data to your account data?"));
                dialog.setTitleText(DialogFactory.getLocalizedText("tips", "tips"));
                return true;
        }
        return false;
    }
    
    final DialogFactory owner;
}

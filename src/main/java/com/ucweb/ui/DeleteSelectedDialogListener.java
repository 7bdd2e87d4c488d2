/*
 * Labels the delete-selected confirmation. Command 218 sets the localized delete_selected_items
 * title, and command 683 puts the localized delete_selected_bookmark text in the simple confirm
 * content view. Both break to the shared return true, other commands return false, and nothing is
 * sent to the owner.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class DeleteSelectedDialogListener extends DialogCommandObserver
{
    DeleteSelectedDialogListener(DialogFactory owner)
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
            dialog.setTitleText(DialogFactory.getLocalizedText("delete_selected_items", "del"));
            break;
        case 683:
            contentView = (DialogSimpleConfirmContentView)dialog.getContentView();
            contentView.setText(DialogFactory.getLocalizedText("delete_selected_bookmark", "deletesel"));
            break;
        default:
            return false;
        }
        return true;
    }

    final DialogFactory owner;

}

/*
 * Prepares the confirmation dialog for deleting a downloaded video: on command 218 it writes the
 * localized body text and title and returns true; any other command returns false and changes
 * nothing.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class DeleteDownloadVideoHandler extends DialogCommandObserver
{
    final DialogFactory outer;

    DeleteDownloadVideoHandler(DialogFactory dialogFactory)
    {
        outer = dialogFactory;
    }

    @Override
    public final boolean handleCommandResult(UcDialog dialog, int cmd, Message2 args, Message2 originParams)
    {
        boolean processed;
        switch(cmd)
        {
        // The dialog must have been built with a DialogSimpleConfirmContentView, otherwise this
        // cast throws ClassCastException.
        case 218:
            ((DialogSimpleConfirmContentView)dialog.getContentView()).setText(DialogFactory.getLocalizedText("sure_to_delete_download_video", "sure"));
            dialog.setTitleText(DialogFactory.getLocalizedText("delete_download_video", "delte download video"));
            processed = true;
            break;
        default:
            processed = false;
            break;
        }
        return processed;
    }
}

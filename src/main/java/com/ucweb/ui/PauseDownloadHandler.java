/*
 * On command 218 fills the pause-download dialog: the body text asks to confirm pausing, and the
 * title comes from the not_support_partial_download key. It returns true then and false for every
 * other command.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class PauseDownloadHandler extends DialogCommandObserver
{
    final DialogFactory outer;

    PauseDownloadHandler(DialogFactory dialogFactory)
    {
        outer = dialogFactory;
    }

    @Override
    public final boolean handleCommandResult(UcDialog dialog, int cmd, Message2 args, Message2 originParams)
    {
        boolean processed;
        switch(cmd)
        {
        // Requires a DialogSimpleConfirmContentView; any other content view makes the cast throw.
        case 218:
            ((DialogSimpleConfirmContentView)dialog.getContentView()).setText(DialogFactory.getLocalizedText("sure_to_pause_download_task", "sure"));
            dialog.setTitleText(DialogFactory.getLocalizedText("not_support_partial_download", "not support"));
            processed = true;
            break;
        default:
            processed = false;
            break;
        }
        return processed;
    }
}

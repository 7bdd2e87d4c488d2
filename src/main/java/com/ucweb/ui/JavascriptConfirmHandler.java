/*
 * Fills a confirm dialog raised for a page script: command 218 sets the title, and command 683
 * writes the message and stores the incoming message on the dialog with setPendingMessage. Other
 * commands return false.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class JavascriptConfirmHandler extends DialogCommandObserver
{
    final DialogFactory outer;

    JavascriptConfirmHandler(DialogFactory dialogFactory)
    {
        outer = dialogFactory;
    }

    @Override
    public final boolean handleCommandResult(UcDialog dialog, int cmd, Message2 args, Message2 originParams)
    {
        switch(cmd)
        {
        case 218:
            dialog.setTitleText(DialogFactory.getLocalizedText("javascript", "javascript"));
            break;
        case 683:
            ((DialogSimpleConfirmContentView)dialog.getContentView()).setText(args.get(32) + "\r\n" + args.get(122));
            dialog.setPendingMessage(args);
            break;
        default:
            return false;
        }
        return true;
    }
}

/*
 * Fills a prompt dialog raised for a page script: command 218 sets the title, and command 683
 * writes the tip, preloads the inputs and stores the incoming message on the dialog. Other
 * commands return false.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogSimplePromptContentView;

final class JavascriptPromptHandler extends DialogCommandObserver
{
    final DialogFactory outer;

    JavascriptPromptHandler(DialogFactory dialogFactory)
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
            {
                DialogSimplePromptContentView promptView = (DialogSimplePromptContentView)dialog.getContentView();
                // Entries 32 and 122 become two lines separated by CRLF; both must be Strings or
                // the casts throw.
                promptView.setTip((String)args.get(32) + "\r\n" + (String)args.get(122));
                // Entry 183 supplies the initial input values and must be a String array.
                promptView.setInputs((String[])args.get(183));
                dialog.setPendingMessage(args);
                break;
            }
        default:
            return false;
        }
        return true;
    }
}

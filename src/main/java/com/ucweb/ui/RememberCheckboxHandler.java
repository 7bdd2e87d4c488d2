/*
 * On command 683 copies the incoming title and message into a checkbox confirm dialog, passes a
 * single localized remember hint, and stores the message on the dialog; other commands return
 * false.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogCheckboxConfirmContentView;

final class RememberCheckboxHandler extends DialogCommandObserver
{
    final DialogFactory outer;

    RememberCheckboxHandler(DialogFactory dialogFactory)
    {
        outer = dialogFactory;
    }

    @Override
    public final boolean handleCommandResult(UcDialog dialog, int cmd, Message2 args, Message2 originParams)
    {
        boolean processed;
        switch(cmd)
        {
        case 683:
            {
                DialogCheckboxConfirmContentView checkboxView = (DialogCheckboxConfirmContentView)dialog.getContentView();
                // The title goes through setTitle with entry 32 as a CharSequence rather than
                // setTitleText; entry 122 must be a String.
                dialog.setTitle((CharSequence)args.get(32));
                checkboxView.setText((String)args.get(122));
                checkboxView.setCheckboxHints(new String[] {
                    DialogFactory.getLocalizedText("remember", "remember")
                });
                dialog.setPendingMessage(args);
                processed = true;
                break;
            }
        default:
            processed = false;
            break;
        }
        return processed;
    }
}

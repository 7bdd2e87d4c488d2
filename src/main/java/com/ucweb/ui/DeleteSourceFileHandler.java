/*
 * Fills the delete-task dialog with a checkbox in two steps: command 218 labels the checkbox with
 * the delete-source-file text, and command 683 writes the body text naming the task. Both return
 * true, and any other command returns false.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogCheckboxConfirmContentView;

final class DeleteSourceFileHandler extends DialogCommandObserver
{
    final DialogFactory outer;

    DeleteSourceFileHandler(DialogFactory dialogFactory)
    {
        outer = dialogFactory;
    }

    @Override
    public final boolean handleCommandResult(UcDialog dialog, int cmd, Message2 args, Message2 originParams)
    {
        switch(cmd)
        {
        case 218:
            ((DialogCheckboxConfirmContentView)dialog.getContentView()).setCheckboxHints(new String[] {
                DialogFactory.getLocalizedText("delete_source_file", "deletesource")
            });
            break;
        // Every "$TITLE$" in the localized text is replaced by the string under key 253, so
        // "Delete $TITLE$?" with "a.mp4" becomes "Delete a.mp4?"; a missing title makes
        // String.replace throw NullPointerException.
        case 683:
            ((DialogCheckboxConfirmContentView)dialog.getContentView()).setText(DialogFactory.getLocalizedText("sure_to_delete_task", "suredelete").replace("$TITLE$", (String)args.get(253)));
            break;
        default:
            return false;
        }
        return true;
    }
}

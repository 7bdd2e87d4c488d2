/*
 * Runs a rename prompt dialog. handleCommandResult prepares it: command 218 sets the title, and
 * command 683 loads the current name into the input and preselects part of it. handleCommand
 * checks the entered name on command 560 when entry 186 is 1, passing it to
 * DialogFactory.checkRename with the full new path.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogSimplePromptContentView;

final class RenameHandler extends DialogCommandObserver
{
    final DialogFactory outer;

    RenameHandler(DialogFactory dialogFactory)
    {
        outer = dialogFactory;
    }

    @Override
    public final boolean handleCommand(UcDialog dialog, int cmd, Message2 args)
    {
        boolean processed = false;
        switch(cmd)
        {
        case 560:
            // Entry 186 must be a present Integer, since unboxing a missing one throws
            // NullPointerException; any value other than 1 leaves processed false.
            if(((Integer)args.get(186)).intValue() == 1)
            {
                String parentPath = (String)args.get(163);
                String oldName = (String)args.get(253);
                DialogSimplePromptContentView promptView = (DialogSimplePromptContentView)dialog.getContentView();
                // Only the first input is read, and trimming makes a name of only spaces count as
                // empty.
                String newName = promptView.getInputs()[0].trim();
                if(newName.length() == 0)
                {
                    // A blank name clears the field and returns true without calling checkRename.
                    promptView.setInputs("");
                    processed = true;
                } else
                {
                    // parentPath is joined to the name with no separator, so it must already end
                    // in one: "/sdcard/" plus "a.txt" gives "/sdcard/a.txt".
                    processed = DialogFactory.checkRename(outer, promptView, newName, oldName, false, parentPath + newName);
                }
            }
            break;
        default:
            break;
        }
        return processed;
    }

    @Override
    public final boolean handleCommandResult(UcDialog dialog, int cmd, Message2 args, Message2 originParams)
    {
        switch(cmd)
        {
        case 218:
            dialog.setTitleText(DialogFactory.getLocalizedText("rename", "rename"));
            break;
        case 683:
            {
                String name = (String)args.get(253);
                DialogSimplePromptContentView promptView = (DialogSimplePromptContentView)dialog.getContentView();
                promptView.setInputs(name);
                // Preselect the name without its extension
                int dotIndex = name.lastIndexOf('.');
                // "movie.mp4" gives 5 and selects "movie"; "a.tar.gz" gives 5 and selects "a.tar";
                // a name with no dot gets no selection, and ".nomedia" gives 0, an empty range.
                if(dotIndex != -1)
                    promptView.setSelection(0, 0, dotIndex);
                break;
            }
        default:
            return false;
        }
        return true;
    }
}

/*
 * On command 683, sets the localized feedback_title title and disables button 1, so the dialog
 * opens with that button unusable. Other commands return false.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;

final class FeedbackTitleListener extends DialogCommandObserver
{
    FeedbackTitleListener(DialogFactory owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean handleCommandResult(UcDialog dialog, int cmd, Message2 inData, Message2 outData) 
    {
        switch (cmd)
        {
            case 683:
                dialog.setTitleText(DialogFactory.getLocalizedText("feedback_title", "title"));
                dialog.setSecondButtonEnabled(false);
                return true;
        }
        return false;
    }
    
    final DialogFactory owner;
}

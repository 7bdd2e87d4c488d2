/*
 * Forwards the checkbox-confirm dialog's messages 560 and 561 to the owner's message handler.
 * Before forwarding, it adds the content view's checked states under key 184 to the same message,
 * so each receiver sees which boxes were ticked. Message 561 is passed on as 561; for 560, the int
 * at key 186 picks 353 for 0 or 352 for 1.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogMessageFilter;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogCheckboxConfirmContentView;

final class CheckboxConfirmListener implements DialogMessageFilter
{
    CheckboxConfirmListener(DialogFactory owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean filterMessage(UcDialog dialog, int msg, Message2 data) 
    {
        switch (msg)
        {
            case 560:
            case 561:
                DialogCheckboxConfirmContentView contentView = (DialogCheckboxConfirmContentView)dialog.getContentView();
                data.put(184, contentView.getCheckedStates());
                if (msg == 561)
                {
                    this.owner.messageHandler.handleMessage(561, data, null);
                }
                else
                {
                    // A key 186 value other than 0 or 1 sends nothing, yet the message still
                    // counts as handled.
                    switch ((Integer)data.get(186))
                    {
                    case 0:
                        this.owner.messageHandler.handleMessage(353, data, null);
                        break;
                    case 1:
                        this.owner.messageHandler.handleMessage(352, data, null);
                        break;
                    }
                }
                return true;
        }
        return false;
    }

	final DialogFactory owner;
}

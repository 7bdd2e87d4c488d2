/*
 * Forwards the dialog's close and button messages to the owner. Message 561 becomes 353. For
 * message 560, key 186 value 0 sends 352 and value 1 sends 353, so 561 and value 1 lead to the
 * same request. Other values send nothing but still return true.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogMessageFilter;
import com.ucweb.ui.view.UcDialog;

final class ConfirmChoiceListener implements DialogMessageFilter
{
    ConfirmChoiceListener(DialogFactory owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean filterMessage(UcDialog dialog, int msg, Message2 data) 
    {
        switch (msg)
        {
            case 561:
            {
                this.owner.messageHandler.handleMessage(353, data, null);
                return true;
            }
            case 560:
            {
                int result = (Integer)data.get(186);
                switch (result)
                {
                case 0:
                    this.owner.messageHandler.handleMessage(352, data, null);
                    break;
                case 1:
                    this.owner.messageHandler.handleMessage(353, data, null);
                    break;
                }
                return true;
            }
        }
        return false;
    }
	
    final DialogFactory owner;
}

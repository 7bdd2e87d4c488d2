/*
 * Forwards the confirm dialog's messages to the owner. Message 561 passes on as 561. For message
 * 560, the int at key 186 sends 353 when it is 0 and 352 when it is 1. Other values send nothing,
 * yet the message still counts as handled; any other message returns false.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogMessageFilter;
import com.ucweb.ui.view.UcDialog;

final class ConfirmMessageListener implements DialogMessageFilter
{

    ConfirmMessageListener(DialogFactory owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean filterMessage(UcDialog dialog, int msg, Message2 data) 
    {
        switch (msg)
        {
            case 561:
                this.owner.messageHandler.handleMessage(561, data, null);
                return true;
            case 560:
            {
                int result = (Integer)data.get(186);
                switch (result)
                {
                    case 0:
                        this.owner.messageHandler.handleMessage(353, data, null);
                        break;
                    case 1:
                        this.owner.messageHandler.handleMessage(352, data, null);
                        break;
                }
                return true;
            }
        }
        return false;
    }
    
    final DialogFactory owner;

}

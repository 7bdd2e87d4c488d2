/*
 * Adds button control to the confirm pattern. Message 453 disables button 1 and 454 enables it.
 * Message 561 is forwarded as 561, and 560 sends 353 for key 186 value 0 and 352 for value 1. The
 * two toggle messages touch only the dialog and send nothing to the owner.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogMessageFilter;
import com.ucweb.ui.view.UcDialog;

final class ToggleConfirmListener implements DialogMessageFilter
{
    ToggleConfirmListener(DialogFactory owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean filterMessage(UcDialog dialog, int msg, Message2 data) 
    {
        switch (msg) 
        {
            case 453:
                dialog.setSecondButtonEnabled(false);
                return true;
            case 454:
                dialog.setSecondButtonEnabled(true);
                return true;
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

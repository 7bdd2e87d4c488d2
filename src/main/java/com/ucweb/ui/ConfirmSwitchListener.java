/*
 * Forwards message 561 to the owner unchanged. On message 560, it sends 561 when key 186 is 0 and
 * 874 when it is 1, so value 0 behaves exactly like 561. Other key 186 values send nothing but
 * still return true.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogMessageFilter;
import com.ucweb.ui.view.UcDialog;

final class ConfirmSwitchListener implements DialogMessageFilter
{
    ConfirmSwitchListener(DialogFactory owner)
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
            int result = (Integer)data.get(186);
            switch (result)
            {
            case 0:
                this.owner.messageHandler.handleMessage(561, data, null);
                break;
            case 1:
                this.owner.messageHandler.handleMessage(874, data, null);
                break;
            }
            return true;
        }
        return false;
    }

    final DialogFactory owner;
}

/*
 * Turns the clear-data dialog's messages into owner requests. Message 561 and key 186 value 0 of
 * message 560 both forward 561 with the original data. Value 1 sends 344 carrying the widget's
 * clear flags.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogMessageFilter;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.widget.ClearDataSettingWidget;

final class ClearDataSettingListener implements DialogMessageFilter
{

    ClearDataSettingListener(DialogFactory owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean filterMessage(UcDialog dialog, int msg, Message2 data) 
    {
        switch(msg) 
        {
            case 560:
                int which = (Integer)data.get(186);
                switch(which) 
                {
                    case 0:
                        this.owner.messageHandler.handleMessage(561, data, null);
                        return true;
                    case 1:
                        ClearDataSettingWidget clearLayout = (ClearDataSettingWidget)dialog.getContentView();
                        // Builds a pooled message from the dialog's pending message, adds the
                        // flags under key 224, and recycles it after handleMessage returns.
                        Message2 input = Message2.obtain(dialog.getPendingMessage());
                        input.put(224, clearLayout.getClearFlags());
                        this.owner.messageHandler.handleMessage(344, input, null);
                        input.recycle();
                        return true;
                }
                // Other key 186 values are consumed without sending any request.
                return true;
            case 561:
                this.owner.messageHandler.handleMessage(561, data, null);
                return true;
        }
        return false;
    }

    final DialogFactory owner;
}

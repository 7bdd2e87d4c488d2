/*
 * Routes dialog messages through the dialog's own commands first and falls back to the owner's
 * handler when a command returns false. Key 186 value 0 of message 560 tries 1497, else sends 353.
 * Value 1 tries 1496, else sends 352. Message 561 tries 1498, else sends 561. Messages 1090 to
 * 1092 change only the dialog: they toggle button 1 or set the title and button texts.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogMessageFilter;
import com.ucweb.ui.view.UcDialog;

final class CommandRoutingListener implements DialogMessageFilter
{
	CommandRoutingListener(DialogFactory owner)
	{
		this.owner = owner;
	}

	@Override
    public boolean filterMessage(UcDialog dialog, int msg, Message2 data)
    {
        if (msg == 560) // button
        {
            // Any other button value leaves the switch and reaches the final return true, so it is
            // consumed without a request.
            int buttonId = (Integer)data.get(186);
            switch (buttonId)
            {
                case 0:
                    if (!dialog.processCommand(1497, null, null))
                    {
                        this.owner.messageHandler.handleMessage(353, data, null);
                    }
                    return true;
                case 1:
                    if (!dialog.processCommand(1496, null, null))
                    {
                        this.owner.messageHandler.handleMessage(352, data, null);
                    }
                    return true;
            }
        }
        else if (msg == 1090) // disable second button
        {
        	dialog.setSecondButtonEnabled(false);
        }
        else if (msg == 1091) // enable second button
        {
        	dialog.setSecondButtonEnabled(true);
        }
        else if (msg == 1092) // set title and button texts
        {
        	// The localization keys come from the message itself: keys 452, 454 and 453 supply the
        	// title, button 0 and button 1 texts.
        	dialog.setTitleText(DialogFactory.getLocalizedText((String)data.get(452), "title"));
        	dialog.setButtonText(0, DialogFactory.getLocalizedText((String)data.get(454), "Cancel"));
        	dialog.setButtonText(1, DialogFactory.getLocalizedText((String)data.get(453), "OK"));
        }
        else if (msg == 561)
        {
            if (!dialog.processCommand(1498, null, null))
            {
                this.owner.messageHandler.handleMessage(561, data, null);
            }
        }
        else
        {
            return false;
        }
        return true;
    }

    final DialogFactory owner;
}

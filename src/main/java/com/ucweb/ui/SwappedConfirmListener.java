/*
 * Reverses SimpleConfirmListener's mapping of the two key 186 values. On message 560, value 0
 * sends 352 and value 1 sends 353, while message 561 is still forwarded as 561. Other key 186
 * values send nothing and return true; other messages return false.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogMessageFilter;
import com.ucweb.ui.view.UcDialog;

final class SwappedConfirmListener implements DialogMessageFilter
{

	SwappedConfirmListener(DialogFactory owner)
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

/*
 * Treats message 560, whatever its key 186 value, the same as message 561. Both forward 561 with
 * the original data to the owner and return true; anything else returns false.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogMessageFilter;
import com.ucweb.ui.view.UcDialog;

final class OkOnlyListener implements DialogMessageFilter
{

	OkOnlyListener(DialogFactory owner)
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
            {
                this.owner.messageHandler.handleMessage(561, data, null);
                return true;
            }
        }
        return false;
    }

    final DialogFactory owner;

}

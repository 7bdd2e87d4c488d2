/*
 * Callbacks that let code outside the tips view handle its commands; each returns true when it
 * handled the command.
 */
package com.ucweb.ui.view;

import com.ucweb.base.Message2;

public abstract interface TipsCommandListener {

     public abstract boolean onTipsCommand(UcTipsView tipsView,
			int cmdiden, Message2 message, Message2 message2);

     public abstract boolean onCommand(int cmdiden,
			Message2 message, Message2 message2);

}

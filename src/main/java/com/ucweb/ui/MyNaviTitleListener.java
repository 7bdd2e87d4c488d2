/*
 * Sizes and titles the my-navi dialog. Command 683 picks the edit_my_navi title when key 25 holds
 * a non-negative id, and add_my_navi when the key is absent (default -1) or negative. Both 683 and
 * 230 set the dialog width from DimensionUtil.scaleWithin(0.9f, 0, 500), so the width is the same
 * after either command. Other commands return false.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.util.DimensionUtil;

final class MyNaviTitleListener extends DialogCommandObserver
{

	MyNaviTitleListener(DialogFactory owner)
	{
		this.owner = owner;
	}

    @Override
    public boolean handleCommandResult(UcDialog dialog, int cmd, Message2 inData, Message2 outData)
    {
        switch (cmd)
        {
            case 683:
            {
                int naviId = (Integer)Message2.getOrDefault(inData, 25, -1);
                dialog.setTitleText(DialogFactory.getLocalizedText(naviId<0?"add_my_navi":"edit_my_navi", "title"));
                int padding = (int)DimensionUtil.scaleWithin(0.9f, 0, 500);
                dialog.setDialogWidth(padding);
                return true;
            }
            case 230:
                int padding = (int)DimensionUtil.scaleWithin(0.9f, 0, 500);
                dialog.setDialogWidth(padding);
                return true;
        }
        return false;
    }

    final DialogFactory owner;
}

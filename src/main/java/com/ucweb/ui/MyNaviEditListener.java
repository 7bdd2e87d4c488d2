/*
 * Runs the my-navi edit dialog. Message 558 enables button 1 only while the widget's URL is
 * non-empty. Messages 559 and 560 act on key 186: value 0 cancels with 353, and value 1 validates
 * the URL and sends the title and URL with 352. An invalid URL shows a toast and keeps the dialog
 * open.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.model.ResourceStore;
import com.ucweb.ui.view.DialogMessageFilter;
import com.ucweb.ui.view.ToastDuration;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.UcToast;
import com.ucweb.ui.widget.MyNaviEditWidget;
import com.ucweb.util.StringUtils;

final class MyNaviEditListener implements DialogMessageFilter
{
    MyNaviEditListener(DialogFactory owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean filterMessage(UcDialog dialog, int msg, Message2 data) 
    {
        switch (msg)
        {
            case 558:
            {
            	MyNaviEditWidget contentView = (MyNaviEditWidget)dialog.getContentView();
                dialog.setSecondButtonEnabled(!contentView.isUrlEmpty());
                return true;
            }
            case 559:
            case 560:
            {
                // The default here is 1, unlike 0 in the add-bookmark filter, so a 559 or 560
                // message without key 186 tries to save.
                int which = (Integer)Message2.getOrDefault(data, 186, 1);
                switch (which)
                {
                    case 0:
                        this.owner.messageHandler.handleMessage(353, data, null);
                        return true;
                    case 1:
                    {
                    	MyNaviEditWidget contentView = (MyNaviEditWidget)dialog.getContentView();
                        if (!StringUtils.isValidUrl(contentView.getUrl()))
                        {
                        	UcToast.showMessageWithIcon(1, ResourceStore.getInstance().getString("url_invalid", "invalid"), ToastDuration.Short);
                            return true;
                        } else
                        {
                            // Runs before getTitle below, so the title that is sent is the one
                            // left after this step.
                            contentView.fillTitleFromUrl();
                            // Starts from the dialog's pending message, adds the title under 32
                            // and the URL under 6, and recycles it after the handler returns.
                            Message2 outData = Message2.obtain(dialog.getPendingMessage());
                            outData.put(32, contentView.getTitle());
                            outData.put(6, contentView.getUrl());
                            this.owner.messageHandler.handleMessage(352, outData, null);
                            outData.recycle();
                            return true;
                        }
                    }
                    default:
                        return true;
                }
            }
        }
        return false;
    }


    final DialogFactory owner;

}

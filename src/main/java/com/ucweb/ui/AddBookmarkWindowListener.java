/*
 * Handles the add-bookmark dialog's messages: it restores the bookmark form, switches to a folder
 * picker, and on button 1 validates the URL and sends the collected bookmark fields to the owner's
 * message handler. The dialog has two states that share the same buttons. In the folder list,
 * button 1 reads back and button 0 is hidden, so pressing button 1 there returns to the form
 * instead of saving. populateAddBookmarkView puts back the form's title, texts and button states
 * after either path.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.model.ResourceStore;
import com.ucweb.ui.view.DialogMessageFilter;
import com.ucweb.ui.view.ToastDuration;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.UcToast;
import com.ucweb.ui.widget.AddBookmarkWidget;
import com.ucweb.util.StringUtils;

final class AddBookmarkWindowListener implements DialogMessageFilter
{

	AddBookmarkWindowListener(DialogFactory owner)
	{
		this.owner = owner;
	}

    /**
     * Resets the form state: button 1 stays enabled only while the widget reports
     * isDirectoryEnabled, so saving is blocked until that holds.
     */
    private void populateAddBookmarkView(UcDialog dialog)
    {
        AddBookmarkWidget layout = (AddBookmarkWidget)dialog.getContentView();
        dialog.setTitleText(DialogFactory.getLocalizedText("add_my_bookmark", "Add Bookmark"));
        dialog.setButtonText(0, DialogFactory.getLocalizedText("cancel", "Cancel"));
        dialog.setButtonText(1, DialogFactory.getLocalizedText("ok", "Ok"));
        dialog.setFirstButtonVisible(true);
        dialog.setSecondButtonEnabled(layout.isDirectoryEnabled());
    }

    @Override
    public boolean filterMessage(UcDialog dialog, int msg, Message2 data)
    {
    	AddBookmarkWidget addLayout = (AddBookmarkWidget)dialog.getContentView();
        switch (msg)
        {
        case 867:
            populateAddBookmarkView(dialog);
            return true;
        case 866:
            dialog.setSecondButtonEnabled(addLayout.isDirectoryEnabled());
            return true;
        case 559:
        case 560:
            // Key 186 picks the branch and defaults to 0 when absent, so a message without it
            // takes the button 0 path and sends 785.
            int which = (Integer)Message2.getOrDefault(data, 186, 0);
            switch (which)
            {
            case 1:
                // While the folder list is shown, button 1 is labelled back (see 786), so it
                // closes the list and restores the form rather than saving.
                if (addLayout.isFolderListShown())
                {
                    addLayout.hideFolderList();
                    populateAddBookmarkView(dialog);
                } else
                {
                    // An invalid URL only shows a toast and leaves the dialog as it is; the
                    // message is still reported as handled.
                    if (!StringUtils.isValidUrl(addLayout.getUrlText()))
                    {
                    	UcToast.showMessageWithIcon(1, ResourceStore.getInstance().getString("url_invalid", "invalid"), ToastDuration.Short);
                    } else
                    {
                        // Title and URL are trimmed before sending. The pooled message is recycled
                        // once handleMessage returns, so the handler must not hold on to it.
                        Message2 addMsg = Message2.obtain();
                        addMsg.put(191, addLayout.getParentId());
                        addMsg.put(193, addLayout.getSelectedFolderId());
                        addMsg.put(32, addLayout.getTitleText().trim());
                        addMsg.put(6, addLayout.getUrlText().trim());
                        addMsg.put(53, data.get(53));
                        addMsg.put(192, addLayout.getSource());
                        addMsg.put(187, addLayout.isOpenInNewTab());
                        this.owner.messageHandler.handleMessage(784, addMsg, null);
                        addMsg.recycle();
                    }
                }
                return true;
            case 0:
                this.owner.messageHandler.handleMessage(785, null, null);
                return true;
            // Any other key 186 value is consumed with no action.
            default:
            	return true;
            }
        // Enters folder-picker mode, retitles the dialog, relabels button 1, and also forwards 786
        // to the owner.
        case 786:
            addLayout.showFolderList();
            dialog.setTitleText(DialogFactory.getLocalizedText("select_dir", "Select Directory"));
            dialog.setButtonText(1, ResourceStore.getInstance().getString("back", "back"));
            dialog.setFirstButtonVisible(false);
            dialog.setSecondButtonEnabled(true);
            this.owner.messageHandler.handleMessage(786, null, null);
            return true;
        }
        return false;
    }

    final DialogFactory owner;
}

/*
 * Fills the location permission dialog on command 683: the body text is a prefix from the incoming
 * message followed by a localized question, and buttons 0 and 1 get the refuse and accept labels.
 * Other commands return false.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.model.ResourceStore;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class LocationPermissionHandler extends DialogCommandObserver
{
    final DialogFactory outer;

    LocationPermissionHandler(DialogFactory dialogFactory)
    {
        outer = dialogFactory;
    }

    @Override
    public final boolean handleCommandResult(UcDialog dialog, int cmd, Message2 args, Message2 originParams)
    {
        boolean processed;
        switch(cmd)
        {
        case 683:
            {
                // Entry 201 defaults to an empty string, so with no entry the text is just the
                // question; given "example.com" it is that name directly followed by the question,
                // with no separator added.
                String text = (String)Message2.getOrDefault(args, 201, "")
                        + ResourceStore.getInstance().getString("ask_for_location", "ask for your location");
                ((DialogSimpleConfirmContentView)dialog.getContentView()).setText(text);
                dialog.setButtonText(0, ResourceStore.getInstance().getString("refuse", "refuse"));
                dialog.setButtonText(1, ResourceStore.getInstance().getString("accept", "accept"));
                processed = true;
                break;
            }
        default:
            processed = false;
            break;
        }
        return processed;
    }
}

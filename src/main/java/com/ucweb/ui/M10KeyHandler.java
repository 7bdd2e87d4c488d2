/*
 * Adapts a confirm dialog about an expired M10 key: command 218 relabels button 1, and command 683
 * sets the title and body text from two localized strings. Both return true; other commands return
 * false without changes.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class M10KeyHandler extends DialogCommandObserver
{
    final DialogFactory outer;

    M10KeyHandler(DialogFactory dialogFactory)
    {
        outer = dialogFactory;
    }

    @Override
    public final boolean handleCommandResult(UcDialog dialog, int cmd, Message2 args, Message2 originParams)
    {
        switch(cmd)
        {
        case 218:
            dialog.setButtonText(1, DialogFactory.getLocalizedText("M10_get_key", "Get key"));
            break;
        case 683:
            {
                // Title and message use separate keys, so they can differ per locale even though
                // the second arguments passed here are identical.
                String title = DialogFactory.getLocalizedText("M10_key_expired", "M10 key expired");
                String message = DialogFactory.getLocalizedText("M10_key_expired_msg", "M10 key expired");
                dialog.setTitleText(title);
                ((DialogSimpleConfirmContentView)dialog.getContentView()).setText(message);
                break;
            }
        default:
            return false;
        }
        return true;
    }
}

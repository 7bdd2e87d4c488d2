/*
 * On the show command 683, sets the video-ad warning dialog's content to a localized tip. Any
 * other command returns false.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class VideoAdsWarningHandler extends DialogCommandObserver {
    final DialogFactory owner;

    VideoAdsWarningHandler(DialogFactory dialogFactory) {
        this.owner = dialogFactory;
    }

    @Override
    public final boolean handleCommandResult(UcDialog dialog, int commandId, Message2 msg, Message2 args) {
        switch (commandId) {
            case 683:
                ((DialogSimpleConfirmContentView) dialog.getContentView()).setText(DialogFactory.getLocalizedText("video_ads_warning_tips", "it is probably a advertisement"));
                return true;
            default:
                return false;
        }
    }
}

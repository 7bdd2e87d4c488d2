package com.ucweb.ui;

import android.text.TextUtils;

import com.ucweb.base.Message2;
import com.ucweb.service.DialItem;
import com.ucweb.service.SpeedDialManager;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class DeleteNaviConfirmListener extends DialogCommandObserver {

    final DialogFactory host;

    DeleteNaviConfirmListener(DialogFactory host) {
        this.host = host;
    }

    @Override
    public final boolean handleCommandResult(
        UcDialog dialog,
        int id,
        Message2 message,
        Message2 pendingMessage
    ) {
        switch (id) {
            case 683:
                SpeedDialManager.getInstance();
                // The item is looked up by the integers under keys 37 and 25.
                final DialItem dialItem = SpeedDialManager.loadItem(
                    ((Integer) message.get(37)).intValue(),
                    ((Integer) message.get(25)).intValue()
                );
                // If no item is found the text is left unchanged, but the command still counts as
                // handled.
                if (dialItem != null) {
                    String title = dialItem.title;
                    // A dial item without a title gets one built from its URL.
                    if (TextUtils.isEmpty(title)) {
                        title = SpeedDialManager.extractUrl(title, dialItem.url);
                    }
                    // Groups and single items use different confirmation texts.
                    final String resTag = dialItem.isGroup() ? "delete_navi_folder_confirm"
                        : "delete_navi_confirm";
                    // "$MY_NAVI$" in the text is replaced with the item's title.
                    final String text = host.getLocalizedText(resTag, "confirm")
                        .replace("$MY_NAVI$", title);
                    ((DialogSimpleConfirmContentView) dialog.getContentView()).setText(text);
                }
                return true;
            default:
                return false;
        }
    }

}

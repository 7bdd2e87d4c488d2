/*
 * Fills in the texts of the clear-all-downloads confirm dialog when command 218 arrives: the
 * title, the question and one checkbox hint, all localized. DialogStackManager sends 218 on each
 * refresh, and at show when a refresh is pending, so the texts are read again each time.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogCheckboxConfirmContentView;

final class DownloadClearDialogHandler extends DialogCommandObserver {
    final DialogFactory owner;

    DownloadClearDialogHandler(DialogFactory dialogFactory) {
        this.owner = dialogFactory;
    }

    @Override
    public final boolean handleCommandResult(UcDialog dialog, int commandId, Message2 msg, Message2 args) {
        switch (commandId) {
            case 218:
                dialog.setTitleText(DialogFactory.getLocalizedText("download_tips", "dl"));
                // The cast needs the content view to be a DialogCheckboxConfirmContentView; any
                // other type throws ClassCastException.
                DialogCheckboxConfirmContentView dialogCheckboxConfirmContentView = (DialogCheckboxConfirmContentView) dialog.getContentView();
                dialogCheckboxConfirmContentView.setText(DialogFactory.getLocalizedText("sure_to_clear_all_tasks", "clearall"));
                dialogCheckboxConfirmContentView.setCheckboxHints(new String[]{DialogFactory.getLocalizedText("delete_source_file", "deletesource")});
                return true;
            default:
                return false;
        }
    }
}

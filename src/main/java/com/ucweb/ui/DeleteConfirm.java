/*
 * Fills a delete confirmation dialog for an entry carried under key 198 as an AddressService. On
 * command 683 the entry's isDirectory flag picks directory or file wording for both the title and
 * the body. The entry's own title then goes into the body's $TITLE$ slot, and other commands are
 * reported unhandled.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.service.AddressService;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class DeleteConfirm extends DialogCommandObserver {
    final DialogFactory factory;

    DeleteConfirm(DialogFactory dialogFactory) {
        this.factory = dialogFactory;
    }

    @Override
    public final boolean handleCommandResult(UcDialog ucDialog, int command, Message2 message, Message2 secondMessage) {
        switch (command) {
            case 683:
                String text = null;
                String title = null;
                AddressService addressService = (AddressService) message.get(198);
                // Directories use the delete_bookmark_dir body text, and any other entry uses the
                // generic sure_to_delete text.
                if (addressService.isDirectory()) {
                    title = DialogFactory.getLocalizedText("delete_dir", "deletedir");
                    text = DialogFactory.getLocalizedText("delete_bookmark_dir", "deletedir");
                } else {
                    String localizedText = DialogFactory.getLocalizedText("delete_file", "deletedir");
                    text = DialogFactory.getLocalizedText("sure_to_delete", "deletedir");
                    title = localizedText;
                }
                // The substitution runs after the branch, so both the directory template and the
                // file template receive the entry title.
                String confirmText = text.replace("$TITLE$", addressService.getTitle());
                ucDialog.setTitleText(title);
                ((DialogSimpleConfirmContentView) ucDialog.getContentView()).setText(confirmText);
                return true;
            default:
                return false;
        }
    }
}

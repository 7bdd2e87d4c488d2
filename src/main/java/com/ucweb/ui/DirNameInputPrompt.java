/*
 * Drives the prompt dialog used to name a directory, either a new one or an existing one. Command
 * 218 sets the input hint. Command 683 picks the mode from the Boolean under key 192: in edit mode
 * it loads the current name through TabStore, and in create mode it leaves the field empty.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.model.TabStore;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogSimplePromptContentView;

final class DirNameInputPrompt extends DialogCommandObserver {
    final DialogFactory factory;

    DirNameInputPrompt(DialogFactory dialogFactory) {
        this.factory = dialogFactory;
    }

    @Override
    public final boolean handleCommandResult(UcDialog ucDialog, int command, Message2 message, Message2 secondMessage) {
        switch (command) {
            case 218:
                ((DialogSimplePromptContentView) ucDialog.getContentView()).setInputHints(new String[]{DialogFactory.getLocalizedText("name", "name")});
                return true;
            case 683:
                Boolean isNewDir = (Boolean) message.get(192);
                String dirName = "";
                // A missing flag counts as edit mode, so keys 53 and 191 must then hold Integers,
                // or the cast or unboxing fails.
                if (isNewDir == null || !isNewDir.booleanValue()) {
                    ucDialog.setTitleText(DialogFactory.getLocalizedText("edit_dir", "editdir"));
                    // Key 53 picks the TabStore instance, and key 191 picks the id whose name
                    // prefills the field.
                    dirName = TabStore.getInstance(((Integer) message.get(53)).intValue()).getName((Integer) message.get(191));
                } else {
                    ucDialog.setTitleText(DialogFactory.getLocalizedText("new_dir", "adddir"));
                }
                ((DialogSimplePromptContentView) ucDialog.getContentView()).setInputs(dirName);
                return true;
            default:
                return false;
        }
    }
}

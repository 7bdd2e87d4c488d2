package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.service.AddressService;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogSimplePromptContentView;
import com.ucweb.util.StringUtils;

import java.io.File;

/**
 * Handles the name prompt for creating a folder or renaming an entry. The name is taken from the
 * first input field.
 */
final class FileNameDialogListener extends DialogCommandObserver {

  final DialogFactory host;

  FileNameDialogListener(DialogFactory host) {
    this.host = host;
  }

  @Override
  public final boolean handleCommand(UcDialog dialog, int id, Message2 pendingMessage) {
    switch (id) {
      case 560:
        // Any value other than 1 falls through to default and returns false.
        if (((Integer) pendingMessage.get(186)).intValue() == 1) {
          AddressService addressService;
          String name;
          try {
            addressService = (AddressService) pendingMessage
              .get(198);
            name = addressService.getName();
          } catch (Exception ex) {
            return false;
          }
          DialogSimplePromptContentView simplePromptView = (DialogSimplePromptContentView) dialog.getContentView();
          String input = simplePromptView.getInputs()[0].trim();
          // Blank or whitespace-only input clears the field and returns true without acting on the
          // file.
          if (input.length() == 0) {
            simplePromptView.setInputs("");
            return true;
          }
          // 0 creates a new folder, 1 renames the entry
          switch (((Integer) dialog.getPendingMessage().get(180)).intValue()) {
            case 0:
              // The new folder goes inside the current path.
              String destination = addressService.getPath() + File.separator + input;
              return host.checkNewDirName(simplePromptView, input, destination);
            case 1:
              String path = addressService.getPath();
              // A rename keeps the parent directory: "/sd/a/old.txt" with input "new.txt" becomes
              // "/sd/a/new.txt". A path without '/' becomes just the input.
              int index = path.lastIndexOf('/');
              if (index != -1) {
                path = path.substring(0, index + 1) + input;
              } else {
                path = input;
              }
              return host.checkRename(host, simplePromptView, input, name, addressService.isDirectory(), path);
          }
          // Modes other than 0 and 1 are refused.
          return false;
        }
      default:
        return false;
    }
  }

  @Override
  public final boolean handleCommandResult(
    UcDialog dialog,
    int id,
    Message2 message,
    Message2 pendingMessage
  ) {
    switch (id) {
      case 218:
        DialogSimplePromptContentView simplePromptView = (DialogSimplePromptContentView) dialog.getContentView();
        // On 218 only the input hint is set. The title and initial text are filled on 683.
        String[] inputHints = new String[1];
        inputHints[0] = host.getLocalizedText(
          "name",
          "name"
        );
        simplePromptView.setInputHints(inputHints);
        return true;
      case 683:
        simplePromptView = (DialogSimplePromptContentView) dialog.getContentView();
        AddressService addressService = (AddressService) message
          .get(198);
        switch (((Integer) message.get(180)).intValue()) {
          case 0:
            dialog.setTitleText(
              host.getLocalizedText(
                "new_dir",
                "new dir"
              )
            );
            String name = host.getLocalizedText(
              "new_dir",
              "filemgr_newdir"
            );
            // Without a path no name is suggested and false is returned.
            if (addressService.getPath() == null) {
              return false;
            }
            // The suggested folder name goes through uniqueFileName with the current path.
            String fileName = StringUtils.uniqueFileName(name, addressService.getPath(), 1);
            simplePromptView.setInputs(fileName);
            return true;
          case 1:
            dialog.setTitleText(
              host.getLocalizedText(
                "rename",
                "rename"
              )
            );
            String inputs = addressService.getName();
            simplePromptView.setInputs(inputs);
            // For files, the selection stops at the last '.' (index 5 for "photo.jpg"), so typing
            // replaces the base name and keeps the extension.
            if (!addressService.isDirectory()) {
              int index = addressService.getName().lastIndexOf('.');
              if (index != -1) {
                simplePromptView.setSelection(0, 0, index);
              }
            }
            return true;
        }
        // Unknown modes still report the command as handled.
        return true;
      default:
        return false;
    }
  }

}

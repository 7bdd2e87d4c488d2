package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.model.ResourceStore;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

/**
 * Fills the barcode shortcut confirmation dialog.
 */
final class CreateShortcutListener extends DialogCommandObserver {

  final DialogFactory host;

  CreateShortcutListener(DialogFactory host) {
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
        // Strings come straight from ResourceStore here, not from host.getLocalizedText. Ids other
        // than 683 are not handled.
        dialog.setTitleText(
          ResourceStore.getInstance().getString(
            "creatshortcut",
            "CreatShortCut"
          )
        );
        DialogSimpleConfirmContentView simpleConfirmView = (DialogSimpleConfirmContentView) dialog.getContentView();
        simpleConfirmView.setText(
          ResourceStore.getInstance().getString(
            "is_creat_barcode_shortcut",
            "IsCreatBarcodeShortcut"
          )
        );
        return true;
      default:
        return false;
    }
  }

}

package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogCheckboxConfirmContentView;

/**
 * Fills the exit confirmation dialog on 218. Other ids are not handled.
 */
final class ExitConfirmListener extends DialogCommandObserver {

  final DialogFactory host;

  ExitConfirmListener(DialogFactory host) {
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
      case 218:
        dialog.setTitleText(
          host.getLocalizedText(
            "tip_to_exit",
            "exit"
          )
        );
        DialogCheckboxConfirmContentView checkboxConfirmView = (DialogCheckboxConfirmContentView) dialog.getContentView();
        // The order of the hints decides which checkbox gets which label: first clear record, then
        // no hint again.
        String[] checkboxHints = new String[2];
        checkboxHints[0] = host.getLocalizedText(
          "clear_record",
          "clear record"
        );
        checkboxHints[1] = host.getLocalizedText(
          "no_hint_again",
          "no hint again"
        );
        checkboxConfirmView.setCheckboxHints(checkboxHints);
        return true;
      default:
        return false;
    }
  }

}

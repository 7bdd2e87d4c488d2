package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

/**
 * Fills the exit-private-mode confirmation on 218. Other ids return false.
 */
final class ExitPrivateModeListener extends DialogCommandObserver {

  final DialogFactory host;

  ExitPrivateModeListener(DialogFactory host) {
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
        // The body text is set before the title. Both come from host.getLocalizedText.
        String text = host.getLocalizedText(
          "is_exit_private_mode",
          "IsExitPrivateMode"
        );
        ((DialogSimpleConfirmContentView) dialog.getContentView()).setText(text);
        dialog.setTitleText(
          host.getLocalizedText(
            "exitprivatemode",
            "ExitPrivateMode"
          )
        );
        return true;
      default:
        return false;
    }
  }

}

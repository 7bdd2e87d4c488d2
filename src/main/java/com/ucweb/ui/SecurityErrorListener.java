package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

/**
 * Sets the text of the certificate error dialog on 218 and keeps the message on 683. Other ids
 * return false.
 */
final class SecurityErrorListener extends DialogCommandObserver {

  final DialogFactory host;

  SecurityErrorListener(DialogFactory host) {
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
        String text = host.getLocalizedText(
          "security_certificat_error",
          "SecurityCertificatError"
        );
        ((DialogSimpleConfirmContentView) dialog.getContentView()).setText(text);
        dialog.setTitleText(
          host.getLocalizedText(
            "security_warning",
            "SecurityWarning"
          )
        );
        return true;
      case 683:
        // Stores the incoming message on the dialog as its pending message.
        dialog.setPendingMessage(message);
        return true;
      default:
        return false;
    }
  }

}

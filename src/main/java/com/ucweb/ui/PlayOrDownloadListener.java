package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

/**
 * Fills the play-or-download choice dialog on 218. Other ids return false.
 */
final class PlayOrDownloadListener extends DialogCommandObserver {

  final DialogFactory host;

  PlayOrDownloadListener(DialogFactory host) {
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
          "play_or_download",
          "play_or_download"
        );
        ((DialogSimpleConfirmContentView) dialog.getContentView()).setText(text);
        dialog.setTitleText(
          host.getLocalizedText(
            "please_select",
            "select"
          )
        );
        return true;
      default:
        return false;
    }
  }

}

package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.service.AddressService;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogMultiLineContentView;
import com.ucweb.util.StringUtils;

/**
 * Shows a file's attributes. 218 sets only the title, and 683 fills the lines from the address
 * service under key 198.
 */
final class FileInfoListener extends DialogCommandObserver {

  final DialogFactory host;

  FileInfoListener(DialogFactory host) {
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
            "attribute",
            "attr"
          )
        );
        return true;
      case 683:
        DialogMultiLineContentView multiLineView = (DialogMultiLineContentView) dialog.getContentView();
        AddressService addressService = (AddressService) message
          .get(198);
        String fileName = host.getLocalizedText(
          "file_name_colon",
          "filename"
        );
        String filePath = host.getLocalizedText(
          "file_path_colon",
          "filepath"
        );
        String fileSize = host.getLocalizedText(
          "file_size_colon",
          "filesize"
        );
        String modifiedDate = host.getLocalizedText(
          "modified_date_colon",
          "lasttime"
        );
        // Each line starts with a middle dot (U+00B7) and a localized label, in the order name,
        // path, size, date. The size is formatted by StringUtils.
        multiLineView.setText(
          "\u00b7" + fileName + addressService.getName(),
          "\u00b7" + filePath + addressService.getPath(),
          "\u00b7" + fileSize + StringUtils.formatSize(addressService.getSize()),
          "\u00b7" + modifiedDate + addressService.getModifiedDate()
        );
        return true;
      default:
        return false;
    }
  }

}

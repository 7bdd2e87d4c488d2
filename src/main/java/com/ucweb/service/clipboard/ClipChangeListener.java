package com.ucweb.service.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;

/**
 * Copies each new plain-text primary clip into the shared history, tagged with the source the
 * client last selected.
 */
final class ClipChangeListener implements ClipboardManager.OnPrimaryClipChangedListener {

    final ClipBoardService service;

    ClipChangeListener(ClipBoardService service) {
        this.service = service;
    }

    @Override
    public final void onPrimaryClipChanged() {
        // Clips with no text/plain type are ignored.
        if (service.clipboardManager.hasPrimaryClip()
            && service.clipboardManager.getPrimaryClipDescription().hasMimeType("text/plain")) {
            ClipData clipData = service.clipboardManager.getPrimaryClip();
            String text = "";
            if (clipData.getItemCount() > 0) {
                text = clipData.getItemAt(0).getText().toString();
            }
            // A clip with no items or empty text is not stored.
            if (!TextUtils.isEmpty(text)) {
                final ClipItem clipItem = new ClipItem(text, System.currentTimeMillis());
                // The tag is fixed when the copy happens, so toggling it later does not retag
                // stored items.
                if (ClipBoardService.altSourceEnabled) {
                    clipItem.setSource(ClipItem.alternateSource);
                } else {
                    clipItem.setSource(ClipItem.defaultSource);
                }
                ClipBoardService.history.addItem(clipItem);
            }
        }
    }

}

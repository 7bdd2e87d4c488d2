package com.ucweb.service.clipboard;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import java.util.ArrayList;

/**
 * Service side of the protocol: 0 registers the reply messenger, 1 asks for the latest clip, 3 and
 * 4 switch the alternate source on and off, 5 sets the clipboard text. Other codes are ignored.
 */
@SuppressLint("HandlerLeak")
final class ClipMessageHandler extends Handler {

    final ClipBoardService service;

    ClipMessageHandler(ClipBoardService service) {
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // client registers the messenger that receives replies
                if (msg.replyTo != null) {
                    ClipBoardService.clientMessenger = msg.replyTo;
                }
                break;
            case 1:
                // client asks for the latest clip
                if (ClipBoardService.clientMessenger != null) {
                    // Code 2 is sent even when the history is empty; the reply then has no
                    // "clip_data" and the receiver drops it.
                    final Message message = Message.obtain(null, 2);
                    ArrayList<ClipItem> itemList = ClipBoardService.history.getItems();
                    // getItems returns at most one item, the newest.
                    if (itemList.size() != 0) {
                        ClipItem clipItem = itemList.get(0);
                        if (clipItem != null) {
                            message.getData().putParcelable("clip_data", clipItem);
                        }
                    }
                    try {
                        ClipBoardService.clientMessenger.send(message);
                    } catch (RemoteException re) {
                    }
                }
                break;
            case 3:
                // Only clips copied after this message get the alternate tag.
                ClipBoardService.altSourceEnabled = true;
                break;
            case 4:
                ClipBoardService.altSourceEnabled = false;
                break;
            case 5:
                // client sets the clipboard text
                final ClipData clipData = ClipData.newPlainText("copy text", msg.peekData().getString("clip_content"));
                service.clipboardManager.setPrimaryClip(clipData);
                break;
            default:
                break;
        }
    }

}

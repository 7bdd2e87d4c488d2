package com.ucweb.Barcode.client.android.camera;

import android.os.Handler;

/**
 * The camera side of a scan: preview frames and focus passes, each answered by a message to the
 * given handler (R.id.decode with the frame, R.id.auto_focus after a focus pass).
 */
public interface Decoder {
    void startCapture();

    void stopCapture();

    void requestPreview(Handler handler);

    void requestAutoFocus(Handler handler);
}

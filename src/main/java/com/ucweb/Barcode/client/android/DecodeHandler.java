package com.ucweb.Barcode.client.android;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.UCMobile.labs.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

/**
 * Decodes one preview frame per R.id.decode with ZXing and tells the capture handler
 * R.id.decode_succeeded (obj: the Result) or R.id.decode_failed.
 */
final class DecodeHandler extends Handler {
    private final Handler captureHandler;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean running = true;

    DecodeHandler(Handler captureHandler, Map<DecodeHintType, Object> hints) {
        this.captureHandler = captureHandler;
        reader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == R.id.decode) {
            decode((byte[]) message.obj, message.arg1, message.arg2, message.peekData());
        } else if (message.what == R.id.quit) {
            running = false;
            Looper.myLooper().quit();
        }
    }

    private void decode(byte[] data, int width, int height, Bundle extras) {
        final int rotation = extras == null ? 0 : extras.getInt("rotation");
        if (rotation == 90 || rotation == 270) {
            data = rotate(data, width, height, rotation);
            final int w = width;
            width = height;
            height = w;
        }
        Rect rect = extras == null ? null : extras.getParcelable("rect");
        if (rect == null || !new Rect(0, 0, width, height).contains(rect) || rect.isEmpty()) {
            rect = new Rect(0, 0, width, height);
        }
        Result result = null;
        try {
            final PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                    rect.left, rect.top, rect.width(), rect.height(), false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            // nothing readable in this frame
        } finally {
            reader.reset();
        }
        if (result != null) {
            Message.obtain(captureHandler, R.id.decode_succeeded, result).sendToTarget();
        } else {
            Message.obtain(captureHandler, R.id.decode_failed).sendToTarget();
        }
    }

    /** Turns the luminance plane of a frame clockwise by 90 or 270 degrees. */
    private static byte[] rotate(byte[] data, int width, int height, int rotation) {
        final byte[] turned = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                final int index = rotation == 90 ? x * height + (height - 1 - y) : (width - 1 - x) * height + y;
                turned[index] = data[y * width + x];
            }
        }
        return turned;
    }
}

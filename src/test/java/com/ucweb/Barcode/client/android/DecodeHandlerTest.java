package com.ucweb.Barcode.client.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.UCMobile.labs.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ucweb.Barcode.client.result.BarcodeInfoParser;
import com.ucweb.Barcode.client.result.SmsResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DecodeHandlerTest {

    @Test
    public void previewFrameWithQrCodeIsDecodedAndSortedAsSms() throws Exception {
        final int size = 240;
        BitMatrix matrix = new QRCodeWriter().encode("smsto:+8613800138000:see you", BarcodeFormat.QR_CODE, size, size);
        byte[] frame = new byte[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                frame[y * size + x] = matrix.get(x, y) ? 0 : (byte) 255;
            }
        }
        final List<Message> got = new ArrayList<>();
        Handler capture = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                got.add(Message.obtain(message));
            }
        };
        DecodeHandler decoder = new DecodeHandler(capture, new EnumMap<>(DecodeHintType.class));
        Message decode = decoder.obtainMessage(R.id.decode, size, size, frame);
        decode.getData().putInt("rotation", 90);
        decoder.handleMessage(decode);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(R.id.decode_succeeded, got.get(0).what);
        SmsResult sms = (SmsResult) BarcodeInfoParser.parse((Result) got.get(0).obj);
        assertEquals("+8613800138000", sms.getNumbers()[0]);
        assertEquals("see you", sms.getBody());
    }
}

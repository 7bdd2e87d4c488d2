/*
 * Runs a barcode-scanning loop on the UI thread: a DecodeThread decodes preview frames and replies
 * with messages, and CaptureState decides which replies still act. restartPreview moves SUCCESS to
 * PREVIEW and requests a frame and an autofocus pass. In PREVIEW, decode_failed asks for the next
 * frame, and decode_succeeded moves to SUCCESS and passes the Result to the CameraActivity.
 * stop_decode and quit park the state in STOP or DONE, so later frame and focus replies do
 * nothing, while start_decode resets to SUCCESS and restarts.
 */
package com.ucweb.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.UCMobile.labs.R;
import com.google.zxing.Result;
import com.ucweb.Barcode.client.android.DecodeThread;
import com.ucweb.Barcode.client.android.ViewfinderResultPointCallback;
import com.ucweb.Barcode.client.android.camera.Decoder;
import com.ucweb.activity.CameraActivity;

public final class CaptureHandler extends Handler {
    
    private final DecodeThread decodeThread;
    private CaptureState state;
    private final CameraActivity activity;
    private final Decoder decoder;

    public CaptureHandler(CameraActivity activity, Decoder decoder) {
        this.activity = activity;
        this.decodeThread = new DecodeThread(this, new ViewfinderResultPointCallback(activity.getViewfinderView()));
        this.decodeThread.start();
        // The state starts at SUCCESS because restartPreview acts only from SUCCESS; the call
        // below then moves it to PREVIEW.
        this.state = CaptureState.SUCCESS;
        this.decoder = decoder;

        // Start capturing previews
        decoder.startCapture();
        restartPreview();
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == R.id.auto_focus) {
            // When one auto focus pass finishes, start another.
            if (state == CaptureState.PREVIEW) {
                decoder.requestAutoFocus(this);
            }
            
        } else if (message.what == R.id.restart_preview) {
            restartPreview();
            
        } else if (message.what == R.id.decode_succeeded) {
            // Only the first success while previewing is reported; a success that arrives after
            // the state has left PREVIEW is dropped.
            if (CaptureState.PREVIEW == state) {
                state = CaptureState.SUCCESS;
                Bundle bundle = message.getData();
                if (bundle != null) {
                    bundle.getParcelable("barcode_bitmap");
                }
                // message.obj is cast to a zxing Result, so any other object here makes the cast
                // fail.
                Result result = (Result) message.obj;
                activity.onBarcodeScanned(result);
            }
            
        } else if (message.what == R.id.decode_failed) {
            // We're decoding as fast as possible, so when one decode fails, start another.
            if (CaptureState.PREVIEW == state) {
                decoder.requestPreview(decodeThread.getHandler());
            }
            
        } else if (message.what == R.id.return_scan_result) {
            activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
            activity.finish();
            
        } else if (message.what == R.id.stop_decode) {
            // In STOP the frame and focus loops stop without touching the camera; restart_preview
            // does nothing here because restartPreview needs SUCCESS, so only start_decode
            // resumes.
            state = CaptureState.STOP;
            
        } else if (message.what == R.id.start_decode) {
            state = CaptureState.SUCCESS;
            restartPreview();
        }
    }

    public final void quit() {
        // DONE is set first so that replies still arriving while the decode thread shuts down
        // request no more frames or focus.
        state = CaptureState.DONE;
        decoder.stopCapture();
        Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
        quit.sendToTarget();
        try {
            // Wait at most half a second
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    private void restartPreview() {
        // The guard makes a second restart request during PREVIEW a no-op, so frame requests are
        // not doubled.
        if (state == CaptureState.SUCCESS) {
            state = CaptureState.PREVIEW;
            decoder.requestPreview(decodeThread.getHandler());
            decoder.requestAutoFocus(this);
            activity.refreshViewfinder();
        }
    }
}

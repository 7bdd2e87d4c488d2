package com.ucweb.Barcode.client.android.camera;

import android.app.Application;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.UCMobile.labs.R;

import java.io.IOException;

/**
 * Opens the back camera, shows its preview and hands single preview frames to the decoder. The
 * frame message (R.id.decode) carries the frame size in arg1/arg2 and, in its data, the rotation
 * ("rotation") that makes the frame upright on screen and the viewfinder square inside the
 * upright frame ("rect").
 */
public final class CameraDriver implements Decoder {
    private static final long AUTO_FOCUS_INTERVAL = 1500L;
    private final Application application;
    private Camera camera;
    private Point previewSize;
    private int rotation;
    private boolean previewing;

    public CameraDriver(Application application) {
        this.application = application;
    }

    public void openCamera(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            int id = 0;
            final Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    id = i;
                    break;
                }
            }
            camera = Camera.open(id);
            if (camera == null) {
                throw new IOException("no camera");
            }
            Camera.getCameraInfo(id, info);
            rotation = (info.orientation - displayDegrees() + 360) % 360;
            camera.setDisplayOrientation(rotation);
            final Camera.Size size = camera.getParameters().getPreviewSize();
            previewSize = new Point(size.width, size.height);
        }
        camera.setPreviewDisplay(holder);
    }

    public void closeCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    @Override
    public void startCapture() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    @Override
    public void stopCapture() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    @Override
    public void requestPreview(final Handler handler) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback((data, c) -> {
                final Message message = handler.obtainMessage(R.id.decode, previewSize.x, previewSize.y, data);
                message.getData().putInt("rotation", rotation);
                message.getData().putParcelable("rect", getFramingRectInPreview());
                message.sendToTarget();
            });
        }
    }

    @Override
    public void requestAutoFocus(final Handler handler) {
        if (camera != null && previewing) {
            try {
                camera.autoFocus((success, c) -> handler.sendMessageDelayed(
                        handler.obtainMessage(R.id.auto_focus, success), AUTO_FOCUS_INTERVAL));
            } catch (RuntimeException e) {
                // the camera has no auto focus: the preview stays as it is
            }
        }
    }

    /** The viewfinder square on screen: centred, 5/8 of the shorter screen side. */
    public Rect getFramingRect() {
        final DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        final int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 5 / 8;
        final int left = (metrics.widthPixels - side) / 2;
        final int top = (metrics.heightPixels - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    /** The viewfinder square in the upright preview frame, or null before the camera is open. */
    public Rect getFramingRectInPreview() {
        if (previewSize == null) {
            return null;
        }
        final DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        final boolean turned = rotation == 90 || rotation == 270;
        final int width = turned ? previewSize.y : previewSize.x;
        final int height = turned ? previewSize.x : previewSize.y;
        final Rect rect = getFramingRect();
        return new Rect(rect.left * width / metrics.widthPixels, rect.top * height / metrics.heightPixels,
                rect.right * width / metrics.widthPixels, rect.bottom * height / metrics.heightPixels);
    }

    private int displayDegrees() {
        final WindowManager manager = (WindowManager) application.getSystemService(Application.WINDOW_SERVICE);
        switch (manager.getDefaultDisplay().getRotation()) {
        case Surface.ROTATION_90:
            return 90;
        case Surface.ROTATION_180:
            return 180;
        case Surface.ROTATION_270:
            return 270;
        default:
            return 0;
        }
    }
}

package com.ucweb.Barcode.client.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.ucweb.Barcode.client.android.camera.CameraDriver;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawn over the camera preview: the screen dimmed outside the viewfinder square, the square's
 * corners, a scan line sweeping through it while a capture handler runs, and the points the
 * decoder found in the last frames.
 */
public final class ViewfinderView extends View {
    private static final long FRAME_DELAY = 40L;
    private static final int MASK_COLOR = 0x60000000;
    private static final int CORNER_COLOR = 0xFF00FF00;
    private static final int POINT_COLOR = 0xC0FFFF00;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<ResultPoint> possiblePoints = new ArrayList<>();
    private CameraDriver cameraDriver;
    private Handler captureHandler;
    private int scanLine;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraDriver cameraDriver) {
        this.cameraDriver = cameraDriver;
    }

    /** The handler of the running capture; the scan line moves only while one is set. */
    public void setHandler(Handler captureHandler) {
        this.captureHandler = captureHandler;
        invalidate();
    }

    /** Starts a new preview round: drops the points of earlier frames. */
    public void refresh() {
        synchronized (possiblePoints) {
            possiblePoints.clear();
        }
        invalidate();
    }

    /** Called from the decode thread. */
    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (possiblePoints) {
            possiblePoints.add(point);
            if (possiblePoints.size() > 20) {
                possiblePoints.remove(0);
            }
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cameraDriver == null) {
            return;
        }
        final Rect frame = cameraDriver.getFramingRect();
        final int width = getWidth();
        final int height = getHeight();
        paint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(CORNER_COLOR);
        final int corner = frame.width() / 10;
        final int thick = Math.max(2, corner / 6);
        canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
        canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);

        final Rect preview = cameraDriver.getFramingRectInPreview();
        if (preview != null && !preview.isEmpty()) {
            final float scaleX = frame.width() / (float) preview.width();
            final float scaleY = frame.height() / (float) preview.height();
            paint.setColor(POINT_COLOR);
            synchronized (possiblePoints) {
                for (ResultPoint point : possiblePoints) {
                    canvas.drawCircle(frame.left + point.getX() * scaleX, frame.top + point.getY() * scaleY, 6.0f, paint);
                }
            }
        }

        if (captureHandler != null) {
            paint.setColor(CORNER_COLOR);
            scanLine = (scanLine + Math.max(1, frame.height() / 50)) % frame.height();
            canvas.drawRect(frame.left + thick, frame.top + scanLine, frame.right - thick, frame.top + scanLine + thick, paint);
            postInvalidateDelayed(FRAME_DELAY, frame.left, frame.top, frame.right, frame.bottom);
        }
    }
}

/*
 * Bitmap helpers for scaling, PNG encoding, decoding bytes, allocating density-tagged bitmaps and
 * rendering a View region into a bitmap. Allocation and decoding catch OutOfMemoryError and return
 * null, so callers must handle a null Bitmap. captureView allocates through
 * createBitmapWithDensity, so its output carries DisplayUtil's adjusted density.
 */
package com.ucweb.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.annotation.CalledByNative;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    /**
     * Stretches to exactly i by j pixels and ignores the aspect ratio. A null source, a
     * non-positive target, a zero-sized source or running out of memory gives null. For example, a
     * 200x100 source scaled to 100x100 uses factors 0.5 and 1.0.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int i, int j) {
        if (bitmap == null || i <= 0 || j <= 0)
            return null;

        Bitmap resultBmp = null;
        int iWidth = bitmap.getWidth();
        int iHeight = bitmap.getHeight();
        if (iWidth > 0 && iHeight > 0) {
            Matrix matrix = new Matrix();
            float fScaleX = (float) i / iWidth;
            float fScaleY = (float) j / iHeight;
            matrix.postScale(fScaleX, fScaleY);
            try {
                resultBmp = Bitmap.createBitmap(bitmap, 0, 0, iWidth, iHeight,
                        matrix, true);
            } catch (OutOfMemoryError e) {
                e.toString();
            }
        }
        return resultBmp;
    }

    public static byte[] encodePng(Bitmap b) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, os);
        return os.toByteArray();
    }

    @CalledByNative
    public static Bitmap toBitmap(byte[] buffer) {
        Bitmap bmp = null;
        try {
            // buffer.length is read directly, so a null buffer throws. Bytes that can't be decoded
            // give null from BitmapFactory, the same as running out of memory.
            bmp = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
        } catch (OutOfMemoryError e) {
            e.toString();
        }
        return bmp;
    }

    public static Bitmap createBitmapWithDensity(int w, int h, Bitmap.Config config) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(w, h, config);
            // Tagging with the adjusted densityDpi makes density-aware drawing of this bitmap use
            // DisplayUtil's corrected value. Non-positive sizes make createBitmap throw
            // IllegalArgumentException, which this catch does not handle.
            bitmap.setDensity(DisplayUtil.getDisplayMetrics2().densityDpi);
        } catch (OutOfMemoryError e) {
            e.toString();
        }
        return bitmap;
    }

    public static void drawViewInto(View view, Bitmap bitmap, Matrix matrix,
            Rect clip, int bg) {
        if (bitmap != null) {
            // Cleared to bg first, since the bitmap may be reused and the view need not paint
            // every pixel.
            bitmap.eraseColor(bg);
            Canvas canvas = new Canvas(bitmap);
            canvas.setMatrix(matrix);
            // Canvas.translate applies before the matrix, so scroll and clip are in the view's
            // unscaled coordinates. The shift puts the clip's top-left corner at the bitmap
            // origin.
            canvas.translate(-view.getScrollX() - clip.left, -view.getScrollY()
                    - clip.top);
            if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;
                // The children's drawing caches are switched off for this draw so they render
                // directly, then switched back on.
                vg.setAlwaysDrawnWithCacheEnabled(false);
                vg.draw(canvas);
                vg.setAlwaysDrawnWithCacheEnabled(true);
            } else {
                view.draw(canvas);
            }
        }
    }
    
    /**
     * Works like drawViewInto without a matrix and produces a clip.width() by clip.height()
     * bitmap. Any Throwable, such as one from a null view or clip, gives null.
     */
    public static Bitmap captureView(View view, Rect clip, Bitmap.Config config) {
        Bitmap bitmap = null;
        try {
            bitmap = createBitmapWithDensity(clip.width(), clip.height(), config);
            if (bitmap == null) {
                bitmap = createBitmapWithDensity(clip.width(), clip.height(), config);
            }
            if (bitmap != null) {
                bitmap.eraseColor(-1);
                Canvas canvas = new Canvas(bitmap);
                canvas.translate((float) (-view.getScrollX() - clip.left), (float) (-view.getScrollY() - clip.top));
                if (view instanceof ViewGroup) {
                    ViewGroup vg = (ViewGroup) view;
                    vg.setAlwaysDrawnWithCacheEnabled(false);
                    vg.draw(canvas);
                    vg.setAlwaysDrawnWithCacheEnabled(true);
                } else {
                    view.draw(canvas);
                }
            }
        } catch (Throwable th2) {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Reads only the header. Returns null when either dimension is not positive, which includes unreadable
     * files.
     */
    public static Point decodeImageSize(String path) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        if (opt.outWidth > 0 && opt.outHeight > 0)
            return new Point(opt.outWidth, opt.outHeight);
        return null;
    }
}

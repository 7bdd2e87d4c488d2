/*
 * Draws a row of dot bitmaps loaded from launch-page assets and keeps redrawing them on a timer.
 * For each position, phase picks which entry of pattern, and so which of the three bitmaps, is
 * drawn. onDraw queues the DotsTicker runnable, built with this view, after each frame.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.ucweb.util.AssetFileUtil;

public class LaunchPageDotsAnimationView
        extends View {
    int dotCount = 5;

    private int frameDelay = 300;

    int phase = 0;

    private int dotSpacing = 40;

    private int dotSize = 24;

    // pattern
    // 1 = dot1
    // 2 = dot2
    // 3 = dot3
    int[] pattern = {1, 2, 3, 2, 1};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Runnable animator = new DotsTicker(this);

    private Bitmap dot1Bitmap = null;
    private Bitmap dot2Bitmap = null;
    private Bitmap dot3Bitmap = null;

    public LaunchPageDotsAnimationView(Context context) {
        super(context);

        dot1Bitmap = AssetFileUtil.decodeLaunchPage("ic_dot1.png", null, null);
        dot2Bitmap = AssetFileUtil.decodeLaunchPage("ic_dot2.png", null, null);
        dot3Bitmap = AssetFileUtil.decodeLaunchPage("ic_dot3.png", null, null);
    }

    public void setSize(int size) {
        dotSize = size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spans the first dot plus (dotCount - 1) spacings; with the defaults that is 24
        // + 40 * 4 = 184 pixels. The parent's measure specs are ignored.
        setMeasuredDimension(dotSize + dotSpacing * (dotCount - 1), dotSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Bitmap bitmap = null;
        for (int i = 0; i < dotCount; i++) {
            // Adding dotCount keeps the left operand non-negative for phase from 0 to dotCount.
            // With phase 1, position 0 reads pattern[4] and position 1 reads pattern[0].
            int atPhase = (i - phase + dotCount) % dotCount;
            switch (pattern[atPhase]) {
                case 1:
                    bitmap = dot1Bitmap;
                    break;
                case 2:
                    bitmap = dot2Bitmap;
                    break;
                case 3:
                    bitmap = dot3Bitmap;
                    break;
            }
            canvas.drawBitmap(bitmap, 0 + dotSpacing * i, 0, paint);
        }

        // The next tick is queued from onDraw, so it is only scheduled once a frame has actually
        // been drawn.
        postDelayed(animator, frameDelay);
    }
}

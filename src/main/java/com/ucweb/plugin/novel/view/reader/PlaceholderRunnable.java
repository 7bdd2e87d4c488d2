/*
 * While the canvas view is still loading, swaps its contents for its centred time-out view,
 * coloured with the canvas's current text and background colours; if loading has ended by the time
 * this runs, nothing changes.
 */
package com.ucweb.plugin.novel.view.reader;

import android.view.Gravity;
import android.widget.LinearLayout;

// Switches the canvas view to its placeholder layout
final class PlaceholderRunnable implements Runnable {
    final NovelPageCanvasView canvas;

    PlaceholderRunnable(NovelPageCanvasView view) {
        canvas = view;
    }

    @Override
    public final void run() {
        if (canvas.loading) {
            NovelPageCanvasView target = canvas;

            target.drawBackground();
            // setWillNotDraw(true) stops the canvas's own drawing while the time-out view is
            // shown.
            target.setWillNotDraw(true);
            target.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            target.addView(target.timeOutView, params);
            target.timeOutView.setGravity(Gravity.CENTER);

            // Placeholder text color
            int textColor = target.textPaint.getColor();
            target.timeOutView.setTextColor(textColor);
            target.timeOutView.setBackgroundColor(target.backgroundColor);

            // set canvas background
            target.setBackgroundColor(target.backgroundColor);
        }
    }
}

/*
 * A seek bar that is drawn horizontally when orientation is 0 and turned vertical when it is 1, by
 * swapping measure specs and sizes and rotating the canvas. It handles touch itself: each down,
 * move or up turns the touch position into a progress value. setProgressInternal applies that
 * value and reports it to the SelectionListener only when it changed, and up or cancel also calls
 * onReset. The thumb drawable is kept here so onProgressRefresh can move its bounds along the
 * track.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsSeekBar;

import com.ucweb.annotation.DoNotObfuscate;

public class UcSeekBar extends AbsSeekBar {

    private Drawable thumb;
    private SelectionListener changeListener;
    private int orientation = 0;

    public void setOrientation(int orientation) {
        // Measuring and drawing depend on orientation, so a layout pass is requested.
        this.orientation = orientation;
        requestLayout();
    }

    public UcSeekBar(Context context) {
        this(context, null);
    }

    public UcSeekBar(Context context, AttributeSet attrs) {
        // Falls back to the platform seekBarStyle attribute for defaults.
        this(context, attrs, android.R.attr.seekBarStyle);

    }

    public UcSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnUcSeekBarChangeListener(SelectionListener l) {
        changeListener = l;
    }

    @DoNotObfuscate
    void onProgressRefresh(float scale, boolean fromUser) {
        // The thumb is moved only if one was set through setThumb; a vertical bar uses its height
        // as the track length.
        Drawable d = thumb;
        if (d != null) {
            if (orientation == 0) {
                layoutThumb(getWidth(), d, scale);
            } else if (orientation == 1) {
                layoutThumb(getHeight(), d, scale);
            }
            invalidate();
        }

    }

    private void layoutThumb(int width, Drawable thumb, float scale) {
        int pleft = getPaddingLeft();
        int pright = getPaddingRight();

        int available = width - pleft - pright;

        int thumbWidth = thumb.getIntrinsicWidth();
        int thumbHeight = thumb.getIntrinsicHeight();
        // Example: width 200, padding 10 on each side, a 20 px thumb and offset 0 give 180
        // available and a 160 px range, so scale 0.5 puts the thumb at 80. The top and bottom
        // bounds are kept.
        int thumbPos = (int) (scale
                * (available - thumbWidth + getThumbOffset() * 2));

        Rect oldBounds = thumb.getBounds();
        thumb.setBounds(thumbPos, oldBounds.top,
                thumbWidth + thumbPos, oldBounds.bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (orientation == 1) {
            // A drawn point (x, y) lands at (y, height − x), so the track drawn along x runs from
            // the bottom of the view to the top, matching updateFromTouch, where the bottom is 0.
            canvas.rotate(-90);
            canvas.translate(-getHeight(), 0);
        }
        super.onDraw(canvas);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec,
            int heightMeasureSpec) {
        if (orientation == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
        } else if (orientation == 1) {
            // A vertical bar is measured as if horizontal with the specs swapped, then the
            // measured width and height are swapped back.
            super.onMeasure(heightMeasureSpec, widthMeasureSpec);
            setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
        }
    }

    @Override
    public void setThumb(Drawable thumb) {
        // The reference is kept for onProgressRefresh.
        this.thumb = thumb;

        super.setThumb(thumb);
    }

    @Override
    public void setProgressDrawable(Drawable d) {
        super.setProgressDrawable(d);
        // Reruns onSizeChanged with the current size so the size-dependent setup also covers the
        // new drawable.
        int width = getWidth();
        int height = getHeight();
        onSizeChanged(width, height, width, height);
    }

    @Override
    protected void onSizeChanged(int context, int w, int h, int oldcontext) {
        if (orientation == 0) {
            super.onSizeChanged(context, w, h, oldcontext);
        } else if (orientation == 1) {
            // In vertical mode the first two arguments are swapped before reaching the superclass.
            super.onSizeChanged(w, context, h, oldcontext);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar does not consume the touch, so the event stays with other views.
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            setPressed(true);
            if (changeListener != null) {
                SelectionListener listener = changeListener;
            }
            updateFromTouch(event);
            break;
        case MotionEvent.ACTION_MOVE:
            updateFromTouch(event);
            if (getParent() != null) {
                // Stops a scrolling parent from intercepting the gesture while the user drags.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            break;
        case MotionEvent.ACTION_UP:
            // After the final position is applied, control falls through to the cancel case, so
            // both up and cancel call onReset and clear the pressed state.
            updateFromTouch(event);
        case MotionEvent.ACTION_CANCEL:
            if (changeListener != null) {
                changeListener.onReset();
            }
            setPressed(false);
            invalidate();
            break;
        }
        // Returning true while enabled keeps the rest of the gesture coming to this view.
        return true;
    }

    private synchronized void setProgressInternal(int progress, boolean fromUser) {
        // Nothing is set or reported when the value is unchanged; fromUser tells touch apart from
        // setUcProgress.
        if (progress != getProgress()) {
            setProgress(progress);
            if (changeListener != null) {
                changeListener.onStateChanged(progress, fromUser);
            }
        }
    }

    private void updateFromTouch(MotionEvent event) {
        if (orientation == 0) {
            int width = getWidth();
            int available = width - getPaddingLeft() - getPaddingRight();
            int x = (int) event.getX();
            float scale;
            // Touches in the padding clamp to 0 or 1. Example: width 220, padding 10 on each side,
            // x 65 and max 100 give scale 55/200 = 0.275, and the compound assignment truncates
            // the progress to 27.
            if (x < getPaddingLeft()) {
                scale = 0.0f;
            } else if (x > width - getPaddingRight()) {
                scale = 1.0f;
            } else {
                scale = (float) (x - getPaddingLeft()) / (float) available;
            }
            int progress = 0;
            progress += scale * getMax();
            setProgressInternal(progress, true);
        } else if (orientation == 1) {
            int height = getHeight();
            int available = height - getPaddingBottom() - getPaddingTop();
            int y = (int) event.getY();
            float scale;
            // The bottom maps to 0 and the top to 1. Example: height 220, padding 10 on each side,
            // y 60 and max 100 give (220 − 10 − 60)/200 = 0.75, so the progress is 75.
            if (y > height - getPaddingBottom()) {
                scale = 0.0f;
            } else if (y < getPaddingTop()) {
                scale = 1.0f;
            } else {
                scale = (float) (height - getPaddingBottom() - y)
                        / (float) available;
            }
            int progress = (int) (scale * getMax());
            setProgressInternal(progress, true);
        }

    }

    public synchronized void setUcProgress(int progress) {
        // Reported with fromUser false, and only if the value changed.
        setProgressInternal(progress, false);
    }
}

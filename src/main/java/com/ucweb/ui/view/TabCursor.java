package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.ucweb.theme.ResourceHolder;
import com.ucweb.theme.ThemeManager;
import com.ucweb.ui.theme.Theme;

/**
 * The strip under a tab bar: a background in one theme colour and, on it, the cursor bar in
 * another, cursorWidth wide at cursorOffset, inset by cursorPadding on both sides. Style 1 fades
 * the cursor out after each move: fadeOutDelay ticks, then over fadeOutDuration ticks
 * (TabCursorAnimTask).
 */
public class TabCursor extends View {

    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_FADE_OUT = 1;

    /** Ticks before the fade starts, its length, and the alpha it starts from. */
    int delayTicks = 0;
    int durationTicks = 0;
    int startOffset = 255;

    private final Paint paint = new Paint();
    private int cursorWidth;
    private int cursorHeight;
    private int cursorPadding;
    private int cursorOffset;
    private int cursorColorId;
    private int backgroundColorId;
    private int cursorColor;
    private int backgroundColor;
    private int cursorStyle = STYLE_NORMAL;
    private int fadeAlpha = 255;
    private TabCursorAnimTask fadeTask;

    public TabCursor(Context context) {
        super(context);
    }

    public final void setup(int width, int height, int padding) {
        cursorWidth = width;
        cursorHeight = height;
        cursorPadding = padding;
        invalidate();
    }

    public final int getCursorWidth() {
        return cursorWidth;
    }

    public final void setCursorWidth(int width) {
        cursorWidth = width;
        invalidate();
    }

    public final void setCursorHeight(int height) {
        cursorHeight = height;
        invalidate();
    }

    public final void setCursorPadding(int padding) {
        cursorPadding = padding;
        invalidate();
    }

    /** x of the cursor's left edge; in the fade-out style every move shows the cursor again. */
    public final void setCursorOffset(int offset) {
        cursorOffset = offset;
        if (cursorStyle == STYLE_FADE_OUT) {
            startFade();
        }
        invalidate();
    }

    /** Theme colour id of the cursor bar. */
    public final void setCursorColor(int colorId) {
        cursorColorId = colorId;
        onThemeChanged();
    }

    /** Theme colour id of the strip behind the cursor. */
    public final void setCursorBackgroundColor(int colorId) {
        backgroundColorId = colorId;
        onThemeChanged();
    }

    public final void setCursorStyle(int style) {
        cursorStyle = style;
        if (style != STYLE_FADE_OUT) {
            stopFade();
            fadeAlpha = 255;
        }
        invalidate();
    }

    public final void setFadeOutDelay(int delay) {
        delayTicks = delay;
    }

    public final void setFadeOutDuration(int duration) {
        durationTicks = duration;
    }

    final void setFadeAlpha(int alpha) {
        fadeAlpha = alpha;
        invalidate();
    }

    public final void onThemeChanged() {
        Theme theme = ResourceHolder.getSharedInstance();
        ThemeManager ids = ThemeManager.getInstance();
        cursorColor = cursorColorId == 0 ? 0 : theme.getColor(ids.resolveColorId(cursorColorId));
        backgroundColor = backgroundColorId == 0 ? 0 : theme.getColor(ids.resolveColorId(backgroundColorId));
        invalidate();
    }

    private void startFade() {
        stopFade();
        fadeAlpha = startOffset;
        fadeTask = new TabCursorAnimTask(this, (byte) 0);
        fadeTask.execute();
    }

    private void stopFade() {
        if (fadeTask != null) {
            fadeTask.running = false;
            fadeTask = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopFade();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (backgroundColor != 0) {
            canvas.drawColor(backgroundColor);
        }
        int left = cursorOffset + cursorPadding;
        int right = cursorOffset + cursorWidth - cursorPadding;
        int height = cursorHeight > 0 ? Math.min(cursorHeight, getHeight()) : getHeight();
        if (right <= left || height <= 0 || fadeAlpha <= 0) {
            return;
        }
        paint.setColor(cursorColor);
        paint.setAlpha(paint.getAlpha() * fadeAlpha / 255);
        canvas.drawRect(left, getHeight() - height, right, getHeight(), paint);
    }
}

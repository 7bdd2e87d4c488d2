package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Light image view: draws one drawable centred in its content box (padding plus content padding),
 * scaled to fit with its aspect kept, or at a fixed icon size, optionally clipped to round corners.
 * The drawable follows the view's pressed/selected state.
 */
public class ProImageView extends View {

    private Drawable image;
    private int contentPadding;
    private int iconSize;
    private float cornerRadius;
    private final RectF clipRect = new RectF();
    private final Path clipPath = new Path();

    public ProImageView(Context context) {
        super(context);
    }

    public ProImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ProImageView setImage(Drawable drawable) {
        if (image != drawable) {
            if (image != null) {
                image.setCallback(null);
                unscheduleDrawable(image);
            }
            image = drawable;
            if (drawable != null) {
                drawable.setCallback(this);
                if (drawable.isStateful()) {
                    drawable.setState(getDrawableState());
                }
                drawable.setVisible(getVisibility() == VISIBLE, false);
            }
            requestLayout();
        }
        invalidate();
        return this;
    }

    public void setIcon(Drawable drawable) { setImage(drawable); }
    public void setIconDrawable(Drawable drawable) { setImage(drawable); }
    public void setVectorImage(Drawable drawable) { setImage(drawable); }
    public void setVectorDrawable(Drawable drawable) { setImage(drawable); }
    public void setResourceTheme(Drawable drawable) { setImage(drawable); }
    public void setThemedDrawable(Drawable drawable) { setImage(drawable); }
    public void setTheme(Drawable drawable) { setImage(drawable); }
    public void setDrawable(Drawable drawable) { setImage(drawable); }
    public void setStateDrawable(Drawable drawable) { setImage(drawable); }
    public void applyTheme(Drawable drawable) { setImage(drawable); }

    public final Drawable getImage() {
        return image;
    }

    public final Drawable getIcon() { return image; }
    public final Drawable getImageDrawable() { return image; }

    /** Redraws the current image, e.g. after its colours were changed in place. */
    public final void refresh() {
        invalidate();
    }

    /** Space kept free on every side between the padding and the image. */
    public void setContentPadding(int padding) {
        contentPadding = padding;
        requestLayout();
        invalidate();
    }

    public void setIconPadding(int padding) { setContentPadding(padding); }
    public void setContentInset(int inset) { setContentPadding(inset); }

    /** Draws the image at this fixed square size, centred; 0 fits it to the content box. */
    public void setIconSize(int size) {
        iconSize = size;
        requestLayout();
        invalidate();
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == image || super.verifyDrawable(who);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (image != null && image.isStateful() && image.setState(getDrawableState())) {
            invalidate();
        }
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (image != null) {
            image.jumpToCurrentState();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (image != null && changedView == this) {
            image.setVisible(visibility == VISIBLE, false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = 0;
        int h = 0;
        if (iconSize > 0) {
            w = iconSize;
            h = iconSize;
        } else if (image != null) {
            w = Math.max(0, image.getIntrinsicWidth());
            h = Math.max(0, image.getIntrinsicHeight());
        }
        w += getPaddingLeft() + getPaddingRight() + 2 * contentPadding;
        h += getPaddingTop() + getPaddingBottom() + 2 * contentPadding;
        w = Math.max(w, getSuggestedMinimumWidth());
        h = Math.max(h, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image == null) {
            return;
        }
        int left = getPaddingLeft() + contentPadding;
        int top = getPaddingTop() + contentPadding;
        int boxW = getWidth() - getPaddingRight() - contentPadding - left;
        int boxH = getHeight() - getPaddingBottom() - contentPadding - top;
        if (boxW <= 0 || boxH <= 0) {
            return;
        }
        int w = boxW;
        int h = boxH;
        if (iconSize > 0) {
            w = Math.min(iconSize, boxW);
            h = Math.min(iconSize, boxH);
        } else {
            int iw = image.getIntrinsicWidth();
            int ih = image.getIntrinsicHeight();
            if (iw > 0 && ih > 0) {
                float scale = Math.min((float) boxW / iw, (float) boxH / ih);
                w = Math.round(iw * scale);
                h = Math.round(ih * scale);
            }
        }
        int l = left + (boxW - w) / 2;
        int t = top + (boxH - h) / 2;
        image.setBounds(l, t, l + w, t + h);
        int saved = canvas.save();
        if (cornerRadius > 0) {
            clipRect.set(l, t, l + w, t + h);
            clipPath.reset();
            clipPath.addRoundRect(clipRect, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        image.draw(canvas);
        canvas.restoreToCount(saved);
    }
}

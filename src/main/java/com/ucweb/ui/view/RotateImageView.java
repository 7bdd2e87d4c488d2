package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.Canvas;

import com.ucweb.ui.flux.animation.Animator;

/**
 * Image view that can spin its image: while rotating, each animation frame turns it five degrees
 * further (RotateTask).
 */
public class RotateImageView extends ProImageView {

    /** Degrees the image is turned by, 0 to 360. */
    float angle = 0.0F;
    final Rotator rotator = new Rotator();
    private Animator spinner;

    public RotateImageView(Context context) {
        super(context);
    }

    public final void startRotation() {
        if (spinner == null) {
            spinner = Animator.create().setDuration(1000).repeat().addListener(new RotateTask(this));
        }
        if (!spinner.isRunning()) {
            spinner.start();
        }
    }

    public final void stopRotation() {
        if (spinner != null) {
            spinner.cancel();
        }
        angle = 0.0F;
        rotator.setAngle(0.0F);
    }

    public final void show() {
        startRotation();
    }

    public final void hide() {
        stopRotation();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRotation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saved = canvas.save();
        canvas.rotate(rotator.degrees, getWidth() / 2.0F, getHeight() / 2.0F);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }

    /** Applies an angle to the drawing of the image. */
    final class Rotator {
        float degrees;

        void setAngle(float degrees) {
            if (this.degrees != degrees) {
                this.degrees = degrees;
                invalidate();
            }
        }
    }
}

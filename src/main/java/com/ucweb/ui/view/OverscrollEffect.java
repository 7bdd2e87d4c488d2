/*
 * Animates an edge effect whose alpha follows offset and whose drawn width follows scale. pull
 * adds drag distance to offset and scale and sets each as both start and target, so the effect
 * holds still. release sets up a 1000 ms decay of both values to zero. draw interpolates between
 * start and target by elapsed time, moves the state forward once an animation completes, and
 * returns true while the effect is not idle so the caller keeps redrawing. With no drawable, each
 * call leaves the effect idle.
 */
package com.ucweb.ui.view;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * The standard overscroll effect in scrollable view.
 */
public final class OverscrollEffect {

	/** the effect is idle. */
	private static final int STATE_IDLE = 0;

	/** the effect has been pulled. */
	private static final int STATE_PULL = 1;

	/** the effect is bouncing back. */
	private static final int STATE_BOUNCE_BACK = 2;

	/** the effect is springing back after a pull. */
	private static final int STATE_PULL_SPRING = 3;

	/**
	 * Turns pull distance into offset: a pull of 0.5 raises offset by 0.55, and the result is
	 * clamped to 0..1.
	 */
	private static final float TOTAL_PULL_FACTOR = 1.1f;

	/**
	 * Turns pull distance into scale: a pull of 0.1 raises scale by 0.7, and the result is clamped
	 * to 0..1.5.
	 */
	private static final float SCALE_PULL_FACTOR = 7.0f;

	private Drawable drawable = null;

	private int intrinsicWidth = 0;

	private int intrinsicHeight = 0;

	private int state = STATE_IDLE;

	private long startTime;

	private float duration;

	private float totalPull = 0.0f;

	private float offset = 0.0f;

	private float scale = 0.0f;

	private float startOffset = 0.0f;

	private float targetOffset = 0.0f;

	private float startScale = 0.0f;

	private float targetScale = 0.0f;

	private boolean releasePending = false;

	private Interpolator interpolator = new DecelerateInterpolator();

	/**
	 * Construct a OverscrollEffect drawing the given drawable.
	 * 
	 * @param drawable
	 *            the Drawable to draw for the effect
	 */
	public OverscrollEffect(Drawable drawable) {
		this.drawable = drawable;
		if (this.drawable != null) {
			intrinsicWidth = this.drawable.getIntrinsicWidth();
			intrinsicHeight = this.drawable.getIntrinsicHeight();
		}
	}

	public OverscrollEffect() {
		this(null);
	}

	public final boolean draw(Canvas canvas) {
		boolean result = false;

		if (drawable != null) {
			// Progress runs from 0 to 1 since startTime. After a pull, start equals target, so the
			// drawn values stay fixed whatever t is.
			final float t = Math.min((AnimationUtils.currentAnimationTimeMillis() - startTime) / duration, 1.0f);
			final float interp = interpolator.getInterpolation(t);
			offset = startOffset + (targetOffset - startOffset) * interp;
			scale = startScale + (targetScale - startScale) * interp;

			// The current animation counts as done. A bounce-back ends in idle. A spring moves to
			// bounce-back, which goes idle on a later frame because its start time is not reset.
			if (t >= 0.999f) {
				switch (state) {
				case STATE_PULL:
					if (releasePending) {
						state = STATE_PULL_SPRING;

						startTime = AnimationUtils.currentAnimationTimeMillis();
						duration = 1000;

						startOffset = offset;
						startScale = scale;
						targetOffset = 0.0f;
						targetScale = 0;
					}
					break;
				case STATE_BOUNCE_BACK:
					state = STATE_IDLE;
					break;
				case STATE_PULL_SPRING:
					state = STATE_BOUNCE_BACK;
					break;
				case STATE_IDLE:
				default:
					break;
				}
			}

			// Offset is clamped to 0..1 and mapped to alpha 0..255; for example, offset 0.4 gives
			// alpha 102.
			drawable.setAlpha((int) (255 * Math.max(0, Math.min(offset, 1))));
			// Only the width scales, and the height stays intrinsicHeight. With intrinsicWidth 200
			// and scale 1.5, the bounds are 300 wide.
			final int width = (int) (intrinsicWidth * scale);
			drawable.setBounds(0, 0, width, intrinsicHeight);
			drawable.draw(canvas);
		} else {
			state = STATE_IDLE;
		}

		if (state != STATE_IDLE) {
			result = true;
		}
		return result;
	}

	public final void pull(float deltaDistance) {
		if (drawable == null) {
			state = STATE_IDLE;
		} else {
			long time = AnimationUtils.currentAnimationTimeMillis();
			// Pulls are ignored while a spring-back is still running.
			if (state == STATE_PULL_SPRING && time - startTime < duration) {
				return;
			}

			// A new pull starts from full width, while a pull that continues an earlier one keeps
			// the accumulated scale.
			if (state != STATE_PULL) {
				scale = 1.0f;
			}
			state = STATE_PULL;

			startTime = time;
			duration = 167.0f;

			totalPull += deltaDistance;
			float overscroll = Math.abs(deltaDistance);
			// A pull in the opposite direction to the running total shrinks the effect. For
			// example, if totalPull is -0.2 after adding, a delta of +0.1 counts as -0.1.
			if (deltaDistance > 0 && totalPull < 0) {
				overscroll = -overscroll;
			} else if (deltaDistance < 0 && totalPull > 0) {
				overscroll = -overscroll;
			}
			offset = offset + overscroll * TOTAL_PULL_FACTOR;
			offset = Math.min(1.0f, Math.max(0, offset));
			scale = scale + overscroll * SCALE_PULL_FACTOR;
			scale = Math.min(1.5f, Math.max(0, scale));

			// Start and target are equal, so draw keeps the pulled values steady until release.
			startOffset = offset;
			startScale = scale;
			targetOffset = offset;
			targetScale = scale;
		}
	}

	public final void release() {
		if (drawable == null) {
			state = STATE_IDLE;
		} else {
			// Only a pulled or springing effect decays; an idle or bouncing effect is left
			// unchanged.
			if (state == STATE_PULL || state == STATE_PULL_SPRING) {
				totalPull = 0;
				state = STATE_BOUNCE_BACK;

				duration = 1000;
				startTime = AnimationUtils.currentAnimationTimeMillis();

				startOffset = offset;
				startScale = scale;
				targetOffset = 0.0f;
				targetScale = 0.0f;
			}
		}
	}

	public final void reset() {
		state = STATE_IDLE;
	}

	public final boolean isFinished() {
		return state == STATE_IDLE;
	}

	public final void setIntrinsicHeight(int height) {
		intrinsicHeight = height;
	}

}

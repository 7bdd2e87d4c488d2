/*
 * Feeds swipeAnimator one initial value and a keyframe per animated target. setValues must run
 * before the animator reads keyframes, and an index beyond the array passed in throws.
 */
package com.ucweb.plugin.swipe;

import com.ucweb.ui.flux.animation.AnimatorCallback;

final class SwipeTransitionData extends AnimatorCallback {
	private float initialValue;
	private float[] keyframeValues;

	SwipeTransitionData() {

	}

	public final void setValues(float initialValue, float... keyframeValues) {
		this.initialValue = initialValue;
		this.keyframeValues = keyframeValues;
	}

	@Override
	public final boolean hasKeyframes() {
		return true;
	}

	@Override
	public final boolean hasInitialValue() {
		return true;
	}

	@Override
	public final Object getKeyframe(int index) {
		return keyframeValues[index];
	}

	@Override
	public final Object getInitialValue() {
		return initialValue;
	}
}

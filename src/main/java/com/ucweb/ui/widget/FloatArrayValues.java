/*
 * Animator callback whose per-index value comes from a float array given through setValues; every
 * other override returns a constant.
 */
package com.ucweb.ui.widget;

import com.ucweb.ui.flux.animation.AnimatorCallback;

final class FloatArrayValues extends AnimatorCallback {
    private float[] values;

    /**
     * Forwards to the private constructor; the byte argument is ignored.
     */
    FloatArrayValues(byte b) {
        this();
    }

    private FloatArrayValues() {
    }

    public final void setValues(float... numArr) {
        this.values = numArr;
    }

    @Override
    public final boolean isReversed() {
        return false;
    }

    /**
     * setValues must have run first, and the index must lie inside the array, or this throws.
     */
    @Override
    public final Object getValue(int index) {
        return Float.valueOf(this.values[index]);
    }

    @Override
    public final Object getFrameValue(int index) {
        return Integer.valueOf(0);
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final Object getExtra() {
        return null;
    }
}

/*
 * Animation callback with a fixed start value and indexed float keyframes that the animator reads;
 * both isIncremental and isValueFixed always return true.
 */
package com.ucweb.ui.widget.pageswitch;

import com.ucweb.ui.flux.animation.AnimatorCallback;

final class FloatKeyframes extends AnimatorCallback {
    private float[] values;
    private float startValue;

    @Override
    public final boolean isIncremental() {
        return true;
    }

    /**
     * The first argument is kept apart as the start value and the rest become keyframes. For
     * example, setValues(-h, h, h - s) gives start -h and keyframes [h, h - s].
     */
    public final void setValues(final float value0, final float... values) {
        this.startValue = value0;
        this.values = values;
    }

    @Override
    public final boolean isValueFixed() {
        return true;
    }

    @Override
    public final Object getValue(final int index) {
        // values is null until setValues runs, and index must lie within the keyframes passed
        // there.
        return values[index];
    }

    @Override
    public final Object getStartValue() {
        return startValue;
    }
}

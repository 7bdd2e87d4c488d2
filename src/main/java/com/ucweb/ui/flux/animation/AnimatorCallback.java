package com.ucweb.ui.flux.animation;

/**
 * Gives an Animator one value per target instead of its from/to. Target i runs from
 * getFrameValue(i) (or the animator's from) to getValue(i); when incremental, from getValue(i)
 * to getValue(i) plus getStartValue(). Several names reach each answer, so a subclass
 * overrides whichever it likes.
 */
public abstract class AnimatorCallback {

    /** Whether the values are used at all. */
    public boolean isValueFixed() {
        return hasKeyframes();
    }

    public boolean hasKeyframes() {
        return true;
    }

    public boolean isIncremental() {
        return hasInitialValue();
    }

    public boolean hasInitialValue() {
        return isEnabled();
    }

    public boolean isEnabled() {
        return false;
    }

    public Object getStartValue() {
        return getInitialValue();
    }

    public Object getInitialValue() {
        return getExtra();
    }

    public Object getExtra() {
        return null;
    }

    public Object getValue(int index) {
        return getKeyframe(index);
    }

    public Object getKeyframe(int index) {
        return null;
    }

    /** Where target index starts when the values are not incremental; null for the from value. */
    public Object getFrameValue(int index) {
        return null;
    }

    /** Swaps the start and end of every target. */
    public boolean isReversed() {
        return false;
    }
}

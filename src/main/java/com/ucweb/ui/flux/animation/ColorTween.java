package com.ucweb.ui.flux.animation;

/**
 * Tweens a value alone, with no target: listeners read getAnimatedValue/getCurrentValue on each
 * update. Runs from 0 to 1 unless given other ends.
 */
public class ColorTween extends Animator<ColorTween> {

    public ColorTween() {
        from = Float.valueOf(0f);
        to = Float.valueOf(1f);
    }

    public static ColorTween create() {
        return new ColorTween();
    }

    public static ColorTween ofFloat() {
        return create();
    }

    public static ColorTween ofInt() {
        return create().withType(1);
    }

    /** ARGB colours, blended per channel. */
    public static ColorTween ofColor() {
        return create().withType(2);
    }
}

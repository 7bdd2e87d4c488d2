package com.ucweb.ui.flux.animation.interpolator;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import com.ucweb.ui.flux.anim.interpolator.Interpolator2;

/**
 * Interpolator factories. The curve families (Curve and its other names) give the decelerating
 * curve for a factor; the plain factories give the Android curve of the same name.
 */
public final class Interpolators {

    /** A curve with a factor: withFactor(f) and create(f) are the same. */
    public static final class Family {
        public final Interpolator2 DEFAULT;

        Family() {
            DEFAULT = withFactor(1f);
        }

        public Interpolator2 withFactor(float factor) {
            return wrap(new DecelerateInterpolator(factor));
        }

        public Interpolator2 create(float factor) {
            return withFactor(factor);
        }
    }

    public static final Interpolator2 LINEAR = new Interpolator2() {
        @Override
        public float getInterpolation(float input) {
            return input;
        }
    };

    /** Follows a finger: the value goes as the gesture goes. */
    public static final Interpolator2 TRACKING = LINEAR;

    public static final Family Curve = new Family();
    public static final Family Ease = Curve;
    public static final Family easing = Curve;
    public static final Family FACTORED = Curve;
    public static final Family DECELERATE = Curve;
    public static final Family Decelerate = Curve;

    public static final Interpolator2 DEFAULT = Curve.DEFAULT;
    public static final Interpolator2 standard = DEFAULT;
    public static final Interpolator2 decelerate = DEFAULT;

    private Interpolators() {
    }

    static Interpolator2 wrap(final Interpolator interpolator) {
        return new Interpolator2() {
            @Override
            public float getInterpolation(float input) {
                return interpolator.getInterpolation(input);
            }
        };
    }

    public static Interpolator2 create(float factor) {
        return Curve.withFactor(factor);
    }

    public static Interpolator2 createInterpolator(float factor) {
        return create(factor);
    }

    public static Interpolator2 withFactor(float factor) {
        return create(factor);
    }

    public static Interpolator2 ofFactor(float factor) {
        return create(factor);
    }

    public static Interpolator2 ease(float factor) {
        return create(factor);
    }

    public static Interpolator2 decelerate(float factor) {
        return create(factor);
    }

    public static Interpolator2 decelerate() {
        return DEFAULT;
    }

    /** Settles a released gesture: decelerates into the end. */
    public static Interpolator2 completion(float factor) {
        return create(factor);
    }

    /** Settles a released gesture back to its start. */
    public static Interpolator2 rollback(float factor) {
        return create(factor);
    }

    public static Interpolator2 standard() {
        return standard;
    }

    public static Interpolator2 accelerate(float factor) {
        return wrap(new AccelerateInterpolator(factor));
    }

    public static Interpolator2 accelerate() {
        return accelerate(1f);
    }

    public static Interpolator2 overshoot(float tension) {
        return wrap(new OvershootInterpolator(tension));
    }

    public static Interpolator2 anticipate(float tension) {
        return wrap(new AnticipateInterpolator(tension));
    }

    public static Interpolator2 smooth() {
        return wrap(new AccelerateDecelerateInterpolator());
    }

    public static Interpolator2 linear() {
        return LINEAR;
    }
}

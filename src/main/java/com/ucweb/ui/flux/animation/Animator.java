package com.ucweb.ui.flux.animation;

import android.animation.TimeInterpolator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.ui.flux.animation.interpolator.Interpolators;
import com.ucweb.ui.flux.graphics.color.util.ColorUtils;

import java.util.ArrayList;

/**
 * Animates one numbered property of its target views (or only a value, with no targets) from a
 * start to an end value, on an android.animation.ValueAnimator. The animator is also its own
 * builder: every setter returns it.
 * <p>
 * Properties: 1 translationX, 2 translationY, 4 pivotX and 5 pivotY (fractions of the size),
 * 6 scale, 7 scaleX, 8 scaleY, 9 rotation, 10 rotationX, 11 rotationY, 12 alpha, 13 background
 * colour, 100 width, 102 left margin, 105 bottom margin, 106 scrollX, 107 scrollY.
 * <p>
 * Modes: 1 hides the targets at the end and puts back their from values, 2 shows them when the
 * run starts, 3 puts back the from values at the end (in either direction), 4 (or 0) keeps the
 * end values.
 * <p>
 * States: 1 idle, 2 running.
 */
@SuppressWarnings("unchecked")
public class Animator<T extends Animator<T>> {

    static final Object[] NO_TARGETS = new Object[0];

    int property;
    Object[] targets = NO_TARGETS;
    Number from;
    Number to;
    AnimatorCallback callback;
    TypeEvaluator evaluator;
    TimeInterpolator interpolator;
    long duration = -1;
    long startDelay;
    int mode;
    /** Drawing layer given to the targets when a run starts (0 leaves it). */
    int layer;
    int repeatCount;
    boolean reversed;
    boolean enabled = true;
    /** 0 float values, 1 whole numbers, 2 ARGB colours. */
    int valueType;
    final ArrayList<AnimatorListener> listeners = new ArrayList<AnimatorListener>(1);
    /** The set that plays this one, or null when it runs on its own. */
    AnimatorSet parent;

    private ValueAnimator runner;
    private boolean canceling;
    /** Position between the from (0) and the to (1) values, last applied. */
    float position;
    /** Set by setProgress: the next start continues from position. */
    private boolean seeked;
    /** Per-target values resolved when a run starts. */
    Object[] runTargets = NO_TARGETS;
    Number[] startValues;
    Number[] endValues;
    Object animatedValue;
    /** Whether startValues/endValues are worked out for the current settings. */
    boolean resolved;

    public Animator() {
    }

    final T self() {
        return (T) this;
    }

    public static Animator create() {
        return new Animator();
    }

    public static Animator create(int property, Object... targets) {
        return new Animator().setProperty(property).setTargets(targets);
    }

    public static Animator of(int property, Object... targets) {
        return create(property, targets);
    }

    public static Animator ofProperty(int property, Object... targets) {
        return create(property, targets);
    }

    /** valueType: 0 float values, 1 whole numbers, 2 ARGB colours. */
    public static Animator ofProperty(int property, int valueType, Object... targets) {
        return create(property, targets).withType(valueType);
    }

    public static Animator property(int property, Object... targets) {
        return create(property, targets);
    }

    public static Animator forProperty(int property, Object... targets) {
        return create(property, targets);
    }

    public static Animator ofType(int property, Object... targets) {
        return create(property, targets);
    }

    // ---- setters ----

    public T setProperty(int property) {
        this.property = property;
        resolved = false;
        return self();
    }

    /** Axis 1 is horizontal, 2 vertical: the translation on that axis. */
    public T setAxis(int axis) {
        return setProperty(axis);
    }

    public T setDirection(int axis) {
        return setAxis(axis);
    }

    public T setTargets(Object... targets) {
        this.targets = targets == null ? NO_TARGETS : targets;
        resolved = false;
        return self();
    }

    public T targets(Object... targets) {
        return setTargets(targets);
    }

    public T forTargets(Object... targets) {
        return setTargets(targets);
    }

    public T setTarget(Object target) {
        return setTargets(target == null ? NO_TARGETS : new Object[]{target});
    }

    public T setFrom(Number value) {
        this.from = value;
        resolved = false;
        return self();
    }

    public T from(Number value) {
        return setFrom(value);
    }

    public T setStartValue(Number value) {
        return setFrom(value);
    }

    public T setTo(Number value) {
        this.to = value;
        resolved = false;
        return self();
    }

    public T to(Number value) {
        return setTo(value);
    }

    public T setEndValue(Number value) {
        return setTo(value);
    }

    /** Runs from where the targets are now to the given value. */
    public T animateTo(Number value) {
        return setFrom(null).setTo(value);
    }

    public T setDuration(long duration) {
        this.duration = duration;
        return self();
    }

    public T duration(long duration) {
        return setDuration(duration);
    }

    public T setTiming(long duration) {
        return setDuration(duration);
    }

    public T withDuration(long duration) {
        return setDuration(duration);
    }

    public T setStartDelay(long delay) {
        this.startDelay = delay;
        return self();
    }

    public T setDelay(long delay) {
        return setStartDelay(delay);
    }

    public T setInterval(long delay) {
        return setStartDelay(delay);
    }

    public T setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return self();
    }

    /** The decelerating curve with the given factor. */
    public T setInterpolator(int factor) {
        return setInterpolator(Interpolators.create(factor));
    }

    public T interpolator(TimeInterpolator interpolator) {
        return setInterpolator(interpolator);
    }

    public T withInterpolator(TimeInterpolator interpolator) {
        return setInterpolator(interpolator);
    }

    public T setEvaluator(TypeEvaluator evaluator) {
        this.evaluator = evaluator;
        return self();
    }

    public T evaluator(TypeEvaluator evaluator) {
        return setEvaluator(evaluator);
    }

    public T withType(int valueType) {
        this.valueType = valueType;
        return self();
    }

    public T setMode(int mode) {
        this.mode = mode;
        return self();
    }

    public T setFillMode(int mode) {
        return setMode(mode);
    }

    public T keepFinalState() {
        return setMode(4);
    }

    public T retain() {
        return keepFinalState();
    }

    /** Nothing to build: the animator is ready as it is configured. */
    public T prepare() {
        return self();
    }

    public T build() {
        return self();
    }

    /** A target on a higher layer is drawn above its siblings on lower ones. */
    public T setLayer(int layer) {
        this.layer = layer;
        return self();
    }

    public T setRepeatCount(int count) {
        this.repeatCount = count;
        return self();
    }

    public T repeat() {
        return setRepeatCount(ValueAnimator.INFINITE);
    }

    public T setReversed(boolean reversed) {
        this.reversed = reversed;
        return self();
    }

    public T setReverse(boolean reversed) {
        return setReversed(reversed);
    }

    public T reverse(boolean reversed) {
        return setReversed(reversed);
    }

    /** Flips the direction. */
    public T reverse() {
        return setReversed(!reversed);
    }

    public boolean isReversed() {
        return reversed;
    }

    /** A disabled animator keeps its place in a set but leaves its targets alone. */
    public T setEnabled(boolean enabled) {
        this.enabled = enabled;
        return self();
    }

    /** Per-target values; null goes back to from/to. */
    public T setCallback(AnimatorCallback callback) {
        this.callback = callback;
        resolved = false;
        return self();
    }

    public T setValues(AnimatorCallback callback) {
        return setCallback(callback);
    }

    public T setKeyframes(AnimatorCallback callback) {
        return setCallback(callback);
    }

    /** Replaces all listeners by this one (none for null). */
    public T setListener(AnimatorListener listener) {
        listeners.clear();
        return addListener(listener);
    }

    public T listener(AnimatorListener listener) {
        return setListener(listener);
    }

    public T withListener(AnimatorListener listener) {
        return setListener(listener);
    }

    public T setUpdateListener(AnimatorListener listener) {
        return setListener(listener);
    }

    public T addListener(AnimatorListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        return self();
    }

    // ---- values ----

    public float getAnimatedValue() {
        return getCurrentFloat();
    }

    public float getCurrentFloat() {
        return animatedValue == null ? 0f : ((Number) animatedValue).floatValue();
    }

    public int getCurrentValue() {
        return animatedValue == null ? 0 : ((Number) animatedValue).intValue();
    }

    public int getIntValue() {
        return getCurrentValue();
    }

    /** The end value given by to/setTo. */
    public Object getTargetValue() {
        return to;
    }

    public float getProgress() {
        return position;
    }

    public boolean isRunning() {
        return runner != null && runner.isStarted();
    }

    public int getState() {
        return isRunning() ? 2 : 1;
    }

    // ---- running ----

    long durationOr(long fallback) {
        return duration >= 0 ? duration : fallback;
    }

    long ownDuration() {
        return durationOr(parent != null ? parent.ownDuration() : 300);
    }

    /** Length of one run including the start delay, as a set lays it out. */
    long span() {
        return startDelay + ownDuration();
    }

    TimeInterpolator interpolatorOrInherited() {
        if (interpolator != null) {
            return interpolator;
        }
        return parent != null ? parent.interpolatorOrInherited() : null;
    }

    Object[] effectiveTargets() {
        if (targets.length > 0 || parent == null) {
            return targets;
        }
        return parent.effectiveTargets();
    }

    int effectiveProperty() {
        if (property != 0 || parent == null) {
            return property;
        }
        return parent.effectiveProperty();
    }

    int effectiveMode() {
        if (mode != 0 || parent == null) {
            return mode;
        }
        return parent.effectiveMode();
    }

    public T start() {
        cancelRunner();
        if (!seeked) {
            position = reversed ? 1f : 0f;
            resolve();
        } else if (!resolved) {
            resolve();
        }
        seeked = false;
        onRunStart();
        final ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        runner = va;
        va.setDuration(span());
        va.setInterpolator(null);
        va.setRepeatCount(repeatCount);
        final float seek = reversed ? 1f - position : position;
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (runner == animation) {
                    float f = animation.getAnimatedFraction();
                    seekRun(reversed ? 1f - f : f);
                    notifyUpdate();
                }
            }
        });
        va.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (runner == animation && !canceling) {
                    runner = null;
                    position = 0f;
                    resolved = false;
                    onRunEnd();
                    notifyEnd(false);
                }
            }
        });
        if (seek > 0f && seek < 1f) {
            va.setCurrentFraction(seek);
        }
        va.start();
        return self();
    }

    public T start(boolean reversed) {
        return setReversed(reversed).start();
    }

    public T play() {
        return start();
    }

    public T run() {
        return start();
    }

    /** Starts again from the beginning. */
    public T restart() {
        seeked = false;
        return start();
    }

    public T cancel() {
        return cancel(1);
    }

    /**
     * Stops a run. how: 1 leaves the targets where they are, 2 puts them at the start, 3 at the
     * end. Listeners get onAnimationCancel (finished when moved to the end) and onAnimationEnd.
     */
    public T cancel(int how) {
        if (isRunning()) {
            cancelRunner();
            if (how == 2) {
                seekRun(reversed ? 1f : 0f);
            } else if (how == 3) {
                seekRun(reversed ? 0f : 1f);
            }
            position = 0f;
            resolved = false;
            for (AnimatorListener l : new ArrayList<AnimatorListener>(listeners)) {
                l.onAnimationCancel(this, how == 3);
            }
            notifyEnd(true);
        }
        return self();
    }

    public T stop() {
        return cancel();
    }

    public T stop(int how) {
        return cancel(how);
    }

    /** Jumps a running animation to its end. */
    public T end() {
        if (isRunning()) {
            runner.end();
        }
        return self();
    }

    public T finish() {
        return end();
    }

    /** Stops without callbacks and goes back to the start of the range. */
    public T reset() {
        cancelRunner();
        position = 0f;
        seeked = false;
        resolved = false;
        return self();
    }

    /** Places the targets at the given point (0 start, 1 end) without running. */
    public T setProgress(float progress) {
        cancelRunner();
        if (!resolved) {
            resolve();
        }
        float p = Math.max(0f, Math.min(1f, progress));
        seekRun(reversed ? 1f - p : p);
        seeked = true;
        notifyUpdate();
        return self();
    }

    public T setFraction(float progress) {
        return setProgress(progress);
    }

    public T seekTo(float progress) {
        return setProgress(progress);
    }

    private void cancelRunner() {
        ValueAnimator va = runner;
        if (va != null) {
            runner = null;
            canceling = true;
            va.cancel();
            canceling = false;
        }
    }

    /** Called with the set's time in ms of this run; a set hands it to its children. */
    void seekTime(long time) {
        long d = ownDuration();
        float f = d <= 0 ? (time >= startDelay ? 1f : 0f) : (time - startDelay) / (float) d;
        applyPosition(Math.max(0f, Math.min(1f, f)));
    }

    /** f is the linear fraction of the whole run, from the start (0) to the end (1). */
    void seekRun(float f) {
        position = f;
        seekTime((long) (f * span()));
    }

    void notifyUpdate() {
        for (AnimatorListener l : new ArrayList<AnimatorListener>(listeners)) {
            l.onAnimationUpdate(this);
        }
    }

    void notifyStart() {
        for (AnimatorListener l : new ArrayList<AnimatorListener>(listeners)) {
            l.onAnimationStart(this);
        }
    }

    void notifyEnd(boolean canceled) {
        for (AnimatorListener l : new ArrayList<AnimatorListener>(listeners)) {
            l.onAnimationEnd(this, canceled);
        }
    }

    void onRunStart() {
        boolean show = effectiveMode() == 2 && enabled;
        for (Object t : runTargets) {
            if (t instanceof View) {
                if (show) {
                    ((View) t).setVisibility(View.VISIBLE);
                }
                if (layer != 0) {
                    ((View) t).setTranslationZ(layer);
                }
            }
        }
        notifyStart();
    }

    void onRunEnd() {
        int m = effectiveMode();
        if ((m == 1 || m == 3) && enabled) {
            applyPosition(0f, false);
            if (m == 1) {
                for (Object t : runTargets) {
                    if (t instanceof View) {
                        ((View) t).setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /** Works out the start and end value of every target. */
    void resolve() {
        Object[] ts = effectiveTargets();
        int prop = effectiveProperty();
        runTargets = ts;
        resolved = true;
        int n = Math.max(ts.length, 1);
        startValues = new Number[n];
        endValues = new Number[n];
        AnimatorCallback cb = callback;
        Number base = cb != null ? (Number) cb.getStartValue() : null;
        for (int i = 0; i < n; i++) {
            Object t = i < ts.length ? ts[i] : null;
            Number a = from;
            Number b = to;
            if (cb != null && cb.isValueFixed()) {
                Number v = (Number) cb.getValue(i);
                if (cb.isIncremental()) {
                    a = v;
                    b = v.floatValue() + (base == null ? 0f : base.floatValue());
                } else {
                    Number frame = (Number) cb.getFrameValue(i);
                    if (frame != null) {
                        a = frame;
                    }
                    b = v;
                }
                if (cb.isReversed()) {
                    Number swap = a;
                    a = b;
                    b = swap;
                }
            }
            if (a == null) {
                a = read(t, prop);
            }
            if (b == null) {
                b = read(t, prop);
            }
            startValues[i] = a;
            endValues[i] = b;
        }
    }

    void applyPosition(float linear) {
        applyPosition(linear, true);
    }

    void applyPosition(float linear, boolean interpolate) {
        if (startValues == null || !enabled) {
            return;
        }
        TimeInterpolator ip = interpolate ? interpolatorOrInherited() : null;
        float f = ip != null ? ip.getInterpolation(linear) : linear;
        int prop = effectiveProperty();
        for (int i = 0; i < startValues.length; i++) {
            Object value = evaluate(f, startValues[i], endValues[i]);
            if (i == 0) {
                animatedValue = value;
            }
            if (i < runTargets.length) {
                write(runTargets[i], prop, (Number) value);
            }
        }
    }

    Object evaluate(float f, Number a, Number b) {
        if (a == null || b == null) {
            return a != null ? a : b;
        }
        if (evaluator != null) {
            return evaluator.evaluate(f, a, b);
        }
        if (valueType == 2) {
            return Integer.valueOf(ColorUtils.blend(a.intValue(), b.intValue(), f));
        }
        float v = a.floatValue() + (b.floatValue() - a.floatValue()) * f;
        if (valueType == 1) {
            return Integer.valueOf(Math.round(v));
        }
        return Float.valueOf(v);
    }

    /** The current value of a property on a target; null when it has none. */
    static Number read(Object target, int property) {
        if (!(target instanceof View)) {
            return null;
        }
        View v = (View) target;
        ViewGroup.MarginLayoutParams mp = v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) v.getLayoutParams() : null;
        switch (property) {
            case 1: return v.getTranslationX();
            case 2: return v.getTranslationY();
            case 4: return v.getWidth() == 0 ? 0.5f : v.getPivotX() / v.getWidth();
            case 5: return v.getHeight() == 0 ? 0.5f : v.getPivotY() / v.getHeight();
            case 6:
            case 7: return v.getScaleX();
            case 8: return v.getScaleY();
            case 9: return v.getRotation();
            case 10: return v.getRotationX();
            case 11: return v.getRotationY();
            case 12: return v.getAlpha();
            case 13:
                return v.getBackground() instanceof android.graphics.drawable.ColorDrawable
                        ? ((android.graphics.drawable.ColorDrawable) v.getBackground()).getColor() : 0;
            case 100: return v.getLayoutParams() != null && v.getLayoutParams().width >= 0 ? v.getLayoutParams().width : v.getWidth();
            case 102: return mp != null ? mp.leftMargin : 0;
            case 105: return mp != null ? mp.bottomMargin : 0;
            case 106: return v.getScrollX();
            case 107: return v.getScrollY();
            default: return null;
        }
    }

    static void write(Object target, int property, Number value) {
        if (!(target instanceof View) || value == null) {
            return;
        }
        View v = (View) target;
        float f = value.floatValue();
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        switch (property) {
            case 1: v.setTranslationX(f); break;
            case 2: v.setTranslationY(f); break;
            case 4: v.setPivotX(f * v.getWidth()); break;
            case 5: v.setPivotY(f * v.getHeight()); break;
            case 6: v.setScaleX(f); v.setScaleY(f); break;
            case 7: v.setScaleX(f); break;
            case 8: v.setScaleY(f); break;
            case 9: v.setRotation(f); break;
            case 10: v.setRotationX(f); break;
            case 11: v.setRotationY(f); break;
            case 12: v.setAlpha(f); break;
            case 13: v.setBackgroundColor(value.intValue()); break;
            case 100:
                if (lp != null) {
                    lp.width = Math.round(f);
                    v.setLayoutParams(lp);
                }
                break;
            case 102:
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) lp).leftMargin = Math.round(f);
                    v.setLayoutParams(lp);
                }
                break;
            case 105:
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) lp).bottomMargin = Math.round(f);
                    v.setLayoutParams(lp);
                }
                break;
            case 106: v.scrollTo(Math.round(f), v.getScrollY()); break;
            case 107: v.scrollTo(v.getScrollX(), Math.round(f)); break;
            default: break;
        }
    }
}

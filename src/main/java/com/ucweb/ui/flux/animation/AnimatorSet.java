package com.ucweb.ui.flux.animation;

import java.util.ArrayList;

/**
 * Plays animators together (the default) or one after another, as one animator. Children
 * without their own duration, interpolator, targets, property or mode take the set's.
 */
public class AnimatorSet extends Animator<AnimatorSet> {

    private final ArrayList<Animator> children = new ArrayList<Animator>();
    private boolean sequential;

    public AnimatorSet() {
    }

    public static AnimatorSet create(Animator... animators) {
        return new AnimatorSet().setChildren(animators);
    }

    public static AnimatorSet of(Animator... animators) {
        return create(animators);
    }

    public static AnimatorSet together(Animator... animators) {
        return create(animators);
    }

    public static AnimatorSet playTogether(Animator... animators) {
        return create(animators);
    }

    public static AnimatorSet parallel(Animator... animators) {
        return create(animators);
    }

    public static AnimatorSet playSequentially(Animator... animators) {
        AnimatorSet set = create(animators);
        set.sequential = true;
        return set;
    }

    public static AnimatorSet sequence(Animator... animators) {
        return playSequentially(animators);
    }

    /** Replaces the children. */
    public AnimatorSet setChildren(Animator... animators) {
        for (Animator child : children) {
            child.parent = null;
        }
        children.clear();
        if (animators != null) {
            for (Animator child : animators) {
                child.parent = this;
                children.add(child);
            }
        }
        return this;
    }

    /** Plays the children at the same time. */
    public AnimatorSet playTogether() {
        sequential = false;
        return this;
    }

    public Animator get(int index) {
        return children.get(index);
    }

    public Animator getChild(int index) {
        return get(index);
    }

    @Override
    public float getAnimatedValue() {
        return position;
    }

    @Override
    long span() {
        long length = 0;
        for (Animator child : children) {
            long s = child.span();
            length = sequential ? length + s : Math.max(length, s);
        }
        return startDelay + length;
    }

    @Override
    void seekTime(long time) {
        long t = time - startDelay;
        long offset = 0;
        for (Animator child : children) {
            long s = child.span();
            long local = t - offset;
            if (child.reversed) {
                local = s - local;
            }
            child.seekTime(local);
            if (sequential) {
                offset += s;
            }
        }
    }

    @Override
    void applyPosition(float linear, boolean interpolate) {
        seekTime((long) (linear * span()));
    }

    @Override
    void resolve() {
        resolved = true;
        for (Animator child : children) {
            child.resolve();
        }
    }

    @Override
    void onRunStart() {
        for (Animator child : children) {
            child.onRunStart();
        }
        notifyStart();
    }

    @Override
    void onRunEnd() {
        for (Animator child : children) {
            child.onRunEnd();
            child.notifyEnd(false);
        }
    }

    @Override
    void notifyUpdate() {
        for (Animator child : children) {
            child.notifyUpdate();
        }
        super.notifyUpdate();
    }
}

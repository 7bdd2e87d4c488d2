package com.ucweb.ui.flux.util.anim;

import android.view.View;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;

import java.util.WeakHashMap;

/**
 * An animation played on one view at a time per view: each view gets its own Animator from
 * createAnimator. Subclasses may aim it themselves (onAnimationStart returns true), start it
 * themselves (startAnimation returns true), and hear when it has run to its end.
 */
public abstract class ViewAnimation {

    private final WeakHashMap<View, Animator> running = new WeakHashMap<View, Animator>();

    public Animator createAnimator() {
        return createAnimation();
    }

    public Animator createAnimation() {
        return null;
    }

    /** Returns true when it has set the targets itself; otherwise the view is the target. */
    public boolean onAnimationStart(Animator animator, View view) {
        return prepareAnimation(animator, view);
    }

    public boolean prepareAnimation(Animator animator, View view) {
        return false;
    }

    /** Returns true when it has started the animator itself. */
    public boolean startAnimation(Animator animator) {
        return false;
    }

    /** Called after the animation has run to its end (not after a cancel). */
    public void onAnimationEnd(View view) {
        finishAnimation(view);
    }

    public void finishAnimation(View view) {
    }

    /** Plays the animation on the view, after stopping one still running there. */
    public final void start(final View view) {
        Animator animator = running.get(view);
        if (animator == null) {
            animator = createAnimator();
        }
        animator.cancel();
        running.put(view, animator);
        animator.setListener(new AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator a, boolean canceled) {
                if (running.get(view) == a) {
                    running.remove(view);
                }
                if (!canceled) {
                    ViewAnimation.this.onAnimationEnd(view);
                }
            }
        });
        if (!onAnimationStart(animator, view)) {
            animator.setTargets(view);
        }
        if (!startAnimation(animator)) {
            animator.start();
        }
    }

    /** Stops the animation on the view. how: 1 stays, 2 back to the start, 3 to the end. */
    public final void cancel(View view, int how) {
        Animator animator = running.get(view);
        if (animator != null) {
            animator.cancel(how);
        }
    }
}

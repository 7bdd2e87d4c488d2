package com.ucweb.ui.flux.animation;

/**
 * Callbacks of an Animator; all are empty by default. The short names (onStart, onUpdate,
 * onFrame, onEnd, onCancel) are called from the long ones, so either can be overridden.
 */
public abstract class AnimatorListener {

    public void onAnimationStart(Animator animator) {
        onStart(animator);
    }

    public void onStart(Animator animator) {
    }

    public void onAnimationUpdate(Animator animator) {
        onUpdate(animator);
    }

    public void onUpdate(Animator animator) {
        onFrame(animator);
    }

    public void onFrame(Animator animator) {
    }

    /** Called once per run, also after a cancel (canceled true). */
    public void onAnimationEnd(Animator animator, boolean canceled) {
        onEnd(animator, canceled);
    }

    public void onEnd(Animator animator, boolean canceled) {
        onAnimationEnd(animator);
    }

    public void onAnimationEnd(Animator animator) {
    }

    /** finished: the cancel moved the targets to the end values. */
    public void onAnimationCancel(Animator animator, boolean finished) {
        onCancel(animator);
    }

    public void onCancel(Animator animator) {
    }
}

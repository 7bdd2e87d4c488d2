/*
 * Base for show/hide animators of one target view. Subclasses implement hide(), show() and
 * cancel(), and their animation-end listeners call notifyFinished() to reach the one registered
 * AnimationFinishListener.
 */
package com.ucweb.ui.widget.toolbar;

import android.view.View;

/**
 * Define the behaviours of menu between the show and hide states.
 */
public abstract class BottomMenuAnimator {

    protected View targetView;
    private AnimationFinishListener finishListener;

    public final void setTargetView(View view) {
        if (targetView != view) {
            targetView = view;
        }
    }

    public final void setFinishListener(AnimationFinishListener listener) {
        finishListener = listener;
    }

    public abstract void hide();

    public abstract void show();

    public abstract void cancel();

    /**
     * Does nothing when no finish listener has been set.
     */
    protected final void notifyFinished() {
        if (finishListener != null) {
            finishListener.onFinished();
        }
    }
}

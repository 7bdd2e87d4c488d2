package com.ucweb.ui.flux.util.selection;

import android.view.View;

import com.ucweb.ui.flux.util.anim.ViewAnimation;

/**
 * Plays a view's selection animation when its selected state changes.
 */
public final class SelectionHelper {

    private final ViewAnimation animation;

    public SelectionHelper(ViewAnimation animation) {
        this.animation = animation;
    }

    public void updateSelection(View view) {
        animation.start(view);
    }

    /** how: 1 stays where it is, 2 back to the start, 3 to the end. */
    public void cancelUpdate(View view, int how) {
        animation.cancel(view, how);
    }
}

/*
 * Drives the border color animation of a SearchContentView. On every frame of the view's color
 * tween, the current color becomes the stroke of the background drawable that all instances share.
 */
package com.ucweb.ui.searchbox;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;

final class ContentAnimListener extends AnimatorListener {
    final SearchContentView contentView;

    ContentAnimListener(SearchContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    public final void onAnimationUpdate(Animator animator) {
        super.onAnimationUpdate(animator);
        int borderColor = contentView.transitionAnimator.getIntValue();
        SearchContentView.boxBackground.withStrokeColor(borderColor);
        // Setting the drawable again makes the view draw the new stroke color.
        contentView.setBackgroundDrawable(SearchContentView.boxBackground);
    }
}

/*
 * When an animation ends, resets the background-tab widget's view transform so no transform from
 * the animation is left on it. The ScaleBounceAnimation passed in is only stored.
 */
package com.ucweb.ui;

import android.view.View;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.ui.widget.BackgroundTabMiniWidget;

final class WidgetShowListener extends AnimatorListener {
    final BackgroundTabMiniWidget widget;
    final ScaleBounceAnimation owner;

    WidgetShowListener(ScaleBounceAnimation scaleBounceAnimation, BackgroundTabMiniWidget backgroundTabMiniWidget) {
        this.owner = scaleBounceAnimation;
        this.widget = backgroundTabMiniWidget;
    }

    @Override
    public final void onAnimationEnd(Animator animation, boolean isReverse) {
        // The cast needs the widget to be a View at runtime; otherwise it throws
        // ClassCastException.
        ViewUtils.resetTransform((View) this.widget);
    }
}

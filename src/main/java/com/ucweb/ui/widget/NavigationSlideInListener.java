/*
 * Listens to the collapse run started by collapseToPage. Each frame refreshes the page's sticky
 * tile. At the end, the cleanup in NavigationSlideInRunnable is posted through UiHandler, not run
 * inline.
 */
package com.ucweb.ui.widget;

import com.ucweb.ui.handler.UiHandler;
import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;

final class NavigationSlideInListener extends AnimatorListener {
  final int index;
  final Object[] beforeViews;
  final Object[] afterViews;
  final NavigationPageAnimator animator;
  
  NavigationSlideInListener(NavigationPageAnimator animator, int index, Object[] beforeViews, Object[] afterViews) {
    this.animator = animator;
    this.index = index;
    this.beforeViews = beforeViews;
    this.afterViews = afterViews;
  }
  
  @Override
  public final void onAnimationEnd(Animator animation, boolean finished) {
    super.onAnimationEnd(animation, finished);
    // state stays 2 until the posted runnable runs, so no new request starts in between.
    UiHandler.post(new NavigationSlideInRunnable(this));
  }
  
  @Override
  public final void onAnimationUpdate(Animator animator) {
    super.onAnimationUpdate(animator);
    // Keeps the sticky tile in line with the headers on every frame of the slide.
    this.animator.page.updateStickyTile();
  }
}

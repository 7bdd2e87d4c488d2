/*
 * Listens to the slide path of slideToPage. Each frame refreshes the page's sticky tile. At the
 * end, cleanup is posted through UiHandler to NavigationSlideOutRunnable together with the stored
 * index, view sets and offset.
 */
package com.ucweb.ui.widget;

import com.ucweb.ui.handler.UiHandler;
import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;

final class NavigationSlideOutListener extends AnimatorListener {
  final int index;
  /**
   * The slideHeight given to slideToPage. The runnable scrolls back by exactly this amount.
   */
  final int scrollOffset;
  final Object[] beforeViews;
  final Object[] afterViews;
  final NavigationPageAnimator animator;
  
  NavigationSlideOutListener(NavigationPageAnimator animator, int index, Object[] beforeViews, Object[] afterViews, int scrollOffset) {
    this.animator = animator;
    this.index = index;
    this.beforeViews = beforeViews;
    this.afterViews = afterViews;
    this.scrollOffset = scrollOffset;
  }
  
  @Override
  public final void onAnimationEnd(Animator animation, boolean finished) {
    super.onAnimationEnd(animation, finished);
    // state stays 2 until the posted runnable resets it.
    UiHandler.post(new NavigationSlideOutRunnable(this));
  }
  
  @Override
  public final void onAnimationUpdate(Animator animator) {
    super.onAnimationUpdate(animator);
    this.animator.page.updateStickyTile();
  }
}

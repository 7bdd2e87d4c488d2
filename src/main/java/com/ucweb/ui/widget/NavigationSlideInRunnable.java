/*
 * Cleanup after collapseToPage. It collapses the group, snaps both view sets back to 0 with
 * zero-duration animators, scrolls to the top and hides the container header.
 */
package com.ucweb.ui.widget;

import com.ucweb.ui.flux.animation.Animator;

final class NavigationSlideInRunnable implements Runnable {
  final NavigationSlideInListener listener;
  
  NavigationSlideInRunnable(NavigationSlideInListener listener) {
    this.listener = listener;
  }
  
  @Override
  public final void run() {
    listener.animator.pageContainer.collapseGroup(listener.index);
    Animator.of(2, listener.beforeViews).to(Integer.valueOf(0)).duration(0).start();
    Animator.of(2, listener.afterViews).to(Integer.valueOf(0)).duration(0).start();
    listener.animator.scrollView.scrollTo(0, 0);
    listener.animator.pageContainer.hideHeader();
    // state is set last, so new slide or collapse requests stay ignored until the reset is
    // complete.
    listener.animator.state = 1;
  }
}

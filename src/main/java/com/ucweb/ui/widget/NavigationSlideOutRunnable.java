/*
 * Cleanup after the slide path of slideToPage. It collapses every group except the target, snaps
 * both view sets back to 0 and scrolls back by the slide offset.
 */
package com.ucweb.ui.widget;

import com.ucweb.ui.flux.animation.Animator;

final class NavigationSlideOutRunnable implements Runnable {
  final NavigationSlideOutListener listener;
  
  NavigationSlideOutRunnable(NavigationSlideOutListener listener) {
    this.listener = listener;
  }
  
  @Override
  public final void run() {
    listener.animator.pageContainer.collapseOthers(listener.index);
    Animator.of(2, listener.beforeViews).to(Integer.valueOf(0)).duration(0).start();
    Animator.of(2, listener.afterViews).to(Integer.valueOf(0)).duration(0).start();
    // Example: with a slideHeight of 120 the view scrolls by -120 once translations are back at 0.
    listener.animator.scrollView.scrollBy(0, -listener.scrollOffset);
    listener.animator.pageContainer.hideHeader();
    listener.animator.state = 1;
  }
}

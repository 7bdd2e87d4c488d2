/*
 * Ends the scroll path of slideToPage. It collapses every group except the target, scrolls back up
 * by the target content's height, and sets the animator back to idle state 1.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;

final class NavigationScrollInListener extends AnimatorListener {
  final int index;
  final View itemView;
  final NavigationPageAnimator animator;
  
  NavigationScrollInListener(NavigationPageAnimator animator, int index, View itemView) {
    this.animator = animator;
    this.index = index;
    this.itemView = itemView;
  }
  
  @Override
  public final void onAnimationEnd(Animator animation, boolean finished) {
    animator.pageContainer.collapseOthers(index);
    // This runs whether or not the run finished, because the finished flag is not read.
    animator.scrollView.scrollBy(0, -itemView.getHeight());
    animator.state = 1;
  }
}

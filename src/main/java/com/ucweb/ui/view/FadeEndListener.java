package com.ucweb.ui.view;

import android.view.View;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;
import com.ucweb.ui.flux.view.ViewUtils;

final class FadeEndListener extends AnimatorListener {
  final FadeTransition owner;

  FadeEndListener(final FadeTransition owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationEnd(final Animator animator, final boolean canceled) {
    // The canceled flag is ignored. Any end detaches the pending source view if it still has a
    // parent, then clears it. The view is given back visible, as the fade found it, so that a
    // panel can show it again.
    if(owner.pendingView != null) {
      View view = owner.pendingView;
      if(view != null && view.getParent() != null) {
        ViewUtils.removeFromParent(view);
        view.setVisibility(View.VISIBLE);
      }
      owner.pendingView = null;
    }
  }
}

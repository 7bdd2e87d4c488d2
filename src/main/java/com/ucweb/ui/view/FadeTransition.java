/*
 * Cross-fades from a source view to a target view. The target fades in over 300 ms while the
 * source fades out over 250 ms. When the fade-out ends, FadeEndListener detaches the source, which
 * is remembered in pendingView.
 */
package com.ucweb.ui.view;

import android.view.View;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;
import com.ucweb.ui.flux.view.ViewUtils;

public final class FadeTransition extends TransitionAnimator {
  private Animator fadeIn;
  private Animator fadeOut;
  View pendingView;

  @Override
  public void transition(final View source, final View target) {
    // Both animators are built together on first use, so checking fadeIn alone tells whether
    // fadeOut exists too.
    if(fadeIn == null) {
      fadeIn = Animator.create(12, new Object[0]).setFrom(Float.valueOf(0.0F)).setTo(Float.valueOf(1.0F)).setDuration(300).setMode(2).setInterpolator(Interpolators.Ease.withFactor(1.5F));
      fadeOut = Animator.create(12, new Object[0]).setFrom(Float.valueOf(1.0F)).setTo(Float.valueOf(0.0F)).setDuration(250).setInterpolator(Interpolators.Ease.withFactor(1.5F)).setMode(1).addListener(new FadeEndListener(this));
    }

    ViewUtils.of(source).setFlags(2).apply();
    ViewUtils.of(target).setFlags(2).apply();
    // Any running fades are stopped before the animators are aimed at the new views, so a quick
    // second transition restarts from these views.
    fadeOut.cancel();
    fadeIn.cancel();
    fadeOut.setTargets(new Object[] {source}).start();
    fadeIn.setTargets(new Object[] {target}).start();
    // The source is recorded for FadeEndListener, which clears this field after detaching the
    // view.
    this.pendingView = source;
  }

  @Override
  public void cancel() {
    // A cancel before any transition is a no-op, because the animators are still null.
    if(fadeIn != null) {
      fadeOut.cancel();
      fadeIn.cancel();
    }
  }
}

package com.ucweb.ui.view;

import android.view.View;

/**
 * Base for animations that switch the display from a source view to a target view, which can be
 * cancelled.
 */
public abstract class TransitionAnimator {
  public abstract void transition(final View source, final View target);
  public abstract void cancel();
}

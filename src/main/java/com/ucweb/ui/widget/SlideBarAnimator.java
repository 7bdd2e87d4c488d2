/*
 * Slides a top view and a bottom view together to show or hide a bar, then reports the shown state
 * through a MessageHandler. setShown sets target translations through ViewUtils. In modes 1 and 2
 * it also plays a 250 ms combined animation whose end goes to SlideAnimationListener, which reads
 * visibleTarget and updatingAnimation.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.ui.BrowserLayoutManager;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorSet;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;
import com.ucweb.util.DimensionUtil;

public final class SlideBarAnimator {

  /**
   * Minus 10 dp in pixels; the bottom view's translation when hidden.
   */
  private static final int BASE_OFFSET;

  static {
    BASE_OFFSET = -DimensionUtil.dpToPxInt(10.0f);
  }

  private final MessageHandler handler;
  final View topView;
  private final View bottomView;
  private final Animator topAnimator;
  private final Animator bottomAnimator;
  private final AnimatorSet animatorSet;

  private boolean shown;
  private int mode;

  boolean visibleTarget;
  boolean updatingAnimation;

  public SlideBarAnimator(MessageHandler handler, View top, View bottom) {
    shown = true;
    visibleTarget = true;
    updatingAnimation = false;

    this.handler = handler;
    topView = top;
    bottomView = bottom;
    topAnimator = Animator.create(2, top).from(0);
    bottomAnimator = Animator.create(2, bottom).from(0);
    animatorSet = AnimatorSet.playTogether(topAnimator, bottomAnimator)
        .setDuration(250)
        .setInterpolator(Interpolators.create(1.5f))
        .addListener(new SlideAnimationListener(this));
  }

  public final void setShown(boolean shown, int mode) {
    this.mode = mode;
    // Modes 0 and 1 continue only when the requested state differs from the stored one, and then
    // store it; mode 2 continues only while shown and leaves shown unchanged; any other mode
    // always continues.
    switch (this.mode) {
      case 0: //fall through
      case 1:
        if (shown != this.shown) {
          this.shown = shown;
          break;
        } else {
          return;
        }
      case 2:
        if (!this.shown) {
          return;
        }
      default:
        break;
    }

    visibleTarget = shown;
    int height = BrowserLayoutManager.getInstance().getHeight();
    if (shown) {
      topView.setVisibility(View.VISIBLE);
      ViewUtils.animate(topView).setTranslationY(0.0f);
      // With a height of 1000 px and 22 dp equal to 44 px, the bottom view goes to 1000 - 22 = 978
      // px.
      ViewUtils.animate(bottomView).setTranslationY(height - DimensionUtil.dpToPxInt(22.0f) / 2);
    } else {
      ViewUtils.animate(topView).setTranslationY(-height);
      ViewUtils.animate(bottomView).setTranslationY(BASE_OFFSET);
    }

    if (mode == 2 || mode == 1) {
      // the listener ignores the end callback while this flag is set
      updatingAnimation = true;
      animatorSet.start();
      updatingAnimation = false;

      int h = BrowserLayoutManager.getInstance().getHeight();
      int halfDefaultHeight = h - DimensionUtil.dpToPxInt(22.0f) / 2;
      // The targets are set after start and applied by restart; they depend on the current height
      // and are mirrored between showing and hiding.
      if (shown) {
        topAnimator.to(-h);
        bottomAnimator.to(BASE_OFFSET - halfDefaultHeight);
      } else {
        topAnimator.to(h);
        bottomAnimator.to(halfDefaultHeight - BASE_OFFSET);
      }
      animatorSet.restart();
    } else {
      // Without animation the state is reported at once and, when hiding, the top view leaves the
      // layout.
      notifyState();
      if (!shown) {
        topView.setVisibility(View.GONE);
      }
    }
  }

  final void notifyState() {
    // Only modes 0 and 1 report, sending shown under key 57 in message 66.
    if (mode == 0 || mode == 1) {
      Message2 message = Message2.obtain().put(57, shown);
      handler.handleMessage(66, message, null);
      message.recycle();
    }
  }
}

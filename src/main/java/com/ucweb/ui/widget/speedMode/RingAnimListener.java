/*
 * Listener for SavedRingView's fade set. At the end it copies the alpha and color tweens' current
 * values into the ring's drawing fields and schedules a redraw. On a cancel reported as finished
 * it hides the dot.
 */
package com.ucweb.ui.widget.speedMode;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;

final class RingAnimListener extends AnimatorListener {
   final SavedRingView ringView;

   RingAnimListener(SavedRingView ringView) {
      this.ringView = ringView;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      this.ringView.dotAlpha = this.ringView.fadeAnim.getCurrentValue();
      this.ringView.ringColor = this.ringView.colorAnim.getCurrentValue();
      // postInvalidate queues a redraw on the UI thread, where onDraw reads the updated dotAlpha
      // and ringColor.
      this.ringView.postInvalidate();
   }

   @Override
   public final void onAnimationCancel(Animator animator, boolean finished) {
      if (finished) {
         this.ringView.dotAlpha = 0;
         this.ringView.postInvalidate();
      }

   }
}

/*
 * Runnable posted by NetworkUsageSavedView 500 ms after attach to count the saved amount up from
 * 0. On its first run it creates the ring binder and two tweens: a float starting at 0 and an int
 * from 0 to 360, grouped in a 1500 ms set with an overshoot of 1.5. Later runs reuse them and only
 * retarget the float tween before starting.
 */
package com.ucweb.ui.widget.speedMode;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorSet;
import com.ucweb.ui.flux.animation.ColorTween;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;
import com.ucweb.ui.flux.view.ViewUtils;

final class SavedViewStartTask implements Runnable {
   final NetworkUsageSavedView savedView;

   SavedViewStartTask(NetworkUsageSavedView view) {
      this.savedView = view;
   }

   @Override
   public final void run() {
      if (this.savedView.ringAnimator == null) {
         this.savedView.ringBinder = ViewUtils.bind(this.savedView.ringView).setCount(2);
         this.savedView.ringStartAnim = ColorTween.ofFloat().from(0);
         this.savedView.ringEndAnim = ColorTween.ofInt().from(0).to(360);
         this.savedView.ringAnimator = AnimatorSet.of(new Animator[]{this.savedView.ringStartAnim, this.savedView.ringEndAnim}).setDuration(1500).setInterpolator(Interpolators.overshoot(1.5F)).addListener(new SavedViewAnimListener(this.savedView));
      }

      // Retargeted on every run, because savedAmount is reread on each attach and may differ from
      // the value used when the set was built.
      this.savedView.ringStartAnim.to(this.savedView.savedAmount);
      this.savedView.ringAnimator.start();
   }
}

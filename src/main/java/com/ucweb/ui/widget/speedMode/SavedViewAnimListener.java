/*
 * Listener on NetworkUsageSavedView's count-up set. When the set starts, it resets the ring to the
 * active state. When the set ends, it writes the float tween's value to the size text with one
 * decimal and passes the int tween's angle to the ring binder. On a cancel, it either resets the
 * ring or starts the fade, depending on the flag.
 */
package com.ucweb.ui.widget.speedMode;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;

final class SavedViewAnimListener extends AnimatorListener {
   final NetworkUsageSavedView savedView;

   SavedViewAnimListener(NetworkUsageSavedView view) {
      this.savedView = view;
   }

   @Override
   public final void onAnimationStart(Animator animator) {
      this.savedView.ringView.setRingActive(true);
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      // %.1f uses the default locale and one decimal, so 12.34 becomes 12.3, and the separator may
      // be a comma.
      String amountText = String.format("%.1f", this.savedView.ringStartAnim.getCurrentFloat());
      this.savedView.descriptionView.setSize(amountText);
      this.savedView.ringBinder.setProgress(this.savedView.ringEndAnim.getCurrentValue());
   }

   @Override
   public final void onAnimationCancel(Animator animator, boolean endRing) {
      if (endRing) {
         this.savedView.ringView.setRingActive(true);
      } else {
         this.savedView.ringView.setRingActive(false);
      }

   }
}

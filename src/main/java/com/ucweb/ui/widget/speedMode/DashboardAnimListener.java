/*
 * When the dashboard's two color tweens finish, reads their current start and end colors, builds a
 * top-to-bottom gradient from them and posts a GradientBackgroundTask through UiHandler that
 * installs it as the dashboard's background.
 */
package com.ucweb.ui.widget.speedMode;

import android.graphics.drawable.GradientDrawable;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;
import com.ucweb.ui.handler.UiHandler;

final class DashboardAnimListener extends AnimatorListener {
   final NetworkUsageDashboard dashboard;

   DashboardAnimListener(NetworkUsageDashboard dashboard) {
      this.dashboard = dashboard;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      int startColor = this.dashboard.gradientStartAnim.getCurrentValue();
      int endColor = this.dashboard.gradientEndAnim.getCurrentValue();
      GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{startColor, endColor});
      // The drawable is handed to a posted runnable instead of being set directly inside this
      // callback.
      UiHandler.post(new GradientBackgroundTask(this, background));
      super.onAnimationEnd(animator);
   }
}

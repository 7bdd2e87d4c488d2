/*
 * Runnable posted by DashboardAnimListener; it sets the gradient it was built with as the
 * background of that listener's dashboard and holds nothing beyond those two references.
 */
package com.ucweb.ui.widget.speedMode;

import android.graphics.drawable.GradientDrawable;

final class GradientBackgroundTask implements Runnable {
   final GradientDrawable drawable;
   final DashboardAnimListener listener;

   GradientBackgroundTask(DashboardAnimListener listener, GradientDrawable drawable) {
      this.listener = listener;
      this.drawable = drawable;
   }

   @Override
   public final void run() {
      this.listener.dashboard.setBackgroundDrawable(this.drawable);
   }
}

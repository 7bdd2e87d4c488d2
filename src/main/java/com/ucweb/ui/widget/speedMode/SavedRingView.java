/*
 * Draws a stroked circle inset by the dot radius, plus a small filled dot at its top, using the
 * ringColor and dotAlpha fields that other classes set directly. setRingActive(true) snaps the
 * ring to the accent color and the dot to full alpha, or to zero alpha when nothing is saved.
 * setRingActive(false) starts a fade set that tweens the alpha from 255 to 0 and the color from
 * the accent to a second theme color, and RingAnimListener copies those values into the fields.
 * onThemeChanged, called from the constructor, builds that set before setRingActive(false) can
 * start it.
 */
package com.ucweb.ui.widget.speedMode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.UiCommandTarget;
import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorSet;
import com.ucweb.ui.flux.animation.ColorTween;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;
import com.ucweb.util.DimensionUtil;

final class SavedRingView extends View implements UiCommandTarget {
   final NetworkUsageSavedView savedView;
   private final int strokeWidth = DimensionUtil.dpToPxInt(2.5F);
   private final int dotRadius = DimensionUtil.dpToPxInt(5.0F);
   private final Paint ringPaint = new Paint();
   private final Paint dotPaint = new Paint();
   int ringColor;
   int dotAlpha = 0;
   ColorTween fadeAnim;
   ColorTween colorAnim;
   private AnimatorSet fadeAnimator;

   public SavedRingView(NetworkUsageSavedView view, Context context) {
      super(context);
      // Assigned before onThemeChanged, whose setRingActive(true) reads savedView.savedAmount.
      // During construction that value is still 0, so the dot starts hidden.
      this.savedView = view;
      this.ringPaint.setAntiAlias(true);
      this.ringPaint.setStyle(Paint.Style.STROKE);
      this.ringPaint.setStrokeWidth(strokeWidth);
      this.dotPaint.setAntiAlias(true);
      this.refresh();
      this.onThemeChanged();
   }

   @Override
   protected final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      this.ringPaint.setColor(this.ringColor);
      this.dotPaint.setColor(ResourceHolder.getSharedInstance().getColor(1711834519));
      this.dotPaint.setAlpha(this.dotAlpha);
      // Half the width serves as both center coordinates and, minus dotRadius, as the radius, so
      // the view is treated as square. For example, width 200 px and dotRadius 15 px give a ring
      // at (100, 100) with radius 85, and the dot at (100, 15) sits on its top edge.
      int startAngle = this.getWidth() / 2;
      canvas.drawCircle((float)startAngle, (float)startAngle, (float)(startAngle - this.dotRadius), this.ringPaint);
      canvas.drawCircle((float)startAngle, (float)this.dotRadius, (float)this.dotRadius, this.dotPaint);
   }

   public final void setRingActive(boolean active) {
      if (active) {
         this.ringColor = ResourceHolder.getSharedInstance().getColor(1711834519);
         // The dot is hidden only when the saved amount is exactly zero; otherwise it is fully
         // opaque.
         this.dotAlpha = this.savedView.savedAmount == 0.0F ? 0 : 255;
         this.postInvalidate();
      } else {
         this.fadeAnimator.start();
      }

   }

   @Override
   public final void refresh() {
   }

   @Override
   public final void onThemeChanged() {
      // The true branch never touches fadeAnimator, so this works on the first call from the
      // constructor, before the set exists.
      this.setRingActive(true);
      int accentColor = ResourceHolder.getSharedInstance().getColor(1711834519);
      int themeColor = ResourceHolder.getSharedInstance().getColor(-1585233337);
      this.fadeAnim = ColorTween.ofInt().from(255).to(0);
      this.colorAnim = ColorTween.ofColor().from(accentColor).to(themeColor);
      // Alpha and color tween together for 500 ms with a repeat count of 3, and RingAnimListener
      // applies the final values when the set ends.
      this.fadeAnimator = AnimatorSet.of(new Animator[]{this.fadeAnim, this.colorAnim}).setDuration(500).setInterpolator(Interpolators.DEFAULT).setRepeatCount(3).addListener(new RingAnimListener(this));
   }

   protected final void stopAnimation() {
      if (this.fadeAnimator != null && this.fadeAnimator.isRunning()) {
         this.fadeAnimator.stop(3);
      }

   }
}

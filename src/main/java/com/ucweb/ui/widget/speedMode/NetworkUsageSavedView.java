/*
 * Shows the total saved bytes inside a ring: a SavedRingView fills the frame and a description
 * block sits centered over it. Each attach rereads the total from TimeStore. When the total is
 * nonzero and the proxy setting is on, the size text starts at 0 and SavedViewStartTask is posted
 * 500 ms later to animate the number and the ring. Otherwise any running animation is stopped and
 * the final number is shown at once. The ring animation fields stay null until that task first
 * runs, and detaching stops whatever is running.
 */
package com.ucweb.ui.widget.speedMode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ucweb.prefs.ConfigManager;
import com.ucweb.model.ResourceStore;
import com.ucweb.service.TimeStore;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.UiCommandTarget;
import com.ucweb.ui.flux.animation.AnimatorSet;
import com.ucweb.ui.flux.animation.ColorTween;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.util.ByteSize;
import com.ucweb.util.DimensionUtil;

public class NetworkUsageSavedView extends FrameLayout implements UiCommandTarget {
   SavedRingView ringView;
   NetworkUsageDescriptonView descriptionView;
   ColorTween ringStartAnim;
   ColorTween ringEndAnim;
   AnimatorSet ringAnimator;
   ViewUtils ringBinder;
   /**
    * Value part of the last size read in updateSavedAmount. SavedViewStartTask animates toward it,
    * and SavedRingView hides its dot when it is zero.
    */
   float savedAmount;

   public NetworkUsageSavedView(Context context) {
      super(context);
      this.initViews();
   }

   public NetworkUsageSavedView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.initViews();
   }

   public NetworkUsageSavedView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.initViews();
   }

   private void initViews() {
      this.ringView = new SavedRingView(this, this.getContext());
      // -1 is MATCH_PARENT, so the ring covers the whole frame. The description below uses
      // WRAP_CONTENT with gravity 17, which is Gravity.CENTER.
      this.addView(this.ringView, new FrameLayout.LayoutParams(-1, -1));
      this.descriptionView = new NetworkUsageDescriptonView(this.getContext());
      this.descriptionView.setContentTextSize(DimensionUtil.dpToPxInt(35.0F));
      this.addView(this.descriptionView, new FrameLayout.LayoutParams(-2, -2, 17));
      this.onThemeChanged();
      this.refresh();
   }

   @Override
   public final void refresh() {
      ResourceStore store = ResourceStore.getInstance();
      this.descriptionView.setTitle(store.getString("saved_traffic_usage", "Total Data Savings"));
   }

   @Override
   public final void onThemeChanged() {
      this.setBackgroundDrawable(ResourceHolder.getSharedInstance().getDrawable(1530580121));
      this.descriptionView.onThemeChanged();
      this.ringView.onThemeChanged();
   }

   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      this.updateSavedAmount();
   }

   protected final void updateSavedAmount() {
      TimeStore.getInstance();
      ByteSize savedSize = ByteSize.fromBytes(TimeStore.getCleanTime(), 1);
      this.descriptionView.setUnit(savedSize.getUnit());
      this.savedAmount = savedSize.getValue();
      // With the proxy on, the amount counts up from zero after a short delay
      if (this.savedAmount != 0.0F && ConfigManager.getInstance().getInt("uc_proxy_type") != 0) {
         this.descriptionView.setSize("0");
         // Each qualifying call posts a new task. SavedViewStartTask builds the animators on its
         // first run and reuses them afterward.
         this.postDelayed(new SavedViewStartTask(this), 500L);
      } else {
         // Running animations are stopped before the final number is written, so a count-up in
         // progress does not keep changing the size text.
         this.stopAnimation();
         this.descriptionView.setSize(String.valueOf(savedSize.getValue()));
      }

   }

   @Override
   protected void onDetachedFromWindow() {
      this.stopAnimation();
      super.onDetachedFromWindow();
   }

   private void stopAnimation() {
      // ringAnimator stays null until SavedViewStartTask has run once, hence the null check.
      if (this.ringAnimator != null && this.ringAnimator.isRunning()) {
         this.ringAnimator.stop(3);
      }

      this.ringView.stopAnimation();
   }
}

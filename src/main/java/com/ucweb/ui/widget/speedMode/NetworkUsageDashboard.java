/*
 * Shows today's and this month's data usage and a saved-bytes ring under back, delete and share
 * buttons, on an animated gradient background. Each constructor inflates the layout, then sets the
 * titles, then applies the theme. onThemeChanged rebuilds a 250 ms animation between two theme
 * color pairs and runs it forward or reversed depending on the uc_proxy_type config value. Button
 * taps go to DashboardClickListener, which forwards messages through handleMessage to the observer
 * set by setObserver. The usage figures are reread from TimeStore each time the view is attached.
 */
package com.ucweb.ui.widget.speedMode;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.UCMobile.labs.R;
import com.ucweb.base.Message2;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.service.TimeStore;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.UiCommandTarget;
import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorSet;
import com.ucweb.ui.flux.animation.ColorTween;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.view.ProImageView;
import com.ucweb.ui.vg.ResourceTheme;
import com.ucweb.util.ByteSize;
import com.ucweb.util.DimensionUtil;

public class NetworkUsageDashboard extends FrameLayout implements CommandProcessor, MessageHandler, UiCommandTarget {
   private ProImageView backButton;
   NetworkUsageSavedView savedView;
   private ProImageView deleteButton;
   private NetworkUsageDescriptonView dayUsageView;
   private MessageHandler observer;
   private NetworkUsageDescriptonView monthUsageView;
   private View divider;
   private ProImageView shareButton;
   private AnimatorSet gradientAnimator;
   ColorTween gradientStartAnim;
   ColorTween gradientEndAnim;
   /**
    * One listener is shared by all three buttons, which it tells apart by view id.
    */
   private OnClickListener clickListener = new DashboardClickListener(this);

   public NetworkUsageDashboard(Context context) {
      super(context);
      // initViews must run first, because refresh and onThemeChanged dereference the child views
      // it looks up.
      this.initViews();
      this.refresh();
      this.onThemeChanged();
   }

   public NetworkUsageDashboard(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.initViews();
      this.refresh();
      this.onThemeChanged();
   }

   public NetworkUsageDashboard(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.initViews();
      this.refresh();
      this.onThemeChanged();
   }

   private void initViews() {
      // Inflated with attachToRoot true, so the layout's children become children of this
      // FrameLayout and the findViewById calls below find them.
      LayoutInflater.from(this.getContext()).inflate(R.layout.network_usage_dashboard_layout, this, true);
      this.backButton = this.findViewById(R.id.back);
      this.backButton.setOnClickListener(this.clickListener);
      this.deleteButton = this.findViewById(R.id.delete);
      this.deleteButton.setOnClickListener(this.clickListener);
      this.shareButton = this.findViewById(R.id.share);
      this.shareButton.setOnClickListener(this.clickListener);
      this.dayUsageView = this.findViewById(R.id.day_usage);
      // A 20 dp bottom padding goes under each usage block, converted to pixels for the current
      // density.
      this.dayUsageView.setPadding(0, 0, 0, DimensionUtil.dpToPxInt(20.0F));
      this.monthUsageView = this.findViewById(R.id.month_usage);
      this.monthUsageView.setPadding(0, 0, 0, DimensionUtil.dpToPxInt(20.0F));
      this.savedView = this.findViewById(R.id.usage_save);
      this.divider = this.findViewById(R.id.divider);
   }

   @Override
   public final void refresh() {
      ResourceStore store = ResourceStore.getInstance();
      this.dayUsageView.setTitle(store.getString("day_traffic_usage", "Today's usage"));
      this.monthUsageView.setTitle(store.getString("month_traffic_usage", "This month's usage"));
      this.savedView.refresh();
   }

   @Override
   public final void onThemeChanged() {
      this.dayUsageView.onThemeChanged();
      this.monthUsageView.onThemeChanged();
      this.savedView.onThemeChanged();
      // A single tint list is applied to all three button icons, so they share the same state
      // colors.
      ColorStateList colorStateList = ResourceHolder.getSharedInstance().getColorStateList(-1920760841);
      this.backButton.setIconDrawable(getThemeDrawable(1553127553, colorStateList));
      this.deleteButton.setIconDrawable(getThemeDrawable(1378637667, colorStateList));
      this.shareButton.setIconDrawable(getThemeDrawable(1518174857, colorStateList));
      // A static gradient from the first color pair is set at once. When the animation built below
      // ends, DashboardAnimListener replaces it with a gradient made from the tweens' final
      // values.
      this.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{ResourceHolder.getSharedInstance().getColor(-1807886535), ResourceHolder.getSharedInstance().getColor(362359659)}));
      this.divider.setBackgroundColor(ResourceHolder.getSharedInstance().getColor(867012218));
      Theme theme = ResourceHolder.getSharedInstance();
      int startColor = theme.getColor(-1807886535);
      int startColorDisabled = theme.getColor(-805968312);
      int endColor = theme.getColor(362359659);
      int endColorDisabled = theme.getColor(1364277882);
      // Each tween runs from the first color of its pair to the second. Both are rebuilt here, so
      // a theme change picks up the new colors.
      this.gradientStartAnim = ColorTween.ofColor().from(startColor).to(startColorDisabled);
      this.gradientEndAnim = ColorTween.ofColor().from(endColor).to(endColorDisabled);
      // Both tweens run together for 250 ms, and DashboardAnimListener turns their final values
      // into the background once the set ends.
      this.gradientAnimator = AnimatorSet.of(new Animator[]{this.gradientStartAnim, this.gradientEndAnim}).setDuration(250).setInterpolator(Interpolators.DEFAULT).addListener(new DashboardAnimListener(this));
      this.updateAnimationState();
   }

   public final void updateAnimationState() {
      // Any nonzero uc_proxy_type counts as enabled; SpeedModeSettings writes 2 for on and 0 for
      // off.
      boolean proxyEnabled = ConfigManager.getInstance().getInt("uc_proxy_type") != 0;
      // The set runs reversed when the value is zero and forward otherwise. This runs on every
      // theme change as well as when called directly.
      this.gradientAnimator.setReversed(!proxyEnabled).start();
   }

   @Override
   public boolean processCommand(int id, Message2 msg, Message2 rsp) {
      // 218 reloads the strings and 228 reapplies the theme; any other id is reported as not
      // handled.
      boolean processed = true;
       switch(id) {
           case 218:
               this.refresh();
               break;
           case 228:
               this.onThemeChanged();
               break;
           default:
               processed= false;
       }

      return processed;
   }

   private static Drawable getThemeDrawable(int drawableId, ColorStateList colorStateList) {
      // The theme must return a ResourceTheme for these ids, or the cast throws
      // ClassCastException.
      return ((ResourceTheme)ResourceHolder.getSharedInstance().getDrawable(drawableId)).tint(colorStateList);
   }

   public void setObserver(MessageHandler messageHandler) {
      this.observer = messageHandler;
   }

   @Override
   public boolean handleMessage(int what, Message2 msg, Message2 rsp) {
      // With no observer set, every message is dropped and false is returned.
      return this.observer == null ? false : this.observer.handleMessage(what, msg, rsp);
   }

   @Override
   protected void onAttachedToWindow() {
      // Sizes are reread on every attach, so values stored while the view was detached appear when
      // it returns.
      this.updateUsageSizes();
      super.onAttachedToWindow();
   }

   final void updateUsageSizes() {
      TimeStore.getInstance();
      // The getSyncTime count fills the day view and the getUpdateTime count fills the month view.
      // Each is split into a value and a unit by ByteSize.fromBytes.
      ByteSize daySize = ByteSize.fromBytes(TimeStore.getSyncTime(), 1);
      TimeStore.getInstance();
      ByteSize monthSize = ByteSize.fromBytes(TimeStore.getUpdateTime(), 1);
      // Value and unit go to separate text views, and the value text is exactly what
      // String.valueOf produces, with no rounding here.
      this.dayUsageView.setSize(String.valueOf(daySize.getValue()));
      this.dayUsageView.setUnit(daySize.getUnit());
      this.monthUsageView.setSize(String.valueOf(monthSize.getValue()));
      this.monthUsageView.setUnit(monthSize.getUnit());
   }
}

/*
 * Settings panel with a 60 dp SpeedModeHeader on top and, below it, a frame holding a plan list of
 * fixed 250 dp height and a SpeedModeOffPanel, only one of which is visible at a time. proxyType
 * mirrors the stored uc_proxy_type as 1 for any nonzero value and 0 otherwise, and
 * setModeVisibility shows the plan list for 1 and the off panel for 0. The header and off panel
 * are built with this object. saveProxyEnabled writes the config value, and applyModeChange
 * reapplies visibility and notifies the change listener. Command 670 rereads the stored value and
 * syncs the header and visibility.
 */
package com.ucweb.ui.widget.speedMode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ucweb.base.Message2;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.UiCommandTarget;
import com.ucweb.ui.widget.SystemSettingsList;
import com.ucweb.util.DimensionUtil;

@SuppressLint("ViewConstructor")
public class SpeedModeSettings extends FrameLayout implements CommandProcessor, UiCommandTarget {
   /**
    * Computed once when the class loads, using the display density at that time.
    */
   private static final int headerHeight = DimensionUtil.dpToPxInt(60.0F);
   /**
    * initProxyState assigns only 0 or 1; setModeVisibility ignores any other value and leaves
    * visibility as it was.
    */
   int proxyType;
   MessageHandler observer;
   OnSpeedModeChangeListener changeListener;
   SpeedModeHeader headerView;
   private SpeedModeOffPanel proxyView;
   private SystemSettingsList planList;
   private LinearLayout contentLayout;
   private FrameLayout contentFrame;

   // Stores the chosen mode: 2 turns the proxy on, 0 turns it off
   static void saveProxyEnabled(boolean enabled) {
      ConfigManager.getInstance().setInt("uc_proxy_type", enabled ? 2 : 0);
   }

   /**
    * Reads the proxyType field as it stands, so the caller must update it first. The listener is
    * optional.
    */
   static void applyModeChange(SpeedModeSettings settings) {
      settings.setModeVisibility(settings.proxyType);
      if (settings.changeListener != null) {
         settings.changeListener.onSpeedModeChanged();
      }
   }

   public SpeedModeSettings(Context context, MessageHandler messageHandler) {
      super(context);
      this.observer = messageHandler;
      this.initProxyState();
      this.contentLayout = new LinearLayout(this.getContext());
      this.contentLayout.setOrientation(LinearLayout.VERTICAL);
      this.headerView = new SpeedModeHeader(this, this.getContext());
      this.planList = new SystemSettingsList(this.getContext(), this.observer);
      // The list is loaded from the acceleration_plan data set and is reloaded from it on commands
      // 670 and 965.
      this.planList.setData("acceleration_plan");
      this.proxyView = new SpeedModeOffPanel(this, this.getContext());
      this.contentFrame = new FrameLayout(this.getContext());
      // Both children share one frame, and setModeVisibility makes one of them GONE so they do not
      // overlap.
      this.contentFrame.addView(this.planList, new FrameLayout.LayoutParams(-1, DimensionUtil.dpToPxInt(250.0F)));
      this.contentFrame.addView(this.proxyView, new FrameLayout.LayoutParams(-1, -1));
      this.contentLayout.addView(this.headerView, new LinearLayout.LayoutParams(-1, headerHeight));
      this.contentLayout.addView(this.contentFrame, new LinearLayout.LayoutParams(-1, -1));
      this.addView(this.contentLayout, new FrameLayout.LayoutParams(-1, -1));
      // onThemeChanged also applies visibility from proxyType, so the matching child is shown from
      // the start.
      this.onThemeChanged();
      this.refresh();
   }

   private void initProxyState() {
      // Any nonzero stored value, such as the 2 written by saveProxyEnabled, maps to 1.
      this.proxyType = isProxyEnabled() ? 1 : 0;
   }

   static boolean isProxyEnabled() {
      return ConfigManager.getInstance().getInt("uc_proxy_type") != 0;
   }

   @Override
   public final void refresh() {
      this.headerView.refresh();
      this.planList.refresh();
      this.proxyView.refresh();
   }

   @Override
   public final void onThemeChanged() {
      this.setBackgroundColor(ResourceHolder.getSharedInstance().getColor(-1864502615));
      this.setModeVisibility(this.proxyType);
      this.headerView.onThemeChanged();
      this.planList.onThemeChanged();
      this.proxyView.onThemeChanged();
   }

   final void setModeVisibility(int newType) {
      switch(newType) {
      case 0:
         this.proxyView.setVisibility(VISIBLE);
         this.planList.setVisibility(GONE);
         break;
      case 1:
         this.proxyView.setVisibility(GONE);
         this.planList.setVisibility(VISIBLE);
      }
   }

   public void setOnSpeedModeChangeListener(OnSpeedModeChangeListener listener) {
      this.changeListener = listener;
   }

   @Override
   public boolean processCommand(int id, Message2 msg, Message2 rsp) {
      boolean processed = true;
       switch(id) {
           case 670:
               this.planList.setData("acceleration_plan");
               // Order matters here: proxyType is reread from config before the header and
               // visibility are set from it.
               this.initProxyState();
               this.headerView.setMode(this.proxyType);
               this.setModeVisibility(this.proxyType);
               return processed;
           case 965:
               this.planList.setData("acceleration_plan");
               break;
           default:
               // Ids other than 670 and 965 go to the plan list, and its result becomes this
               // method's result.
               processed= this.planList.processCommand(id, msg, rsp);
       }

      return processed;
   }

}

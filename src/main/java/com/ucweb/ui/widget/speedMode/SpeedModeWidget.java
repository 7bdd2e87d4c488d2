/*
 * Scrollable root that stacks a NetworkUsageDashboard above a SpeedModeSettings panel, both
 * reporting to the MessageHandler passed to the constructor. A SpeedModeChangeHandler built with
 * this widget is registered as the settings panel's mode listener. refresh, onThemeChanged and the
 * 670 and 965 commands are passed down to the children.
 */
package com.ucweb.ui.widget.speedMode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.ui.UiCommandTarget;

@SuppressLint("ViewConstructor")
public class SpeedModeWidget extends ScrollView implements CommandProcessor, UiCommandTarget {
   MessageHandler observer;
   NetworkUsageDashboard dashboard;
   private SpeedModeSettings settings;
   private LinearLayout contentLayout;
   private OnSpeedModeChangeListener modeListener = new SpeedModeChangeHandler(this);

   public SpeedModeWidget(Context context, MessageHandler messageHandler) {
      super(context);
      this.observer = messageHandler;
      // fillViewport stretches the content to the viewport height, so the settings panel's
      // MATCH_PARENT height has room when the content is short.
      this.setFillViewport(true);
      this.contentLayout = new LinearLayout(this.getContext());
      this.contentLayout.setOrientation(LinearLayout.VERTICAL);
      this.dashboard = new NetworkUsageDashboard(this.getContext());
      this.dashboard.setObserver(this.observer);
      this.settings = new SpeedModeSettings(this.getContext(), this.observer);
      this.settings.setOnSpeedModeChangeListener(this.modeListener);
      this.contentLayout.addView(this.dashboard, new LinearLayout.LayoutParams(-1, -2));
      this.contentLayout.addView(this.settings, new LinearLayout.LayoutParams(-1, -1));
      this.addView(this.contentLayout, new FrameLayout.LayoutParams(-1, -2));
      // The children already refreshed and themed themselves in their own constructors; these
      // calls repeat that through the widget.
      this.refresh();
      this.onThemeChanged();
   }

   @Override
   public final void refresh() {
      this.dashboard.refresh();
      this.settings.refresh();
   }

   @Override
   public final void onThemeChanged() {
      this.dashboard.onThemeChanged();
      this.settings.onThemeChanged();
   }

   @Override
   public boolean processCommand(int id, Message2 msg, Message2 rsp) {
      boolean processed = true;
       switch(id) {
           case 218:
               this.refresh();
               break;
           case 228:
               this.onThemeChanged();
               break;
           case 670:
           case 965:
               // For 670 and 965 the settings panel's own result is returned instead of true.
               return this.settings.processCommand(id, msg, rsp);
           default:
               processed= false;
       }

      return processed;
   }
}

/*
 * Page base class that tracks whether the page is active. activate and deactivate call the
 * onActivate and onDeactivate hooks only when the state actually changes, so repeated calls do
 * nothing. Subclasses must implement onActivate; onDeactivate does nothing by default.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.widget.FrameLayout;

import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;

public abstract class FlingerPageBase extends FrameLayout implements CommandProcessor, MessageHandler {
   protected boolean active = false;

   public FlingerPageBase(Context context) {
      super(context);
   }

   public final boolean isActive() {
      return this.active;
   }

   public final void activate() {
      if(!this.active) {
         // The flag is set before the hook runs, so the hook already sees isActive() as true.
         this.active = true;
         this.onActivate();
      }

   }

   public abstract void onActivate();

   public final void deactivate() {
      if(this.active) {
         // The flag is cleared before onDeactivate runs, so the hook sees the page as inactive.
         this.active = false;
         this.onDeactivate();
      }

   }

   public void onDeactivate() {
   }
}

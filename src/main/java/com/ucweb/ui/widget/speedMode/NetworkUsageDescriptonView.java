/*
 * A vertical block of three text views, title, size and unit, that callers fill through the
 * setters; it holds no data of its own. Each constructor inflates the layout, calls the empty
 * refresh, then onThemeChanged, which gives the title one theme color and the size and unit
 * another. NetworkUsageDashboard uses it for the day and month figures, and NetworkUsageSavedView
 * uses it for the saved total with a larger size font.
 */
package com.ucweb.ui.widget.speedMode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.UCMobile.labs.R;
import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.UiCommandTarget;
import com.ucweb.ui.theme.Theme;

public class NetworkUsageDescriptonView extends LinearLayout implements CommandProcessor, UiCommandTarget {
   private TextView titleView;
   private TextView sizeView;
   private TextView unitView;

   public NetworkUsageDescriptonView(Context context) {
      super(context);
      this.initViews();
      this.refresh();
      this.onThemeChanged();
   }

   public NetworkUsageDescriptonView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.initViews();
      this.refresh();
      this.onThemeChanged();
   }

   public NetworkUsageDescriptonView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.initViews();
      this.refresh();
      this.onThemeChanged();
   }

   private void initViews() {
      // Orientation is set before inflating, so the children added with attachToRoot true stack
      // vertically.
      this.setOrientation(LinearLayout.VERTICAL);
      LayoutInflater.from(this.getContext()).inflate(R.layout.network_usage_description_layout, this, true);
      this.titleView = this.findViewById(R.id.title);
      this.sizeView = this.findViewById(R.id.size);
      this.unitView = this.findViewById(R.id.unit);
   }

   /**
    * Titles are supplied by the owning view through setTitle, so there is nothing here to reload.
    */
   @Override
   public final void refresh() {
   }

   @Override
   public final void onThemeChanged() {
      Theme theme = ResourceHolder.getSharedInstance();
      this.titleView.setTextColor(theme.getColor(-1585233337));
      int textColor = theme.getColor(-2064403336);
      this.sizeView.setTextColor(textColor);
      this.unitView.setTextColor(textColor);
   }

   @Override
   public boolean processCommand(int id, Message2 msg, Message2 rsp) {
      boolean processed = true;
       switch(id) {
           // 218 is reported as handled even though nothing is reloaded; 228 reapplies the colors.
           case 218:
               break;
           case 228:
               this.onThemeChanged();
               break;
           default:
               processed= false;
       }

      return processed;
   }

   public final void setTitle(String title) {
      this.titleView.setText(title);
   }

   public final void setUnit(String unit) {
      this.unitView.setText(unit);
   }

   public final void setSize(String sizeText) {
      this.sizeView.setText(sizeText);
   }

   public final void setContentTextSize(int pixelSize) {
      // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the argument is taken as raw pixels. Callers pass
      // an already converted value, for example 35 dp from the saved view.
      this.sizeView.setTextSize(0, (float)pixelSize);
   }
}

/*
 * A text bubble showing the speed mode description string over a three-part background drawable
 * positioned by setArrowPosition. The constructor fixes the text size and padding values, then
 * loads the text and applies the theme. onThemeChanged loads the three theme drawables into the
 * same ThreePartDrawable and sets it as the background again. Commands 218 and 228 reload the text
 * and theme, and 967 moves the arrow to the float stored under key 223 of the message.
 */
package com.ucweb.ui.widget.speedMode;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.model.ResourceStore;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.DialogHost;
import com.ucweb.ui.drawable.ThreePartDrawable;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DimensionUtil;

public class SpeedModeDescriptionTips extends TextView implements DialogHost {
   private ThreePartDrawable arrowBackground;
   private final int horizontalPadding;
   private final int topPadding;
   private final int textSize;

   public SpeedModeDescriptionTips(Context context) {
      super(context);
      this.horizontalPadding = DimensionUtil.dpToPxInt(15.0F);
      this.topPadding = DimensionUtil.dpToPxInt(20.0F);
      this.textSize = DimensionUtil.dpToPxInt(17.0F);
      // Unit 0 is COMPLEX_UNIT_PX, because the 17 dp size was already converted to pixels above.
      this.setTextSize(0, (float)this.textSize);
      this.arrowBackground = new ThreePartDrawable();
      this.refresh();
      this.onThemeChanged();
   }

   public void setArrowPosition(float x) {
      this.arrowBackground.setPosition(x);
      // After the position changes, the theme is reapplied, which sets the drawable as background
      // again and resets the padding, and then the text is reloaded.
      this.onThemeChanged();
      this.refresh();
   }

   @Override
   public final void refresh() {
      this.setText(ResourceStore.getInstance().getString("speed_mode_description", "speed mode description"));
   }

   @Override
   public final void onThemeChanged() {
      this.setTextColor(ResourceHolder.getSharedInstance().getColor(-980240680));
      Theme theme = ResourceHolder.getSharedInstance();
      Drawable leftEdge = theme.getDrawable(290156982);
      Drawable center = theme.getDrawable(467415552);
      Drawable rightEdge = theme.getDrawable(326560205);
      this.arrowBackground.setParts(leftEdge, center, rightEdge);
      this.setBackgroundDrawable(this.arrowBackground);
      // The bottom padding reuses horizontalPadding (15 dp) while the top gets 20 dp. Padding is
      // set after the background because setting a background drawable can replace the view's
      // padding with the drawable's own.
      this.setPadding(this.horizontalPadding, this.topPadding, this.horizontalPadding, this.horizontalPadding);
   }

   @Override
   public boolean processCommand(int id, Message2 msg, Message2 rsp) {
      boolean processed = true;
       switch(id) {
           case 218:
               this.refresh();
               return processed;
           case 228:
               this.onThemeChanged();
               return processed;
           case 967:
               // The Float under key 223 is unboxed, with 0.0F passed as the default.
               this.setArrowPosition(((Float)Message2.getValue(msg, 223, 0.0F)).floatValue());
               break;
           default:
               // Other ids return false without touching the view.
               return false;
       }

      return processed;
   }
}

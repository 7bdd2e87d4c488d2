/*
 * A fixed 180×40 dp popup holding one centred text that offers to select all or cancel select all.
 * The label is kept in selectLabel, and refresh copies it into the view, so a label change needs
 * refresh to show. processCommand handles three commands: 218 reloads the label, 228 reapplies
 * theme colours and size, and 954 picks the label from a Boolean and stores that Boolean as the
 * text's tag. Clicks on the container go to a listener built with this widget.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.DialogHost;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DimensionUtil;

public class BookmarkSelectPopupWidget extends FrameLayout implements DialogHost {
   private LinearLayout container;
   TextView selectAllText;
   private String selectLabel;
   /**
    * Pixel size taken from 18dp, applied with unit 0 (pixels) in onThemeChanged.
    */
   private final float textSize;
   private Context context;
   MessageHandler commandHandler;

   public BookmarkSelectPopupWidget(Context context, MessageHandler commandHandler) {
      super(context);
      this.container = null;
      this.selectAllText = null;
      this.selectLabel = null;
      this.textSize = DimensionUtil.dpToPx(18.0F);
      this.context = context;
      this.commandHandler = commandHandler;
      this.setLayoutParams(new ViewGroup.LayoutParams(DimensionUtil.dpToPxInt(180.0F), DimensionUtil.dpToPxInt(40.0F)));
      this.container = new LinearLayout(this.context);
      // Gravity 119 (FILL) with MATCH_PARENT makes the container cover the whole popup.
      this.container.setLayoutParams(new android.widget.FrameLayout.LayoutParams(-1, -1, 119));
      this.container.setOrientation(1);
      this.addView(this.container);
      android.widget.LinearLayout.LayoutParams fillParams = new android.widget.LinearLayout.LayoutParams(-1, -1);
      this.selectAllText = new TextView(this.context);
      TextView text = this.selectAllText;
      text.setPadding(this.selectAllText.getPaddingLeft(), DimensionUtil.dpToPxInt(3.0F), this.selectAllText.getPaddingRight(), this.selectAllText.getPaddingBottom());
      // Replaces the padding set just above, leaving 3dp top and bottom and no side padding.
      this.selectAllText.setPadding(0, DimensionUtil.dpToPxInt(3.0F), 0, DimensionUtil.dpToPxInt(3.0F));
      this.selectAllText.setLayoutParams(fillParams);
      this.selectAllText.setGravity(17);
      this.container.addView(this.selectAllText);
      this.selectLabel = ResourceStore.getInstance().getString("all_select", "selectall");
      // The tag starts as false, which matches the initial "select all" label.
      this.selectAllText.setTag(Boolean.valueOf(false));
      this.onThemeChanged();
      this.refresh();
      this.container.setOnClickListener(new BookmarkSelectPopupClickListener(this));
   }

   @Override
   public final void onThemeChanged() {
      Theme theme = ResourceHolder.getSharedInstance();
      this.selectAllText.setTextColor(theme.getColor(-1429801169));
      this.selectAllText.setBackgroundDrawable(ResourceHolder.getSharedInstance().getDrawable(62271476));
      TextView text = this.selectAllText;
      float size = this.textSize;
      text.setTextSize(0, size);
   }

   @Override
   public final void refresh() {
      this.selectAllText.setText(this.selectLabel);
   }

   @Override
   public boolean processCommand(int command, Message2 arg, Message2 result) {
      boolean handled = true;
      switch(command) {
      case 218:
         this.refresh();
         break;
      case 228:
         this.onThemeChanged();
         break;
      case 954:
         // Expects arg to be non-null and to hold a Boolean under key 49. true switches the label
         // to the cancel text.
         boolean allSelected = ((Boolean)arg.get(49)).booleanValue();
         if(allSelected) {
            this.selectLabel = ResourceStore.getInstance().getString("cancel_all_select", "cancelselectall");
         } else {
            this.selectLabel = ResourceStore.getInstance().getString("all_select", "selectall");
         }

         this.selectAllText.setTag(Boolean.valueOf(allSelected));
         this.onThemeChanged();
         this.refresh();
         break;
      default:
         handled = false;
      }

      return handled;
   }
}

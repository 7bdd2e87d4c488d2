/*
 * Shows an empty-state screen for a sync folder: an image and a description in a centred column,
 * plus an underlined guide text pinned to the bottom. dataType chooses the image and the
 * description, where 52 picks one pair and any other value the other, and setDataType reapplies
 * both. Commands 218 and 228 from the owner reload the text and the theme. Clicks on the guide
 * text go to a listener built with this widget.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DimensionUtil;

public class BookmarkSyncFolderEmptyWidget extends FrameLayout implements CommandProcessor {
   private LinearLayout contentLayout;
   private ImageView emptyImage;
   private TextView describeText;
   private TextView guideText;
   private int dataType;
   MessageHandler commandHandler;
   /**
    * Pixel sizes converted once, when the class loads.
    */
   private static final int imageWidth = DimensionUtil.dpToPxInt(260.0F);
   private static final int imageHeight = DimensionUtil.dpToPxInt(210.0F);
   private static final int textTopMargin = DimensionUtil.dpToPxInt(25.0F);
   private static final int guideBottomMargin = DimensionUtil.dpToPxInt(33.0F);
   private static final int textSize = DimensionUtil.dpToPxInt(20.0F);

   public BookmarkSyncFolderEmptyWidget(Context context, MessageHandler commandHandler) {
      super(context);
      this.contentLayout = null;
      this.emptyImage = null;
      this.describeText = null;
      this.guideText = null;
      this.dataType = 52;
      this.commandHandler = null;
      this.dataType = 52;
      this.commandHandler = commandHandler;
      Context viewContext = this.getContext();
      this.contentLayout = new LinearLayout(viewContext);
      // Full width and wrapped height, centred (gravity 17) inside the frame.
      this.contentLayout.setLayoutParams(new android.widget.FrameLayout.LayoutParams(-1, -2, 17));
      this.contentLayout.setOrientation(1);
      // Gravity 1 (CENTER_HORIZONTAL) centres the image and description across the column.
      this.contentLayout.setGravity(1);
      this.emptyImage = new ImageView(viewContext);
      this.emptyImage.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-2, -2));
      this.describeText = new TextView(viewContext);
      android.widget.LinearLayout.LayoutParams describeParams = new android.widget.LinearLayout.LayoutParams(-2, -2);
      describeParams.topMargin = textTopMargin;
      this.describeText.setLayoutParams(describeParams);
      this.describeText.setGravity(17);
      this.describeText.setTextSize(0, textSize);
      this.guideText = new TextView(viewContext);
      // Frame params with gravity 81 (BOTTOM|CENTER_HORIZONTAL) and a 33dp bottom margin keep the
      // guide at the bottom, separate from the centred column.
      FrameLayout.LayoutParams guideParams = new android.widget.FrameLayout.LayoutParams(-2, -2, 81);
      guideParams.bottomMargin = guideBottomMargin;
      this.guideText.setLayoutParams(guideParams);
      this.guideText.setTextSize(0, textSize);
      // Flag 8 is Paint.UNDERLINE_TEXT_FLAG. setFlags replaces all other paint flags rather than
      // adding to them.
      this.guideText.getPaint().setFlags(8);
      this.guideText.setGravity(17);
      this.contentLayout.addView(this.emptyImage);
      this.contentLayout.addView(this.describeText);
      this.addView(this.contentLayout);
      this.addView(this.guideText);
      // Theme and text are applied once here, so the widget shows content before any command
      // arrives.
      this.applyTheme();
      this.updateText();
      this.guideText.setOnClickListener(new BookmarkSyncFolderEmptyClickListener(this));
   }

   public void setDataType(int type) {
      this.dataType = type;
      this.applyTheme();
      this.updateText();
   }

   private void applyTheme() {
      Theme theme = ResourceHolder.getSharedInstance();
      Drawable image;
      // Both drawables are requested at the same 260×210 dp size, so switching types does not
      // change the layout.
      if(this.dataType == 52) {
         image = theme.getDrawable(750019439, imageWidth, imageHeight);
      } else {
         image = theme.getDrawable(565618582, imageWidth, imageHeight);
      }

      this.emptyImage.setBackgroundDrawable(image);
      this.describeText.setTextColor(theme.getColor(-1215421316));
      this.guideText.setTextColor(theme.getColor(-1215421316));
   }

   private void updateText() {
      ResourceStore store = ResourceStore.getInstance();
      String describe;
      if(this.dataType == 52) {
         // Each fallback is the key itself, so a missing string shows the key name.
         describe = store.getString("bookmark_empty_describe_phone", "bookmark_empty_describe_phone");
      } else {
         describe = store.getString("bookmark_empty_describe_pc", "bookmark_empty_describe_pc");
      }

      this.describeText.setText(describe);
      this.guideText.setText(store.getString("bookmark_empty_sync_guide", "bookmark_empty_sync_guide"));
   }

   @Override
   public boolean processCommand(int command, Message2 arg, Message2 result) {
      boolean handled = true;
      switch(command) {
      case 218:
         this.updateText();
         break;
      case 228:
         this.applyTheme();
         break;
      default:
         handled = false;
      }

      return handled;
   }
}

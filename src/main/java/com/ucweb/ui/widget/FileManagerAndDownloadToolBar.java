/*
 * Bottom toolbar holding a single button aligned right (gravity 21 is RIGHT | CENTER_VERTICAL).
 * The button is a third of the bar wide, and clicks are handled by a listener that holds this
 * toolbar. The parent panel sets the button's enabled state and text, and commands 218 and 228
 * re-apply the remembered text and the theme.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ucweb.base.Message2;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.util.DensityUtil;
import com.ucweb.util.DimensionUtil;

public class FileManagerAndDownloadToolBar extends FrameLayout implements CommandProcessor {
   private final int buttonWidth;
   private Button button;
   private Context context;
   MessageHandler listener;
   private String buttonText;

   public FileManagerAndDownloadToolBar(Context context, MessageHandler listener) {
      super(context);
      // The starting width is a third of the screen; onMeasure replaces it with a third of the
      // measured width, so 1080 px becomes 360 px.
      this.buttonWidth = DimensionUtil.getScreenWidth() / 3;
      this.button = null;
      this.context = context;
      this.listener = listener;
      this.button = new Button(this.context);
      this.button.setLayoutParams(new LayoutParams(this.buttonWidth, -1, 21));
      // setTextSize with unit 0 (TypedValue.COMPLEX_UNIT_PX) takes pixels, so the 32dp value is
      // converted first.
      this.button.setTextSize(0, DensityUtil.dpToPx(32));
      this.addView(this.button);
      this.button.setOnClickListener(new FileManagerAndDownloadToolBarClickListener(this));
      this.applyTheme();
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int width = MeasureSpec.getSize(widthMeasureSpec);
      LayoutParams params = (LayoutParams)this.button.getLayoutParams();
      if(params != null) {
         // The width is changed before super.onMeasure so the button is measured with the new
         // width in the same pass.
         params.width = width / 3;
         this.button.setLayoutParams(params);
      }

      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   }

   private void applyTheme() {
      this.setBackgroundDrawable(ResourceHolder.getSharedInstance().getDrawable(437667572));
      this.button.setBackgroundDrawable(ResourceHolder.getSharedInstance().getDrawable(62271476));
      this.button.setTextColor(ResourceHolder.getSharedInstance().getColorStateList(2055193212));
   }

   public void setRightButtonEnable(boolean enabled) {
      this.button.setEnabled(enabled);
   }

   public final void setButtonText(String text) {
      // The text is kept so that command 218 can set it again.
      this.buttonText = text;
      this.button.setText(this.buttonText);
   }

   @Override
   public boolean processCommand(int command, Message2 data, Message2 result) {
      boolean handled = true;
      switch(command) {
      case 218:
         // Null or empty text is skipped, so text the toolbar never had is not applied.
         if(this.button != null && !TextUtils.isEmpty(this.buttonText)) {
            this.button.setText(this.buttonText);
         }
         break;
      case 228:
         this.applyTheme();
         break;
      default:
         // Returns false so that the broadcast in the parent can tell this command was ignored.
         handled = false;
      }

      return handled;
   }
}
